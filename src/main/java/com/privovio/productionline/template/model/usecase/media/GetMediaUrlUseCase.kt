/*
 * Declares an invokable lookup that turns a media ID into a URL result.
 */
package com.privovio.productionline.template.model.usecase.media

interface GetMediaUrlUseCase {
    /**
     * 取得圖片網址
     *
     * @param mediaId 圖片ＩＤ
     */
    suspend operator fun invoke(
        mediaId: Long
    ): Result<String>
}
