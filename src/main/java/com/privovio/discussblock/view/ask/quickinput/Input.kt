/*
 * Returns a fixed list of three preset strings offered as quick inputs.
 */
package com.privovio.discussblock.view.ask.quickinput

fun createQuickInput(): List<String> {
    return listOf("是否可以買進了？", "是否可以賣出了？", "我目前的持有價是...")
}
