/*
 * Supplies the style settings for the login library's login, register, forgot-password and
 * verify-code screens; LoginViewModel calls a factory each time one of its style properties is
 * read.
 */
package com.privovio.productionline.template.view.login

import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting

interface LoginLibraryStyle {
    fun createLoginStyleSetting(): LoginStyleSetting
    fun createRegisterStyleSetting(): RegisterStyleSetting
    fun createForgotPasswordStyleSetting(): ForgotPasswordStyleSetting
    fun createVerifyCodeStyleSetting(): VerifyCodeStyleSetting
}
