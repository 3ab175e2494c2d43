/*
 * Defines timed page-visit events whose names combine a page label with the user's access tier.
 * Each page subtype overrides isPro and getName, and getName passes its label through
 * formatEventName, which appends a duration marker and the tier. For example, Media(false) is
 * named "MediaPage_Duration_Free".
 */
package com.privovio.community.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent

sealed class CommunityTimeEvent : UserEvent() {
    /**
     * Subtypes override isPro, so every read of isPro inside Page resolves to the subtype's own
     * value.
     */
    sealed class Page(
        open val isPro: Boolean
    ) : CommunityTimeEvent() {

        data class Forum(
            override val isPro: Boolean
        ) : Page(isPro) {
            override fun getName(): String {
                return "ForumPage".formatEventName()
            }
        }

        data class Photo(
            override val isPro: Boolean
        ) : Page(isPro) {
            override fun getName(): String {
                return "PhotoPage".formatEventName()
            }
        }

        data class Article(
            override val isPro: Boolean
        ) : Page(isPro) {
            override fun getName(): String {
                return "ArticlePage".formatEventName()
            }
        }

        data class Media(
            override val isPro: Boolean
        ) : Page(isPro) {
            override fun getName(): String {
                return "MediaPage".formatEventName()
            }
        }

        data class Streaming(
            override val isPro: Boolean
        ) : Page(isPro) {
            override fun getName(): String {
                return "StreamingPage".formatEventName()
            }
        }

        data class Course(
            override val isPro: Boolean
        ) : Page(isPro) {
            override fun getName(): String {
                return "CoursePage".formatEventName()
            }
        }

        /**
         * Protected so only Page and its subtypes can build names; the receiver is the page label
         * and isPro is read from the current instance.
         */
        protected fun String.formatEventName(): String {
            return this + "_Duration_" + isProToString(isPro)
        }

        /**
         * The parameter shadows the isPro property; true maps to "Pro", and false maps to "Free".
         */
        private fun isProToString(isPro: Boolean): String {
            return when {
                isPro -> {
                    "Pro"
                }

                else -> {
                    "Free"
                }
            }
        }
    }
}
