/*
 * Defines the forum's analytics events as a sealed hierarchy of UserEvent subclasses, grouped into
 * new-post events, article-page events and reply-detail events. Each event is an immutable data
 * class. Its init block passes its fields, converted to strings, to the inherited setParameters
 * under the shared keys in the companion object. Its getName override returns a fixed event name.
 * Because parameters are set during construction, an event is complete once built, and the sealed
 * nesting lets a when over ForumLoggerEvent or one of its branches be checked for exhaustiveness.
 */
package com.example.forum.model.logger

import com.privovio.analytics.user.model.event.UserEvent

sealed class ForumLoggerEvent : UserEvent() {

    /**
     * Parameter keys shared by every event below; changing one renames that field in all events
     * that use it.
     */
    companion object {
        private const val ACCESS = "access"
        private const val SENDER = "sender"
        private const val ID = "id"
        private const val ARTICLE_ID = "articleId"
        private const val REASON = "reason"
        private const val FROM = "from"
    }

    /**
     * Every new-post event reports the access type and the channel id, sent under the sender key;
     * only the failure event adds a reason.
     */
    sealed class NewPost : ForumLoggerEvent() {

        /**
         * 在新增發文頁按下back
         */
        data class NewPostCancel(
            val accessType: AccessType,
            val channelId: Long
        ) : NewPost() {

            init {
                // Runs on every constructor call, including data-class copy(), so a copied event
                // sets its parameters from its new field values.
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(SENDER, channelId.toString())
                )
            }

            override fun getName(): String = "NewPostCancel"
        }

        /**
         * 新貼文api成功
         */
        data class NewPostSuccess(
            val accessType: AccessType,
            val channelId: Long
        ) : NewPost() {

            init {
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(SENDER, channelId.toString())
                )
            }

            override fun getName(): String = "NewPostSuccess"
        }

        /**
         * 新貼文api失敗
         */
        data class NewPostFail(
            val accessType: AccessType,
            val channelId: Long,
            val code: Int,
            val message: String
        ) : NewPost() {

            init {
                // The reason joins code and message with an underscore, so code 500 and message
                // "timeout" give "500_timeout", and an empty message still yields "500_".
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(SENDER, channelId.toString()),
                    Pair(REASON, code.toString() + "_" + message)
                )
            }

            override fun getName(): String = "NewPostFail"
        }
    }


    /**
     * 文章頁的事件紀錄
     */
    sealed class ForumLogger : ForumLoggerEvent() {
        /**
         * Logged under the name "ClickMoreFunc" rather than the class name, so log queries must
         * use that string.
         */
        data class ClickMoreOption(
            val accessType: AccessType,
            val articleId: Long,
            val from: ForumPageFrom
        ) : ForumLogger() {

            init {
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(FROM, from.value),
                    Pair(ARTICLE_ID, articleId.toString())
                )
            }

            override fun getName(): String = "ClickMoreFunc"
        }

        data class ClickToPostDetail(
            val accessType: AccessType,
            val articleId: Long
        ) : ForumLogger() {

            /**
             * This event has no source-page field, so only the access type and the article id are
             * set.
             */
            init {
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(ARTICLE_ID, articleId.toString())
                )
            }

            override fun getName(): String = "ClickToPostDetail"
        }

        data class ClickToNewPost(
            val accessType: AccessType
        ) : ForumLogger() {

            init {
                // Only the access key is set for this event; the trailing comma is valid Kotlin
                // syntax.
                setParameters(
                    Pair(ACCESS, accessType.value),
                )
            }

            override fun getName(): String = "ClickToNewPost"
        }

        data class LikePost(
            val accessType: AccessType,
            val articleId: Long,
            val from: ForumPageFrom
        ) : ForumLogger() {

            init {
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(FROM, from.value),
                    Pair(ARTICLE_ID, articleId.toString())
                )
            }

            override fun getName(): String = "LikePost"
        }

        /**
         * Unlike the like and share events, the delete and impeach events carry no article id,
         * only the access type and the source page.
         */
        data class DeletePost(
            val accessType: AccessType,
            val from: ForumPageFrom
        ) : ForumLogger() {

            init {
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(FROM, from.value)
                )
            }

            override fun getName(): String = "DeletePost"
        }

        data class SharePost(
            val accessType: AccessType,
            val articleId: Long,
            val from: ForumPageFrom
        ) : ForumLogger() {

            init {
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(FROM, from.value),
                    Pair(ARTICLE_ID, articleId.toString())
                )
            }

            override fun getName(): String = "SharePost"
        }

        data class ImpeachPost(
            val accessType: AccessType,
            val from: ForumPageFrom
        ) : ForumLogger() {

            init {
                setParameters(
                    Pair(ACCESS, accessType.value),
                    Pair(FROM, from.value)
                )
            }

            override fun getName(): String = "ImpeachPost"
        }


        /**
         * Nested under ForumLogger, so a when over ForumLogger must also handle these reply
         * events.
         */
        sealed class Detail : ForumLogger() {

            data class LikeReply(
                val accessType: AccessType,
                val articleId: Long
            ) : Detail() {

                /**
                 * Here the article id is stored under the plain id key, while the other events use
                 * the articleId key.
                 */
                init {
                    setParameters(
                        Pair(ACCESS, accessType.value),
                        Pair(ID, articleId.toString())
                    )
                }

                override fun getName(): String = "LikeReply"
            }


            /**
             * 送回覆
             */
            data class ReplyArticle(
                val accessType: AccessType,
                val articleId: Long
            ) : Detail() {
                init {
                    setParameters(
                        Pair(ACCESS, accessType.value),
                        Pair(ARTICLE_ID, articleId.toString())
                    )
                }

                /**
                 * Reported as "ReplyMessage", not as the class name.
                 */
                override fun getName(): String = "ReplyMessage"
            }

            data class ReplySuccess(
                val accessType: AccessType,
            ) : Detail() {

                init {
                    setParameters(
                        Pair(ACCESS, accessType.value),
                    )
                }

                override fun getName(): String = "ReplySuccess"
            }

            data class ReplyFail(
                val accessType: AccessType,
                val code: Int,
                val message: String
            ) : Detail() {

                /**
                 * Uses the same code_message reason format as NewPostFail, but without a sender or
                 * article id.
                 */
                init {
                    setParameters(
                        Pair(ACCESS, accessType.value),
                        Pair(REASON, code.toString() + "_" + message)
                    )
                }

                override fun getName(): String = "ReplyFail"
            }

        }
    }
}
