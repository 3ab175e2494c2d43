// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.ocean.service.api.variable

/** A channel field the server should fill. */
interface ChannelInfoOption {
    val key: String

    enum class Member : ChannelInfoOption {
        Image, IsFollowed, Description, DiamondInfo, FansCount, LikeCount, ArticleCount, LevelInfo,
        AnswersCount, AttentionCount, MemberRegisterTime, EvaluationInfo, ViewerClubInfo;

        override val key: String
            get() = name
    }
}

/** Which channel fields the server should fill; sent as their names. */
class ChannelNeedInfo {
    private val options = linkedSetOf<ChannelInfoOption>()

    fun add(option: ChannelInfoOption) {
        options.add(option)
    }

    override fun toString(): String = options.joinToString(",") { it.key }
}
