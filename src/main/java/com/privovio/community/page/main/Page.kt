/*
 * Models the community screen's tabs as a closed set of page kinds. Each kind yields a freshly
 * built fragment, a tag string, a display label, optional arguments and an analytics tab event.
 * The forum, writing and video tabs take settings, so they are data classes that keep those
 * settings private and pass them to the matching fragment factory. The photo, live stream and
 * course tabs take no settings, so they are singleton objects. Every member is a computed getter,
 * so each read calls the factory or constructor again instead of returning a stored value.
 */
package com.privovio.community.page.main

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.privovio.community.model.analytics.event.CommunityEvent
import com.privovio.community.page.course.CourseFragment
import com.privovio.community.page.forum.ForumFragment
import com.privovio.community.page.livestream.LiveStreamFragment
import com.privovio.community.page.photo.PhotoFragment
import com.privovio.community.page.video.VideoFragment
import com.privovio.community.page.video.VideoSource
import com.privovio.community.page.video.VideoTags
import com.privovio.community.page.writing.WritingFragment
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle
import com.privovio.community.variable.ForumPageSelect

/**
 * Because the class is sealed, all subclasses are declared here, so a `when` over Page can be
 * exhaustive without an else branch.
 */
sealed class Page {

    /**
     * 取得頁面的 fragment.
     */
    abstract val fragment: Fragment

    /**
     * 取得 tag 名稱.
     */
    abstract val tag: String

    /**
     * 顯示頁面的名稱.
     */
    abstract val name: String

    /**
     * 顯示頁面可能需要的參數.
     * eg :[fragment] 需要對應的 arguments.
     */
    abstract val argument: Bundle?

    /**
     * 頁面 tab 對應的 [CommunityEvent.Tab].
     */
    abstract val tabCommunityEvent: CommunityEvent.Tab

    /**
     * 論壇.
     */
    data class Forum(
            private val isShowAnnouncement: Boolean,
            private val isShowPromotions: Boolean,
            private val isShowPostAnnouncement: Boolean,
            private val forumStyle: CommunityForumStyle,
            private val newPostStyle: CommunityNewPostStyle
    ) : Page() {
        /**
         * Each read builds a new ForumFragment. The three display flags are bundled into a
         * ForumPageSelect in constructor order and passed alongside both styles.
         */
        override val fragment: Fragment
            get() = ForumFragment.newInstance(
                    ForumPageSelect(isShowAnnouncement,
                            isShowPromotions,
                            isShowPostAnnouncement),
                    forumStyle,
                    newPostStyle
            )

        override val tag: String
            get() = FORUM

        override val name: String
            get() = "討論"

        /**
         * Forum is the only page whose argument is non-null. It is rebuilt from the same three
         * flags on every read, so it matches what the fragment getter receives.
         */
        override val argument: Bundle?
            get() = ForumFragment.getArguments(isShowAnnouncement,
                    isShowPromotions,
                    isShowPostAnnouncement)

        /**
         * A new Tab.Forum instance is created on each read, as the other pages do for their own
         * tab events.
         */
        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Forum()
    }

    /**
     * 相片.
     */
    object Photo : Page() {
        /**
         * As a settings-free singleton, this page calls the parameterless factory on every read.
         */
        override val fragment: Fragment
            get() = PhotoFragment.newInstance()

        override val tag: String
            get() = PHOTO

        override val name: String
            get() = "相片"

        /**
         * Null means this page supplies no arguments of its own.
         */
        override val argument: Bundle?
            get() = null

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Photo()
    }

    /**
     * 文章.
     * @param style 文章顯示的 styles.
     */
    data class Writing(
            private val style: CommunityWritingStyle
    ) : Page() {
        /**
         * Only the style is forwarded. Data-class equality makes two Writing pages equal whenever
         * their styles are equal.
         */
        override val fragment: Fragment
            get() = WritingFragment.newInstance(style)

        override val tag: String
            get() = WRITING

        override val name: String
            get() = "文章"

        override val argument: Bundle?
            get() = null

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Article()
    }

    /**
     * 影片.
     * @param videoSource 影片來源類型.
     * @param style 影片顯示的 styles.
     * @param redirectVideoId 直接更新入頁面的影音影片id.
     * @param videoTags 影片的 tag name.
     */
    data class Video(
            private val videoSource: VideoSource,
            private val style: CommunityVideoStyle,
            private val redirectVideoId: Long,
            private val videoTags: VideoTags = VideoTags(emptyList())
    ) : Page() {
        /**
         * All four settings are forwarded in constructor order. When a caller omits videoTags, the
         * factory receives a VideoTags wrapping an empty list. The redirectVideoId is passed
         * through unchecked.
         */
        override val fragment: Fragment
            get() = VideoFragment.newInstance(
                    videoSource,
                    style,
                    redirectVideoId,
                    videoTags
            )

        override val tag: String
            get() = VIDEO

        override val name: String
            get() = "影音"

        override val argument: Bundle?
            get() = null

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Media()
    }

    /**
     * 直播.
     */
    object LiveStream : Page() {
        /**
         * Like Photo, this page has no settings, so every read returns a new fragment from the
         * parameterless factory.
         */
        override val fragment: Fragment
            get() = LiveStreamFragment.newInstance()

        override val tag: String
            get() = LIVE_STREAM

        override val name: String
            get() = "直播"

        override val argument: Bundle?
            get() = null

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Streaming()
    }

    /**
     * 學院.
     */
    object Course : Page() {
        override val fragment: Fragment
            get() = CourseFragment.newInstance()

        override val tag: String
            get() = SCHOOL

        override val name: String
            get() = "學院"

        override val argument: Bundle?
            get() = null

        override val tabCommunityEvent: CommunityEvent.Tab
            get() = CommunityEvent.Tab.Course()
    }

    /**
     * The six tag values are all distinct, so a tag string maps back to exactly one page kind.
     */
    companion object {
        const val FORUM = "Forum"
        const val PHOTO = "Photo"
        const val WRITING = "Writing"
        const val VIDEO = "Video"
        const val LIVE_STREAM = "LiveStream"
        const val SCHOOL = "Course"
    }
}
