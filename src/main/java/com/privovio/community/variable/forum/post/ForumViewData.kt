package com.privovio.community.variable.forum.post

/**
 * 動態牆列表上的一列資料: 貼文、區塊標題或頁首.
 */
interface ForumViewData
