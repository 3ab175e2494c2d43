package com.privovio.discussblock.view.article.viewitem

/**
 * A reply row of the article page. As a data class, equality covers the constructor fields only;
 * id and viewType are getters.
 */
data class Reply(
    override val articleId: Long,
    override val authorChannelId: Long,
    override val authorName: String,
    override val authorImage: String,
    override val createTime: Long,
    override val content: String,
    override val contentImage: List<String>,
    override val likeCount: Int,
    override val isLiked: Boolean,
    override val authorLevel: Int,
    override val isFromUser: Boolean
) : Article {

    override val viewType: ArticleViewType
        get() = ArticleViewType.Reply

    override val id: Long
        get() = articleId

    /**
     * Builds the row from a forum reply; a missing reply gives an empty row with id 0.
     */
    constructor(reply: com.privovio.discussblock.model.usecase.forum.Article.Reply?) : this(
        articleId = reply?.articleId ?: 0L,
        authorChannelId = reply?.author?.channelId ?: 0L,
        authorName = reply?.author?.channelName.orEmpty(),
        authorImage = reply?.author?.image.orEmpty(),
        createTime = reply?.createTime ?: 0L,
        content = reply?.content.orEmpty(),
        contentImage = reply?.contentImage.orEmpty(),
        likeCount = reply?.likeCount ?: 0,
        isLiked = reply?.isLiked ?: false,
        authorLevel = reply?.author?.currentLevel ?: 0,
        isFromUser = reply?.isFromUser ?: false
    )
}
