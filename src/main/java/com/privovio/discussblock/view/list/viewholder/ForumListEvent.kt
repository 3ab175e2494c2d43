package com.privovio.discussblock.view.list.viewholder

import android.view.View
import android.widget.ImageView

/**
 * 文章列表中每一列的 UI、功能事件
 */
sealed class ForumListEvent {

    /**
     * 去看作者的個人頻道
     */
    object ViewPersonalChannel : ForumListEvent()

    /**
     * 打開全文
     *
     * @property from 點了列的哪個部分
     */
    sealed class ViewFullContent(open val from: From) : ForumListEvent() {

        enum class From {
            /** 列的空白處 */
            Background,

            /** 內文 */
            Article,

            /** 回覆數 */
            Comment
        }

        /** 打開文章頁 */
        data class Article(override val from: From) : ViewFullContent(from)

        /** 打開問答頁 */
        data class Question(override val from: From) : ViewFullContent(from)
    }

    /**
     * 播放影片
     */
    object PlayYoutubeVideo : ForumListEvent()

    /**
     * 收藏或取消收藏
     */
    object BookmarkArticle : ForumListEvent()

    /**
     * 回答問題
     */
    object AnswerQuestion : ForumListEvent()

    /**
     * 想知道問題的解答
     */
    object InterestedInQuestion : ForumListEvent()

    /**
     * 看轉貼的原文
     */
    object ViewRetweetSource : ForumListEvent()

    /**
     * 按讚
     *
     * @property likeImageView 讚的圖示
     */
    data class LikeArticle(val likeImageView: ImageView) : ForumListEvent()

    /**
     * 收藏/封鎖/檢舉選單
     *
     * @property anchor 選單的錨點
     */
    data class ShowActionMenu(val anchor: View) : ForumListEvent()

    /**
     * 點擊內文圖片
     *
     * @property imageView 點擊的圖片元件
     * @property imageIndex 點擊的是第幾張圖
     */
    data class ViewContentImage(val imageView: View, val imageIndex: Int) : ForumListEvent()

    /**
     * 點擊標記的股票
     */
    data class ViewStock(val commKey: String, val commName: String) : ForumListEvent()

    /**
     * 點擊相關個股列的第 [index] 檔
     */
    data class ViewRelatedStock(val index: Int) : ForumListEvent()
}
