package com.privovio.productionline.template.extension

/**
 * 連結文字的Spannable
 * @param text 連結文字
 */
data class LinkSpannable(val text: String)
