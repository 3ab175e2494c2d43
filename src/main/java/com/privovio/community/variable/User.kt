package com.privovio.community.variable

import com.privovio.community.variable.forum.post.head.Author

/**
 * 目前登入的使用者
 *
 * @property author 使用者在社群中的作者資料
 */
data class User(
    val author: Author
)
