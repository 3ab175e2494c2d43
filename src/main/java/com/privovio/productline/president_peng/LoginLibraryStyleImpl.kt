/*
 * Builds the look of the login library's four screens, login, register, forgot-password and
 * verify-code, as style settings made from Android color, drawable and dimen resource ids. Each
 * create method chains setters on the library's builder and ends with build, while nested button
 * styles are handed over as unbuilt ButtonStyleSetting builders. The register button, the
 * forgot-password next-step button and both verify-code buttons share one look through
 * createNextButtonStyle, so changing that helper restyles all four at once.
 */
package com.privovio.productline.president_peng

import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.productionline.template.view.login.LoginLibraryStyle

/**
 * Each create method, and each call to createNextButtonStyle, constructs a fresh builder, so the
 * screens never share one mutable builder instance.
 */
class LoginLibraryStyleImpl:LoginLibraryStyle {
    /**
     * The first-use screen gets a transparent color as its top logo over the launch background and
     * a white button with black text. The four account and password start icons get 0, which
     * Android never assigns as a resource id, in both the no-input and active states. The login
     * request button sets enabled, unable and active backgrounds but only the enabled text color,
     * unlike the shared next-step style.
     */
    override fun createLoginStyleSetting(): LoginStyleSetting =
            LoginStyleSetting.Builder()
                    .setFirstUseTopLogoImg(R.color.color_transparent)
                    .setFirstUseBackgroundResId(R.drawable.launch_background)
                    .setFirstUseHasAccountTextColor(R.color.color_ffffff)
                    .setFirstUseButtonStyleSetting(
                            ButtonStyleSetting
                                    .Builder()
                                    .setActiveBackgroundColor(R.color.color_ffffff)
                                    .setActiveTextColor(R.color.color_000000)
                                    .setEnableBackgroundColor(R.color.color_ffffff)
                                    .setEnableTextColor(R.color.color_000000)
                    ).setBackgroundImgResId(R.drawable.login_background)
                    .setTopAppLogoImgResId(R.drawable.pean_icon)
                    .setEditTextLoginPasswordStartNoInputDrawable(0)
                    .setEditTextLoginAccountStartNoInputDrawable(0)
                    .setEditTextLoginAccountStartActiveDrawable(0)
                    .setEditTextLoginPasswordStartActiveDrawable(0)
                    .setEditTextBackgroundColor(R.color.color_f39c17)
                    .setEditTextTextColor(R.color.color_ffffff)
                    .setEditTextHintColorLogin(R.color.color_on_primary)
                    .setForgotPasswordTextColor(R.color.color_ffffff)
                    .setRememberTextColor(R.color.color_ffffff)
                    .setLoginRememberPasswordSwitchOffBackground(R.drawable.remember_password_switch_off)
                    .setLoginRememberPasswordSwitchOnBackground(R.drawable.pean_remember_password_switch_on)
                    .setLoginRequestButtonStyleSettingBuilder(ButtonStyleSetting.Builder()
                            .setEnableBackgroundColor(R.color.color_ffffff)
                            .setUnableBackgroundColor(R.color.color_88ffffff)
                            .setActiveBackgroundColor(R.color.color_ffffff)
                            .setEnableTextColor(R.color.color_151414)
                    )
                    .build()

    /**
     * Register screen: dark color_212121 background with white titles and color_7A7A7A country
     * code and hints. The cellphone-to-email and email-to-cellphone switch buttons get two
     * separate but identical builders, primary background with color_151414 text in both enabled
     * and active states; both guest setters receive true.
     */
    override fun createRegisterStyleSetting(): RegisterStyleSetting =
        RegisterStyleSetting.Builder()
                .setTitleTextColor(R.color.color_ffffff)
                .setBackgroundColor(R.color.color_212121)
                .setCountryCodeTextColor(R.color.color_7A7A7A)
                .setCountryCodeSeparateLineColor(R.color.color_7A7A7A)
                .setEditTextTitleInfoTextColor(R.color.color_ffffff)
                .setEditTextTextColor(R.color.color_ffffff)
                .setEditTextHintTextColor(R.color.color_7A7A7A)
                .setEditTextBackgroundColor(R.color.color_0C0C0C)
                .setSeparateLineColor(R.color.color_ffffff)
                .setSeparateTextColor(R.color.color_ffffff)
                .setPolicyTextColor(R.color.color_ffffff)
                .setRegisterButtonStyleSettingBuilder(createNextButtonStyle())
                .setCellphoneToEmailButtonStyleSettingBuilder(ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.color_primary)
                        .setActiveBackgroundColor(R.color.color_primary)
                        .setEnableTextColor(R.color.color_151414)
                        .setActiveTextColor(R.color.color_151414)
                )
                .setEmailToCellphoneButtonStyleSettingBuilder(ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.color_primary)
                        .setActiveBackgroundColor(R.color.color_primary)
                        .setEnableTextColor(R.color.color_151414)
                        .setActiveTextColor(R.color.color_151414)
                )
                .setRegisterIsNeedGuest(true)
                .setGuestButtonStyle(true)
                .build()

    /**
     * Forgot-password tabs: the selected tab has white text, unselected tabs a color_212121
     * background and color_7A7A7A text. The tab border width is a dimen resource rather than a
     * color, so it goes in as R.dimen.forgot_tab_border_width.
     */
    override fun createForgotPasswordStyleSetting(): ForgotPasswordStyleSetting =
        ForgotPasswordStyleSetting.Builder()
                .setBackgroundColor(R.color.color_151414)
                .setTitleColor(R.color.color_ffffff)
                .setTabIndicatorColor(R.color.color_7A7A7A)
                .setSelectedTabTextColor(R.color.color_ffffff)
                .setUnselectedTabBackground(R.color.color_212121)
                .setUnselectedTabTextColor(R.color.color_7A7A7A)
                .setTabBorderColor(R.color.color_ffffff)
                .setTabBorderWidth(R.dimen.forgot_tab_border_width)
                .setEditTextHintTextColor(R.color.color_666666)
                .setEditTextTextColor(R.color.color_ffffff)
                .setEditTextBackgroundColor(R.color.color_0C0C0C)
                .setCountryCodeTextColor(R.color.color_666666)
                .setCountryCodeSeparateLineColor(R.color.color_666666)
                .setNextStepButtonStyleSettingBuilder(createNextButtonStyle())
                .build()

    /**
     * The request button and the success button each get their own builder from
     * createNextButtonStyle; resend text switches between color_ffffff when enabled and
     * color_666666 when not, and the phone number stands out in color_24a3ff.
     */
    override fun createVerifyCodeStyleSetting(): VerifyCodeStyleSetting =
        VerifyCodeStyleSetting.Builder()
                .setTitleTextColor(R.color.color_ffffff)
                .setBackgroundColor(R.color.color_151414)
                .setVerifyCodeDurationTextColor(R.color.color_ffffff)
                .setVerifyCodeSendHasDoneInfoTextColor(R.color.color_ffffff)
                .setCellphoneTextColor(R.color.color_24a3ff)
                .setEditTextInputInfoTextColor(R.color.color_ffffff)
                .setEditTextBackgroundColor(R.color.color_0C0C0C)
                .setEditTextTextColor(R.color.color_ffffff)
                .setEditTextHintTextColor(R.color.color_666666)
                .setResendButtonEnableTextColor(R.color.color_ffffff)
                .setResendButtonUnableTextColor(R.color.color_666666)
                .setVerifySuccessInfoTextColor(R.color.color_ffffff)
                .setRequestButtonStyleSettingBuilder(createNextButtonStyle())
                .setSuccessAndUseAppButtonStyleSettingBuilder(createNextButtonStyle())
                .build()

    //按鈕風格
    private fun createNextButtonStyle(): ButtonStyleSetting.Builder =
        ButtonStyleSetting.Builder()
                .setEnableBackgroundColor(R.color.color_primary)
                .setActiveBackgroundColor(R.color.color_primary)
                .setUnableBackgroundColor(R.color.color_transparent)
                .setUnableBorderColor(R.color.color_666666)
                .setEnableBorderColor(R.color.color_primary)
                .setEnableTextColor(R.color.color_151414)
                .setActiveTextColor(R.color.color_151414)
                .setUnableTextColor(R.color.color_666666)
}
