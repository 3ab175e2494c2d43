// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.variable

/** Which article fields the server should fill; sent as their names. */
class ArticleNeedInfo {

    enum class NeedInfo {
        Title, Content, ContentImage, MultipleImages, ContentVideoUrl, SourceUrl, StockTags,
        AuthorInfo, LocationChannelInfo, LikeCount, ReplyCount, RetweetCount, ClickCount,
        CollectCount, IsLikedAndIsDisliked, IsCollected, IsFollowedAuthor, AskInfo, IsAnonymous,
        RetweetOriginalArticle
    }

    private val needs = linkedSetOf<NeedInfo>()

    val values: List<NeedInfo>
        get() = needs.toList()

    fun add(needInfo: NeedInfo) {
        needs.add(needInfo)
    }

    fun addArticleContentAppendInfo() = addAll(
        NeedInfo.Content, NeedInfo.ContentImage, NeedInfo.MultipleImages, NeedInfo.ContentVideoUrl,
        NeedInfo.StockTags
    )

    fun addAuthorInfo() = addAll(NeedInfo.AuthorInfo)

    fun addArticleViewerInfo() = addAll(NeedInfo.IsLikedAndIsDisliked, NeedInfo.IsCollected, NeedInfo.IsFollowedAuthor)

    fun addArticleInteractAppendInfo() = addAll(
        NeedInfo.LikeCount, NeedInfo.ReplyCount, NeedInfo.RetweetCount, NeedInfo.ClickCount, NeedInfo.CollectCount
    )

    fun addArticleRetweetInfo() = addAll(NeedInfo.RetweetOriginalArticle)

    fun addClubAppendInfo() = addAll(NeedInfo.LocationChannelInfo)

    fun addNewsArticleInfo() = addAll(NeedInfo.Title, NeedInfo.SourceUrl)

    fun addQuestionArticleInfo() = addAll(NeedInfo.AskInfo, NeedInfo.IsAnonymous)

    private fun addAll(vararg needInfo: NeedInfo) {
        needs.addAll(needInfo)
    }

    override fun toString(): String = needs.joinToString(",")
}
