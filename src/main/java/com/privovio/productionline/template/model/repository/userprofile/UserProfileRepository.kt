package com.privovio.productionline.template.model.repository.userprofile

import java.io.File

/**
 * 調整會員資訊
 */
interface UserProfileRepository {

    /**
     * 更換暱稱
     * @param nickName 新暱稱
     * @return [Result] 如果失敗。 ex: failure(ApiException(403, "Forbidden")
     * 如果成功，[Result] ex: success("New Nickname"), 回傳新暱稱
     */
    suspend fun changeNickName(
        nickName: String,
    ): Result<String>

    /**
     * 更換頭像
     * @param image 圖片 file
     * @return [Result] 如果失敗。 ex: failure(ApiException(403, "Forbidden")
     * 如果成功，[Result] ex: success("New image path"), 回傳新頭像url
     */
    suspend fun changeUserPhoto(image: File): Result<String>
}
