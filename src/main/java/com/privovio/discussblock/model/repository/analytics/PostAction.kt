package com.privovio.discussblock.model.repository.analytics

/**
 * 定義發文的操作事件
 */
sealed class PostAction {
    /**
     * 發文進入點
     */
    object Enter : PostAction()

    /**
     * 發文
     */
    object PostArticle : PostAction()

    /**
     * 影片按下新增
     */
    object ClickAddVideo : PostAction()

    /**
     * 選完影片
     */
    object FinishAddVideo : PostAction()

    /**
     * 選完影片視為貼上影片連結
     */
    object PasteVideoLink : PostAction()

    /**
     * 按下刪除影片
     */
    object DeleteVideo : PostAction()

    /**
     * 自選股按下
     */
    object ClickAddTag : PostAction()


    /**
     * 真的點下自選股，把那支股票加上去
     * @param stockId 股票代號
     */
    data class RealAddTag(val stockId: String) : PostAction()

    /**
     * 影片格式不支援
     */
    object VideoFormatNotSupport : PostAction()

    /**
     * 新增圖片
     */
    object ClickAddImage: PostAction()
}
