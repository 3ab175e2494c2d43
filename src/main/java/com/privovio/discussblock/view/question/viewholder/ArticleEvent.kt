package com.privovio.discussblock.view.question.viewholder

import android.view.View
import android.widget.ImageView

/**
 * 問答頁的文章UI、功能相關事件
 */
sealed class ArticleEvent {
    /**
     * 去看某個人的個人頻道
     */
    object ViewPersonalChannel : ArticleEvent()

    /**
     * 追蹤或取消追蹤提問者
     */
    object ToggleFollowState : ArticleEvent()

    /**
     * 對解答按讚
     *
     * @property likeImageView 讚的圖示
     */
    data class LikeAnswer(val likeImageView: ImageView) : ArticleEvent()

    /**
     * 點擊內文圖片
     *
     * @property imageView 點擊的圖片元件
     * @property imageIndex 點擊的圖片所在位置
     */
    data class ViewContentImage(val imageView: View, val imageIndex: Int) : ArticleEvent()

    /**
     * 點擊內文的股票
     *
     * @property stockId 股票id
     * @property stockName 股票名稱
     */
    data class ViewStock(val stockId: String, val stockName: String) : ArticleEvent()

    /**
     * 播放影片
     */
    object PlayYoutubeVideo : ArticleEvent()

    /**
     * 收藏或取消收藏問題
     */
    object BookmarkArticle : ArticleEvent()

    /**
     * 想看鎖住的解答
     */
    object InterestedInQuestion : ArticleEvent()

    /**
     * 有人解答時通知我
     */
    object NotifyUserWhenAnswered : ArticleEvent()

    /**
     * 收藏/封鎖/檢舉選單
     *
     * @property anchor 選單的錨點
     */
    data class ShowActionMenu(val anchor: View) : ArticleEvent()
}
