package com.privovio.community.page.course

import androidx.lifecycle.ViewModel
import com.privovio.community.utils.CommunitySharedPreferences

/**
 * 學院頁: 開啟 App 指定的課程網址.
 */
class CourseViewModel(
    private val sharedPreferences: CommunitySharedPreferences
) : ViewModel() {

    /** 課程網頁, 由社群參數的 course 設定 */
    val courseUrl: String
        get() = sharedPreferences.course
}
