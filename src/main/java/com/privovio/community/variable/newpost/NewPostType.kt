/*
 * Kinds of new post; NORMAL is the only kind defined.
 */
package com.privovio.community.variable.newpost

/**
 * 發文種類
 */
enum class NewPostType {
    NORMAL
}
