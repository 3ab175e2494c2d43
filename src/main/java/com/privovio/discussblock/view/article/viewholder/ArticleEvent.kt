package com.privovio.discussblock.view.article.viewholder

import android.view.View
import android.widget.ImageView

/**
 * 文章UI、功能相關事件
 */
sealed class ArticleEvent {
    /**
     * 去看某個人的個人頻道
     */
    object ViewPersonalChannel : ArticleEvent()

    /**
     * 追蹤或取消追蹤此作者
     */
    object ToggleFollowState : ArticleEvent()

    /**
     * 按讚
     *
     * @property likeImageView 讚的圖示
     */
    data class LikeArticle(val likeImageView: ImageView) : ArticleEvent()

    /**
     * 點擊內文圖片的事件
     *
     * @property imageView 點擊的圖片元件
     * @property imageIndex 點擊的圖片所在位置
     */
    data class ViewContentImage(val imageView: View, val imageIndex: Int) : ArticleEvent()

    /**
     * 點擊內文的股票
     *
     * @property stockId String 股票id
     * @property stockName String 股票名稱
     */
    data class ViewStock(val stockId: String, val stockName: String) : ArticleEvent()

    /**
     * 播放影片
     */
    object PlayYoutubeVideo : ArticleEvent()

    /**
     * BookmarkArticle
     */
    object BookmarkArticle: ArticleEvent()

    /**
     * 刪除/edit/檢舉
     *
     * @property anchor View
     */
    data class ShowActionMenu(val anchor: View) : ArticleEvent()
}
