/*
 * Holds the resource ids and two button looks for the verify-code page and the success page. It
 * follows the same pattern as the other style settings: a mutable Builder with library defaults, a
 * private constructor that copies each value into a final field and builds both nested
 * ButtonStyleSetting.Builder objects, and plain getters. No value here is worked out from another.
 * createDefault() marks the default look, and Builder.build() always marks a custom one, even when
 * nothing was set.
 */
package com.privovio.loginlibrary.module.style;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.privovio.loginlibrary.R;

import java.io.Serializable;

/**
 * Look of the verify-code page and the success page that ends each flow. {@link #isDefault()} is
 * true only for the library's own look, which leaves the layouts as they are.
 */
public final class VerifyCodeStyleSetting implements Serializable {
    /**
     * Comes only from the constructor argument, so an untouched Builder still builds an instance
     * that reports false.
     */
    private final boolean isDefault;
    @ColorRes private final int titleTextColor;
    /**
     * Takes a drawable id, but its default is a color resource.
     */
    @DrawableRes private final int backgroundColor;
    @ColorRes private final int verifyCodeDurationTextColor;
    @ColorRes private final int verifyCodeSendHasDoneInfoTextColor;
    @ColorRes private final int cellphoneTextColor;
    @ColorRes private final int editTextInputInfoTextColor;
    @ColorRes private final int editTextBackgroundColor;
    @ColorRes private final int editTextTextColor;
    @ColorRes private final int editTextHintTextColor;
    /**
     * Defaults to transparent, so the border width below draws no visible border until a color is
     * set.
     */
    @ColorRes private final int editTextBorderColor;
    /**
     * A dimension resource id, which whoever applies it must resolve to a size.
     */
    @DimenRes private final int editTextBorderWidth;
    /**
     * The enabled and disabled states of the resend control have their own text colors, and by
     * default these come from two separate library color resources.
     */
    @ColorRes private final int resendButtonEnableTextColor;
    @ColorRes private final int resendButtonUnableTextColor;
    @ColorRes private final int verifySuccessInfoTextColor;
    @DrawableRes private final int verifySuccessImage;
    /**
     * Both button looks are built from the nested builders inside the constructor, so each build()
     * call gets the result of those builders at that moment.
     */
    private final ButtonStyleSetting requestButtonStyleSetting;
    private final ButtonStyleSetting successAndUseAppButtonStyleSetting;

    /**
     * Copies fields one to one. Both nested builders are built here, so a null builder passed to
     * either button setter throws a NullPointerException at this point.
     */
    private VerifyCodeStyleSetting(Builder builder, boolean isDefault) {
        this.isDefault = isDefault;
        titleTextColor = builder.titleTextColor;
        backgroundColor = builder.backgroundColor;
        verifyCodeDurationTextColor = builder.verifyCodeDurationTextColor;
        verifyCodeSendHasDoneInfoTextColor = builder.verifyCodeSendHasDoneInfoTextColor;
        cellphoneTextColor = builder.cellphoneTextColor;
        editTextInputInfoTextColor = builder.editTextInputInfoTextColor;
        editTextBackgroundColor = builder.editTextBackgroundColor;
        editTextTextColor = builder.editTextTextColor;
        editTextHintTextColor = builder.editTextHintTextColor;
        editTextBorderColor = builder.editTextBorderColor;
        editTextBorderWidth = builder.editTextBorderWidth;
        resendButtonEnableTextColor = builder.resendButtonEnableTextColor;
        resendButtonUnableTextColor = builder.resendButtonUnableTextColor;
        verifySuccessInfoTextColor = builder.verifySuccessInfoTextColor;
        verifySuccessImage = builder.verifySuccessImage;
        requestButtonStyleSetting = builder.requestButtonStyleSettingBuilder.build();
        successAndUseAppButtonStyleSetting = builder.successAndUseAppButtonStyleSettingBuilder.build();
    }

    /** The library's own look. */
    public static VerifyCodeStyleSetting createDefault() {
        // A fresh Builder's defaults with the default flag set to true.
        return new VerifyCodeStyleSetting(new Builder(), true);
    }

    public boolean isDefault() { return isDefault; }
    public int getTitleTextColor() { return titleTextColor; }
    public int getBackgroundColor() { return backgroundColor; }
    public int getVerifyCodeDurationTextColor() { return verifyCodeDurationTextColor; }
    public int getVerifyCodeSendHasDoneInfoTextColor() { return verifyCodeSendHasDoneInfoTextColor; }
    public int getCellphoneTextColor() { return cellphoneTextColor; }
    public int getEditTextInputInfoTextColor() { return editTextInputInfoTextColor; }
    public int getEditTextBackgroundColor() { return editTextBackgroundColor; }
    public int getEditTextTextColor() { return editTextTextColor; }
    public int getEditTextHintTextColor() { return editTextHintTextColor; }
    public int getEditTextBorderColor() { return editTextBorderColor; }
    public int getEditTextBorderWidth() { return editTextBorderWidth; }
    public int getResendButtonEnableTextColor() { return resendButtonEnableTextColor; }
    public int getResendButtonUnableTextColor() { return resendButtonUnableTextColor; }
    public int getVerifySuccessInfoTextColor() { return verifySuccessInfoTextColor; }
    public int getVerifySuccessImage() { return verifySuccessImage; }
    public ButtonStyleSetting getRequestButtonStyleSetting() { return requestButtonStyleSetting; }
    public ButtonStyleSetting getSuccessAndUseAppButtonStyleSetting() { return successAndUseAppButtonStyleSetting; }

    /**
     * Every int field starts at a library or platform resource id, none at 0; each setter
     * overwrites one field and returns this for chaining.
     */
    public static final class Builder {
        private int titleTextColor = R.color.loginlibrary_generalTextColor;
        private int backgroundColor = R.color.loginlibrary_background;
        private int verifyCodeDurationTextColor = R.color.loginlibrary_generalTextColor;
        private int verifyCodeSendHasDoneInfoTextColor = R.color.loginlibrary_generalTextColor;
        /**
         * Defaults to the library primary color instead of the general text color that the other
         * texts use.
         */
        private int cellphoneTextColor = R.color.loginlibrary_primary;
        private int editTextInputInfoTextColor = R.color.loginlibrary_generalTextColor;
        private int editTextBackgroundColor = R.color.loginlibrary_editText_background;
        private int editTextTextColor = R.color.loginlibrary_generalTextColor;
        private int editTextHintTextColor = R.color.loginlibrary_hintTextColor;
        private int editTextBorderColor = android.R.color.transparent;
        private int editTextBorderWidth = R.dimen.loginlibrary_editText_borderWidth;
        private int resendButtonEnableTextColor = R.color.loginlibrary_reSend_verifyCode_textColor;
        private int resendButtonUnableTextColor = R.color.loginlibrary_reSend_verifyCode_waiting_textColor;
        private int verifySuccessInfoTextColor = R.color.loginlibrary_generalTextColor;
        /**
         * Unlike the login page's drawables, the success image starts at a library drawable rather
         * than 0.
         */
        private int verifySuccessImage = R.drawable.loginlibrary_icon_success;
        private ButtonStyleSetting.Builder requestButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();
        private ButtonStyleSetting.Builder successAndUseAppButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();

        public Builder setTitleTextColor(@ColorRes int id) { titleTextColor = id; return this; }
        public Builder setBackgroundColor(@DrawableRes int id) { backgroundColor = id; return this; }
        public Builder setVerifyCodeDurationTextColor(@ColorRes int id) { verifyCodeDurationTextColor = id; return this; }
        public Builder setVerifyCodeSendHasDoneInfoTextColor(@ColorRes int id) { verifyCodeSendHasDoneInfoTextColor = id; return this; }
        public Builder setCellphoneTextColor(@ColorRes int id) { cellphoneTextColor = id; return this; }
        public Builder setEditTextInputInfoTextColor(@ColorRes int id) { editTextInputInfoTextColor = id; return this; }
        public Builder setEditTextBackgroundColor(@ColorRes int id) { editTextBackgroundColor = id; return this; }
        public Builder setEditTextTextColor(@ColorRes int id) { editTextTextColor = id; return this; }
        public Builder setEditTextHintTextColor(@ColorRes int id) { editTextHintTextColor = id; return this; }
        public Builder setEditTextBorderColor(@ColorRes int id) { editTextBorderColor = id; return this; }
        public Builder setEditTextBorderWidth(@DimenRes int id) { editTextBorderWidth = id; return this; }
        public Builder setResendButtonEnableTextColor(@ColorRes int id) { resendButtonEnableTextColor = id; return this; }
        public Builder setResendButtonUnableTextColor(@ColorRes int id) { resendButtonUnableTextColor = id; return this; }
        public Builder setVerifySuccessInfoTextColor(@ColorRes int id) { verifySuccessInfoTextColor = id; return this; }
        public Builder setVerifySuccessImage(@DrawableRes int id) { verifySuccessImage = id; return this; }
        /**
         * Keeps the builder by reference, so edits made to it before build() still count.
         */
        public Builder setRequestButtonStyleSettingBuilder(ButtonStyleSetting.Builder builder) { requestButtonStyleSettingBuilder = builder; return this; }
        /**
         * Same by-reference storage; this builder is built only inside the constructor.
         */
        public Builder setSuccessAndUseAppButtonStyleSettingBuilder(ButtonStyleSetting.Builder builder) { successAndUseAppButtonStyleSettingBuilder = builder; return this; }

        /**
         * Passes false, and it can be called again to build a new instance from the current
         * values.
         */
        public VerifyCodeStyleSetting build() {
            return new VerifyCodeStyleSetting(this, false);
        }
    }
}
