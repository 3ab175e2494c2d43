package com.privovio.community.page.main

import androidx.fragment.app.Fragment

/**
 * 可處理返回鍵的 fragment: [onBackPressed] 回傳 true 表示頁面已在最上方, 讓外層繼續處理返回.
 */
abstract class BackPressFragment : Fragment() {
    open fun onBackPressed(): Boolean = true
}
