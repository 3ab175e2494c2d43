package com.privovio.productline.president_peng.view.community

import androidx.fragment.app.Fragment

import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.style.common.EditTextStyle
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.forum.detail.reply.content.ReplyContentStyle
import com.privovio.community.style.forum.detail.reply.footer.ReplyFooterStyle
import com.privovio.community.style.forum.detail.reply.header.ReplyHeaderStyle
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.forum.post.content.PostContentStyle
import com.privovio.community.style.forum.post.footer.PostFooterStyle
import com.privovio.community.style.forum.post.header.PostHeaderStyle
import com.privovio.community.style.forum.promotion.ForumPostWriteStyle
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.writing.UtmParameters
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.productionline.template.model.community.CommunityAdapter
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productline.president_peng.R

/**
 * Community將客戶的一些資訊注入在CommunityAdapter來傳遞
 * @param user 客戶的會員資訊
 */
class CommunityAdapterImpl(
    private val user: User,
    private val loginLibrarySharedPreferenceManager: LoginLibrarySharedPreferenceManager
) : CommunityAdapter {

    /**
     * Each call builds a fresh parameter set and reads appId and showUid from shared preferences
     * at that moment, so a change of login shows up on the next fragment.
     */
    override fun getCommunityMainFragment(): Fragment {
        // The unnamed listOf argument sits between named ones. Kotlin accepts that only while it
        // stays at its declared parameter position, so reordering the arguments around it breaks
        // compilation.
        val communityUseParam = CommunityUseParam(
            appId = loginLibrarySharedPreferenceManager.getAppId(),
            channelId = loginLibrarySharedPreferenceManager.getShowUid(),
            author = Author(
                user.channelId,
                user.profileUrl,
                user.nickname
            ),
            groupId = 11553298L,
            imageProviderAuthority = "com.example.app.fileprovider",
            forwardUrl = "https://learn.example/course/teacher",
            tabConfig = CommunityTabSelect(
                isPromotionClosed = false,
                isFollowingClosed = false,
                isSearchVisible = false,
                isNewsSourceVisible = false,
                defaultTab = 1
            ),
            forumPageConfig = ForumPageSelect(
                showRefreshMenu = false,
                showPublishedList = false
            ),
            listOf("71964"),
            isProUser = isProUser(user.authorization),
            utmParameters = UtmParameters(loginLibrarySharedPreferenceManager.getAppId().toString()),
            communityMainStyle = createMainStyle()
        )
        // Every call returns a new fragment instance. Callers that need to keep state must hold on
        // to the returned fragment.
        return CommunityMainFragment.newInstance(communityUseParam)
    }

    /**
     * ==========以下為支援Community進行動態的UI或功能調整用的方法========
     *
     */


    /**
     * isProUser 是否為Vip1用戶
     * authorization 用戶的Level
     */
    private fun isProUser(authorization: Authorization) = authorization == Authorization.Vip1

    // 客製化每一個頁面的介面樣式與內容
    private fun createMainStyle() = CommunityMainStyle(
        toolbarTitle = R.string.main_title,
        toolbarTitleTextColor = R.color.color_ffffff,
        toolbarBackground = R.color.background_color,
        toolbarBackgroundImage = R.drawable.pean_community_banner,
        toolbarTintColor = R.color.background_color,
        communityForumStyle = createCustomCommunityForumStyle(),
        communityNewPostStyle = createCustomNewPostStyle(),
        communityWritingStyle = createCustomWritingStyle(),
        communityVideoStyle = createCustomVideoStyle()
    )

    /**
     * The news list card and the card inside the post detail are built from the same header,
     * content and footer helpers, so both look the same. Each call still creates separate style
     * objects.
     */
    private fun createCustomCommunityForumStyle(): CommunityForumStyle {
        return CommunityForumStyle(
            background = R.color.background_color,
            promotionStyle = ForumPromotionStyle(
                background = R.color.background_color,
                write = ForumPostWriteStyle(
                    background = R.color.background_color,
                    avatarBackground = R.color.color_on_primary,
                    photoIcon = R.drawable.icon_photo
                )
            ),
            newsPostCardStyle = ForumPostCardStyle(
                background = R.color.background_color,
                header = createPostHeaderStyle(),
                content = createPostContentStyle(),
                footer = createPostFooterStyle()
            ),
            replyPostDetailStyle = ForumPostDetailStyle(
                background = R.color.background_color,
                toolbarTitle = R.string.reply_title,
                toolbarTitleTextColor = R.color.color_ffffff,
                toolbarBackIcon = R.drawable.icon_arrow_back,
                postCardStyle = ForumPostCardStyle(
                    background = R.color.background_color,
                    header = createPostHeaderStyle(),
                    content = createPostContentStyle(),
                    footer = createPostFooterStyle()
                ),
                replyCardStyle = ReplyCardStyle(
                    background = R.color.background_color,
                    header = ReplyHeaderStyle(
                        authorColor = R.color.color_ffffff,
                        authorTabBackgroundColor = R.color.color_transparent,
                        postTimeColor = R.color.color_transparent,
                        menuTintColor = R.color.color_on_primary
                    ),
                    content = ReplyContentStyle(
                        contentTextColor = R.color.color_ffffff
                    ),
                    footer = ReplyFooterStyle(
                        thumbsUpIcon = R.drawable.icon_thumbsup_default,
                        thumbsUpTextColor = R.color.color_ffffff,
                        thumbsUpIconTint = R.color.color_primary
                    )
                ),
                replyEditTextStyle = EditTextStyle(
                    background = R.color.color_252323,
                    strokeColor = R.color.color_252323,
                    hint = R.string.read_more_text,
                    hintTextColor = R.color.color_on_primary,
                    textColor = R.color.color_ffffff
                ),
                replyFabTintColor = R.color.background_color,
                replyFabIcon = R.drawable.icon_send,
                editSendIconImage = R.drawable.icon_photo,
                editSendIconBackground = R.color.color_ffffff
            )
        )
    }

    /**
     * Post time is drawn in a transparent color, so it is never visible. The reply header uses the
     * same setting.
     */
    private fun createPostHeaderStyle() = PostHeaderStyle(
        authorColor = R.color.color_ffffff,
        authorTabBackgroundColor = R.color.color_transparent,
        postTimeColor = R.color.color_transparent,
        menuTintColor = R.color.color_on_primary,
        deleteIcon = R.drawable.icon_setting,
        garbageIcon = R.color.color_ffffff
    )

    private fun createPostContentStyle() = PostContentStyle(
        contentTextColor = R.color.color_ffffff,
        readMoreContentTextColor = R.string.read_more_text,
        readMoreTextColor = R.color.color_on_primary
    )

    /**
     * The media play button is turned on here, so playIcon is the drawable it uses.
     */
    private fun createPostFooterStyle() = PostFooterStyle(
        thumbsUpIcon = R.drawable.icon_thumbsup_default,
        thumbsUpTextColor = R.color.color_ffffff,
        thumbsUpIconTint = R.color.color_primary,
        leaveMessageIcon = R.drawable.icon_reply,
        leaveMessageTextColor = R.color.color_ffffff,
        leaveMessageIconTint = R.color.color_primary,
        playIcon = R.drawable.ic_play_arrow_48dp,
        collectTintColor = R.color.color_transparent,
        collectIcon = R.drawable.icon_bookmark_default,
        collectedIcon = R.drawable.icon_bookmark_selected,
        isMediaPlayButtonVisible = true
    )

    /**
     * No arguments are passed, so the new post screen keeps every default the library defines.
     */
    private fun createCustomNewPostStyle(): CommunityNewPostStyle {
        return CommunityNewPostStyle()
    }

    /**
     * Separators are drawn transparent, so writing cards appear without visible dividers.
     */
    private fun createCustomWritingStyle(): CommunityWritingStyle {
        return CommunityWritingStyle(
            background = R.color.background_color,
            writingPostCardStyle = WritingPostCardStyle(
                background = R.color.background_color,
                titleTextColor = R.color.color_ffffff,
                showLessTextColor = R.color.color_on_primary,
                showLessTintColor = R.color.color_on_primary,
                showMoreTextColor = R.color.color_on_primary,
                showMoreTintColor = R.color.color_on_primary,
                separatorColor = R.color.color_transparent
            )
        )
    }

    /**
     * The web style nested here shares the background and back icon used by the post detail
     * toolbar, so pages opened from videos match the forum look.
     */
    private fun createCustomVideoStyle(): CommunityVideoStyle {
        return CommunityVideoStyle(
            background = R.color.background_color,
            videoPostCardStyle = VideoPostCardStyle(
                background = R.color.background_color,
                titleTextColor = R.color.color_ffffff,
                clickTintColor = R.color.color_666666
            ),
            communityWebStyle = CommunityWebStyle(
                background = R.color.background_color,
                loadingTintColor = R.color.color_ffffff,
                backIcon = R.drawable.icon_arrow_back
            )
        )
    }
}
