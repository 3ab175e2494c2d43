package com.privovio.community.model.forum

import android.content.Context
import java.util.Calendar

/**
 * 把時間轉成顯示的文字; context 為 null 時用預設格式.
 */
interface IFormatTime {
    fun getTimeText(time: Calendar, context: Context?): String
}
