package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 手機註冊驗證成功
 */
class VerifyChinese : LoginChineseEvent("驗證_手機註冊")
