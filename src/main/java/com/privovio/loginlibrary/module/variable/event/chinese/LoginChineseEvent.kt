package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * An analytics event named in Chinese, for reports read by the operators.
 *
 * @property name 事件名稱
 */
abstract class LoginChineseEvent(val name: String)
