/*
 * Builds the community main screen for the signed-in user. getCommunityMainFragment takes ids from
 * the login preferences and the user's channel, nickname and picture, adds fixed community
 * settings, packs everything into one CommunityUseParam and passes it to
 * CommunityMainFragment.newInstance. The styling in that parameter comes from a tree of private
 * factory methods: createMainStyle is the root and calls the forum, new-post, writing and video
 * builders, and the forum builder calls the post header, content and footer builders. The class
 * keeps only its two constructor values and reads them again on each call, so every call produces
 * a new fragment with the current preference and user values.
 */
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
     * Each call builds a new parameter set and a new fragment, and nothing is cached, so changed
     * user or preference values take effect on the next call.
     */
    override fun getCommunityMainFragment(): Fragment {
        // appId feeds both the appId field and the utm parameters, the latter as its string form,
        // so a change in how appId is read affects both. The tabs keep promotion and following
        // open, hide search and news source, and start on defaultTab 1. The unnamed listOf
        // argument sits among named ones, and Kotlin accepts that only while it stays in its own
        // declared position.
        val communityUseParam = CommunityUseParam(
            appId = loginLibrarySharedPreferenceManager.appId,
            guid = loginLibrarySharedPreferenceManager.showUid,
            author = Author(
                id = user.channelId,
                name = user.nickname,
                image = user.profileUrl
            ),
            communityId = 11553298L,
            providerAuthority = "com.example.app.fileprovider",
            course = "https://learn.example/course/teacher",
            tabSelect = CommunityTabSelect(
                isPromotionClosed = false,
                isFollowingClosed = false,
                isSearchVisible = false,
                isNewsSourceVisible = false,
                defaultTab = 1
            ),
            forumPageSelect = ForumPageSelect(),
            listOf("71964"),
            isProUser = isProUser(user.authorization),
            utmParameters = UtmParameters(loginLibrarySharedPreferenceManager.appId.toString()),
            mainStyle = createMainStyle()
        )
        // The fragment gets its whole configuration through newInstance, so every setting has to
        // be in communityUseParam before this call.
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
        titleText = R.string.main_title,
        titleTextColor = R.color.color_ffffff,
        backgroundColor = R.color.background_color,
        mainImage = R.drawable.pean_community_banner,
        mainImageBackgroundColor = R.color.background_color,
        forumStyle = createCustomCommunityForumStyle(),
        newPostStyle = createCustomNewPostStyle(),
        writingStyle = createCustomWritingStyle(),
        videoStyle = createCustomVideoStyle()
    )

    /**
     * Returns the forum styling: a promotion area with a write box, the post card for the list,
     * and a post-detail page with its own post card, reply card and input box.
     */
    private fun createCustomCommunityForumStyle(): CommunityForumStyle {
        // The list card and the detail card each call the three post builders separately, so each
        // gets its own equal style objects. Editing a builder changes both places at once, but
        // colours written inline here change only one place.
        return CommunityForumStyle(
            backgroundColor = R.color.background_color,
            promotionStyle = ForumPromotionStyle(
                backgroundColor = R.color.background_color,
                writeStyle = ForumPostWriteStyle(
                    backgroundColor = R.color.background_color,
                    photoIcon = R.drawable.icon_photo
                )
            ),
            postCardStyle = ForumPostCardStyle(
                backgroundColor = R.color.background_color,
                headerStyle = createPostHeaderStyle(),
                contentStyle = createPostContentStyle(),
                footerStyle = createPostFooterStyle()
            ),
            postDetailStyle = ForumPostDetailStyle(
                backgroundColor = R.color.background_color,
                title = R.string.reply_title,
                titleTextColor = R.color.color_ffffff,
                backIcon = R.drawable.icon_arrow_back,
                postCardStyle = ForumPostCardStyle(
                    backgroundColor = R.color.background_color,
                    headerStyle = createPostHeaderStyle(),
                    contentStyle = createPostContentStyle(),
                    footerStyle = createPostFooterStyle()
                ),
                replyCardStyle = ReplyCardStyle(
                    backgroundColor = R.color.background_color,
                    headerStyle = ReplyHeaderStyle(
                        authorColor = R.color.color_ffffff,
                        postTimeColor = R.color.color_transparent
                    ),
                    contentStyle = ReplyContentStyle(
                        contentTextColor = R.color.color_ffffff
                    ),
                    footerStyle = ReplyFooterStyle(
                        thumbsUpTextColor = R.color.color_ffffff,
                        thumbsUpIconTint = R.color.color_primary
                    )
                ),
                editTextStyle = EditTextStyle(
                    background = R.color.color_252323,
                    strokeColor = R.color.color_252323,
                    hint = R.string.read_more_text,
                    hintTextColor = R.color.color_on_primary,
                    textColor = R.color.color_ffffff
                ),
                sendIconTintColor = R.color.background_color,
                sendIcon = R.drawable.icon_send,
                photoIcon = R.drawable.icon_photo
            )
        )
    }

    /**
     * Header style shared by the list and detail post cards. The post time uses the transparent
     * colour resource, and the menu icon is tinted with color_on_primary.
     */
    private fun createPostHeaderStyle() = PostHeaderStyle(
        authorColor = R.color.color_ffffff,
        postTimeColor = R.color.color_transparent,
        menuTintColor = R.color.color_on_primary
    )

    /**
     * Post body text uses color_ffffff, and the read-more link is set apart in color_on_primary.
     */
    private fun createPostContentStyle() = PostContentStyle(
        contentTextColor = R.color.color_ffffff,
        readMoreTextColor = R.color.color_on_primary
    )

    /**
     * The thumbs-up and leave-message text match the body colour, and the thumbs-up icon takes
     * color_primary.
     */
    private fun createPostFooterStyle() = PostFooterStyle(
        thumbsUpTextColor = R.color.color_ffffff,
        thumbsUpIconTint = R.color.color_primary,
        leaveMessageTextColor = R.color.color_ffffff
    )

    /**
     * Passes no arguments, so the new-post screen keeps whatever defaults CommunityNewPostStyle
     * declares.
     */
    private fun createCustomNewPostStyle(): CommunityNewPostStyle {
        return CommunityNewPostStyle()
    }

    /**
     * On the writing tab, the page and the card share background_color, and card titles use
     * color_ffffff.
     */
    private fun createCustomWritingStyle(): CommunityWritingStyle {
        return CommunityWritingStyle(
            backgroundColor = R.color.background_color,
            cardStyle = WritingPostCardStyle(
                backgroundColor = R.color.background_color,
                titleTextColor = R.color.color_ffffff
            )
        )
    }

    /**
     * On the video tab, the list card matches the writing card, and the detail page is a
     * CommunityWebStyle that uses the same back icon as the post-detail page.
     */
    private fun createCustomVideoStyle(): CommunityVideoStyle {
        return CommunityVideoStyle(
            backgroundColor = R.color.background_color,
            cardStyle = VideoPostCardStyle(
                backgroundColor = R.color.background_color,
                titleTextColor = R.color.color_ffffff
            ),
            detailStyle = CommunityWebStyle(
                backgroundColor = R.color.background_color,
                backIcon = R.drawable.icon_arrow_back
            )
        )
    }
}
