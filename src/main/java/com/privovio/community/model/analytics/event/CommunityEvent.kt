/*
 * Community analytics events form a sealed hierarchy of UserEvent subclasses. Each event reports a
 * name through getName, and most also register a fixed parameter set with setParameters from their
 * init block. Callers construct an event with its context values, such as AccessType, PageFrom,
 * numeric ids or an error code and message, and those values are captured as string parameters at
 * construction. Enum-like arguments contribute their value property, and Long ids are turned into
 * decimal strings. Tab events set no parameters and build their names from a shared suffix helper.
 * WritingDetail objects share one name and differ only by their "action" parameter.
 */
package com.privovio.community.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.parameter.PageFrom

/**
 * 社群 event
 */
sealed class CommunityEvent : UserEvent() {

    /**
     * 社群 Tab
     */
    sealed class Tab : CommunityEvent() {

        /**
         * This extension is protected, so only Tab and its subclasses can call it. It appends the
         * literal suffix, so "Forum" becomes "ForumTab" and "Course" becomes "CourseTab".
         */
        protected fun String.formatEventName(): String = "${this}Tab"

        /**
         * 論壇分頁
         */
        class Forum : Tab() {
            /**
             * Reports "ForumTab". Like every Tab subclass, Forum has no init block, so the event
             * carries only its name and no parameters.
             */
            override fun getName(): String = "Forum".formatEventName()
        }

        /**
         * 照片分頁
         */
        class Photo : Tab() {
            override fun getName(): String = "Photo".formatEventName()
        }

        /**
         * 文章分頁
         */
        class Article : Tab() {
            override fun getName(): String = "Article".formatEventName()
        }

        /**
         * 影音分頁
         */
        class Media : Tab() {
            override fun getName(): String = "Media".formatEventName()
        }

        /**
         * 直播分頁
         */
        class Streaming : Tab() {
            override fun getName(): String = "Streaming".formatEventName()
        }

        /**
         * 課程分頁
         */
        class Course : Tab() {
            /**
             * Reports "CourseTab". This is the last of the six tab names built through
             * formatEventName.
             */
            override fun getName(): String = "Course".formatEventName()
        }
    }

    /**
     * 論壇相關事件
     */
    sealed class Forum : CommunityEvent() {

        /**
         * 點擊更多選項
         */
        data class ClickMoreOption(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {

            /**
             * The parameters are set in init, so every instance carries them from construction
             * onward. The articleId is stored as its decimal string, so 12345L becomes "12345"
             * under the key "articleId".
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value,
                    "articleId" to articleId.toString()
                )
            }

            /**
             * The reported name "ClickMoreFunc" does not match the class name. Anything that
             * filters events by name must use this string.
             */
            override fun getName(): String = "ClickMoreFunc"
        }

        /**
         * 刪除貼文
         */
        data class DeletePost(
            val accessType: AccessType,
            val from: PageFrom
        ) : Forum() {

            /**
             * Unlike ClickMoreOption and LikePost, DeletePost records no article id. Only the
             * access and from keys are set.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value
                )
            }

            override fun getName(): String = "DeletePost"
        }

        /**
         * 檢舉貼文
         */
        data class ImpeachPost(
            val accessType: AccessType,
            val from: PageFrom
        ) : Forum() {

            /**
             * ImpeachPost uses the same two keys as DeletePost and differs from it only in the
             * reported name.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value
                )
            }

            override fun getName(): String = "ImpeachPost"
        }

        /**
         * 按讚喜歡貼文
         */
        data class LikePost(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {

            /**
             * LikePost uses the same three keys and the same articleId conversion as
             * ClickMoreOption.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value,
                    "articleId" to articleId.toString()
                )
            }

            override fun getName(): String = "LikePost"
        }

        /**
         * 分享貼文
         */
        data class SharePost(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {

            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value,
                    "articleId" to articleId.toString()
                )
            }

            override fun getName(): String = "SharePost"
        }

        /**
         * BookmarkPost mirrors LikePost and SharePost exactly. It differs only in the name that
         * getName returns.
         */
        data class BookmarkPost(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {

            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value,
                    "articleId" to articleId.toString()
                )
            }

            override fun getName(): String = "BookmarkPost"
        }

        /**
         * 點擊到貼文詳細頁面
         */
        data class ClickToPostDetail(
            val accessType: AccessType,
            val articleId: Long
        ) : Forum() {

            /**
             * There is no PageFrom here, so this event carries no "from" key, only "access" and
             * "articleId".
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "articleId" to articleId.toString()
                )
            }

            override fun getName(): String = "ClickToPostDetail"
        }

        /**
         * 點擊到新增貼文
         */
        data class ClickToNewPost(
            val accessType: AccessType
        ) : Forum() {

            /**
             * Only the access key is recorded, because a new post has no id yet at this point.
             */
            init {
                setParameters(
                    "access" to accessType.value
                )
            }

            override fun getName(): String = "ClickToNewPost"
        }

        /**
         * 貼文詳細頁面
         */
        sealed class Detail : Forum() {

            /**
             * 回復留言成功
             */
            data class ReplySuccess(
                val accessType: AccessType,
            ) : Detail() {

                /**
                 * Detail extends Forum, so a type check against Forum also matches every Detail
                 * event.
                 */
                init {
                    setParameters(
                        "access" to accessType.value
                    )
                }

                override fun getName(): String = "ReplySuccess"
            }

            /**
             * 回復留言失敗
             */
            data class ReplyFail(
                val accessType: AccessType,
                val code: Int,
                val message: String
            ) : Detail() {

                /**
                 * The code and message are joined with an underscore into one "reason" value. For
                 * example, code 500 with message "timeout" gives "500_timeout", and an empty
                 * message gives "500_".
                 */
                init {
                    setParameters(
                        "access" to accessType.value,
                        "reason" to "${code}_${message}"
                    )
                }

                override fun getName(): String = "ReplyFail"
            }

            /**
             * 回復文章
             */
            data class ReplyArticle(
                val accessType: AccessType,
                val articleId: Long
            ) : Detail() {

                init {
                    setParameters(
                        "access" to accessType.value,
                        "articleId" to articleId.toString()
                    )
                }

                /**
                 * The reported name is "ReplyMessage", not the class name ReplyArticle.
                 */
                override fun getName(): String = "ReplyMessage"
            }

            /**
             * 喜歡回復
             */
            data class LikeReply(
                val accessType: AccessType,
                val articleId: Long
            ) : Detail() {

                /**
                 * Here the article id goes under the key "id" rather than "articleId", unlike
                 * ReplyArticle just above.
                 */
                init {
                    setParameters(
                        "access" to accessType.value,
                        "id" to articleId.toString()
                    )
                }

                override fun getName(): String = "LikeReply"
            }
        }
    }

    /**
     * 新增貼文相關事件
     */
    sealed class NewPost : CommunityEvent() {

        /**
         * 新增貼文成功
         */
        data class NewPostSuccess(
            val accessType: AccessType,
            val channelId: Long
        ) : NewPost() {

            /**
             * The channel id is recorded under the key "sender", as its decimal string.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "sender" to channelId.toString()
                )
            }

            override fun getName(): String = "NewPostSuccess"
        }

        /**
         * 新增貼文失敗
         */
        data class NewPostFail(
            val accessType: AccessType,
            val channelId: Long,
            val code: Int,
            val message: String
        ) : NewPost() {

            /**
             * The "reason" value follows the same code_message format as ReplyFail. For example,
             * code 403 with message "denied" gives "403_denied".
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "sender" to channelId.toString(),
                    "reason" to "${code}_${message}"
                )
            }

            override fun getName(): String = "NewPostFail"
        }

        /**
         * 新增貼文取消
         */
        data class NewPostCancel(
            val accessType: AccessType,
            val channelId: Long
        ) : NewPost() {

            init {
                setParameters(
                    "access" to accessType.value,
                    "sender" to channelId.toString()
                )
            }

            override fun getName(): String = "NewPostCancel"
        }
    }

    /**
     * 影音
     */
    sealed class Video : CommunityEvent() {

        /**
         * 瀏覽免費影片
         */
        data class WatchMediaFree(
            val accessType: AccessType,
            val id: Long
        ) : Video() {

            /**
             * Video events store their id under "id" and differ from each other only in the
             * reported name.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            override fun getName(): String = "WatchMediaFree"
        }

        /**
         * 瀏覽付費影片
         */
        data class WatchMediaPaid(
            val accessType: AccessType,
            val id: Long
        ) : Video() {

            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            override fun getName(): String = "WatchMediaPaid"
        }
    }

    /**
     * 文章
     */
    sealed class Writing : CommunityEvent() {

        /**
         * 瀏覽免費文章
         */
        data class LookArticleFree(
            val accessType: AccessType,
            val id: Long
        ) : Writing() {

            /**
             * Writing events repeat the parameter pattern of the Video events, with access and id,
             * and differ only in their names.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            override fun getName(): String = "LookArticleFree"
        }

        /**
         * 瀏覽會員文章
         */
        data class LookArticlePaid(
            val accessType: AccessType,
            val id: Long
        ) : Writing() {

            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            override fun getName(): String = "LookArticlePaid"
        }
    }

    /**
     * 文章留言詳細頁面
     */
    sealed class WritingDetail : CommunityEvent() {

        /**
         * Each of these is a Kotlin object, so its init block runs once, on first access, and the
         * "action" parameter stays fixed for the life of the process.
         */
        object SendMessage : WritingDetail() {
            init {
                setParameters(
                    "action" to "sendmessage"
                )
            }
        }

        /**
         * Reports "readarticle" with action "messagetype".
         */
        object MessageType : WritingDetail() {
            init {
                setParameters(
                    "action" to "messagetype"
                )
            }
        }

        /**
         * Reports "readarticle" with action "messageicon".
         */
        object MessageIcon : WritingDetail() {
            init {
                setParameters(
                    "action" to "messageicon"
                )
            }
        }

        /**
         * getName is defined once here and inherited by all three objects, so each WritingDetail
         * event reports "readarticle". Only the "action" parameter tells the three apart.
         */
        override fun getName(): String = "readarticle"
    }

}
