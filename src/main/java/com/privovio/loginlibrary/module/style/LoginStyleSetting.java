/*
 * Holds an unchangeable set of Android resource ids and two nested button looks for the first-use
 * and login pages. Values are gathered in the mutable Builder, where each field starts at a
 * library resource or 0. The private constructor then copies them once into final fields and turns
 * the two ButtonStyleSetting.Builder objects into ButtonStyleSetting values. An instance can only
 * come from createDefault(), which marks the default look, or from Builder.build(), which never
 * does. Callers read the values back through plain getters, normally after checking isDefault().
 */
package com.privovio.loginlibrary.module.style;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.privovio.loginlibrary.R;

import java.io.Serializable;

/**
 * Look of the first-use page and the login page. A drawable id of 0 means "none".
 * {@link #isDefault()} is true only for the library's own look, which leaves the layouts as they are.
 */
public final class LoginStyleSetting implements Serializable {
    /**
     * Set only from the constructor argument, not worked out from the values, so an untouched
     * Builder still gives false from build() even though every id matches createDefault().
     */
    private final boolean isDefault;
    @DrawableRes private final int firstUseTopLogoImg;
    @DrawableRes private final int firstUseBackgroundResId;
    @ColorRes private final int firstUseHasAccountTextColor;
    /**
     * Built from the nested builder while the outer object is constructed; only the built result
     * is kept here.
     */
    private final ButtonStyleSetting firstUseButtonStyleSetting;
    @DrawableRes private final int backgroundImgResId;
    @DrawableRes private final int topAppLogoImgResId;
    @DrawableRes private final int editTextLoginAccountStartNoInputDrawable;
    @DrawableRes private final int editTextLoginAccountStartActiveDrawable;
    @DrawableRes private final int editTextLoginPasswordStartNoInputDrawable;
    @DrawableRes private final int editTextLoginPasswordStartActiveDrawable;
    @ColorRes private final int editTextBackgroundColor;
    @ColorRes private final int editTextTextColor;
    @ColorRes private final int editTextHintColorLogin;
    @ColorRes private final int forgotPasswordTextColor;
    @ColorRes private final int rememberTextColor;
    @DrawableRes private final int loginRememberPasswordSwitchOffBackground;
    @DrawableRes private final int loginRememberPasswordSwitchOnBackground;
    private final ButtonStyleSetting loginRequestButtonStyleSetting;

    /**
     * Copies each builder field once, so later setter calls on the same Builder change only the
     * builder and never this instance's int fields. Both nested builders are built at this point,
     * so a null builder passed to a button setter throws a NullPointerException here rather than
     * when the setter was called.
     */
    private LoginStyleSetting(Builder builder, boolean isDefault) {
        this.isDefault = isDefault;
        firstUseTopLogoImg = builder.firstUseTopLogoImg;
        firstUseBackgroundResId = builder.firstUseBackgroundResId;
        firstUseHasAccountTextColor = builder.firstUseHasAccountTextColor;
        firstUseButtonStyleSetting = builder.firstUseButtonStyleSettingBuilder.build();
        backgroundImgResId = builder.backgroundImgResId;
        topAppLogoImgResId = builder.topAppLogoImgResId;
        editTextLoginAccountStartNoInputDrawable = builder.editTextLoginAccountStartNoInputDrawable;
        editTextLoginAccountStartActiveDrawable = builder.editTextLoginAccountStartActiveDrawable;
        editTextLoginPasswordStartNoInputDrawable = builder.editTextLoginPasswordStartNoInputDrawable;
        editTextLoginPasswordStartActiveDrawable = builder.editTextLoginPasswordStartActiveDrawable;
        editTextBackgroundColor = builder.editTextBackgroundColor;
        editTextTextColor = builder.editTextTextColor;
        editTextHintColorLogin = builder.editTextHintColorLogin;
        forgotPasswordTextColor = builder.forgotPasswordTextColor;
        rememberTextColor = builder.rememberTextColor;
        loginRememberPasswordSwitchOffBackground = builder.loginRememberPasswordSwitchOffBackground;
        loginRememberPasswordSwitchOnBackground = builder.loginRememberPasswordSwitchOnBackground;
        loginRequestButtonStyleSetting = builder.loginRequestButtonStyleSettingBuilder.build();
    }

    /** The library's own look. */
    public static LoginStyleSetting createDefault() {
        // A fresh Builder with no setters called supplies every library default; the true flag is
        // what tells callers to keep the layouts as they are.
        return new LoginStyleSetting(new Builder(), true);
    }

    /**
     * When true, every value below equals the Builder's starting value.
     */
    public boolean isDefault() { return isDefault; }
    public int getFirstUseTopLogoImg() { return firstUseTopLogoImg; }
    public int getFirstUseBackgroundResId() { return firstUseBackgroundResId; }
    public int getFirstUseHasAccountTextColor() { return firstUseHasAccountTextColor; }
    public ButtonStyleSetting getFirstUseButtonStyleSetting() { return firstUseButtonStyleSetting; }
    public int getBackgroundImgResId() { return backgroundImgResId; }
    public int getTopAppLogoImgResId() { return topAppLogoImgResId; }
    public int getEditTextLoginAccountStartNoInputDrawable() { return editTextLoginAccountStartNoInputDrawable; }
    public int getEditTextLoginAccountStartActiveDrawable() { return editTextLoginAccountStartActiveDrawable; }
    public int getEditTextLoginPasswordStartNoInputDrawable() { return editTextLoginPasswordStartNoInputDrawable; }
    public int getEditTextLoginPasswordStartActiveDrawable() { return editTextLoginPasswordStartActiveDrawable; }
    public int getEditTextBackgroundColor() { return editTextBackgroundColor; }
    public int getEditTextTextColor() { return editTextTextColor; }
    public int getEditTextHintColorLogin() { return editTextHintColorLogin; }
    public int getForgotPasswordTextColor() { return forgotPasswordTextColor; }
    public int getRememberTextColor() { return rememberTextColor; }
    public int getLoginRememberPasswordSwitchOffBackground() { return loginRememberPasswordSwitchOffBackground; }
    public int getLoginRememberPasswordSwitchOnBackground() { return loginRememberPasswordSwitchOnBackground; }
    public ButtonStyleSetting getLoginRequestButtonStyleSetting() { return loginRequestButtonStyleSetting; }

    /**
     * Each setter overwrites one field and returns this so calls can be chained; build() can be
     * called more than once, and each call builds the nested button builders again.
     */
    public static final class Builder {
        /**
         * Starts at 0, so there is no first-use top logo unless one is set; the two page
         * backgrounds instead start at a library color resource.
         */
        private int firstUseTopLogoImg = 0;
        private int firstUseBackgroundResId = R.color.loginlibrary_background;
        private int firstUseHasAccountTextColor = R.color.loginlibrary_generalTextColor;
        /**
         * Held by reference, so changes made to this ButtonStyleSetting.Builder after it is set
         * but before build() still reach the built look.
         */
        private ButtonStyleSetting.Builder firstUseButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();
        private int backgroundImgResId = R.color.loginlibrary_background;
        private int topAppLogoImgResId = 0;
        private int editTextLoginAccountStartNoInputDrawable = 0;
        private int editTextLoginAccountStartActiveDrawable = 0;
        private int editTextLoginPasswordStartNoInputDrawable = 0;
        private int editTextLoginPasswordStartActiveDrawable = 0;
        /**
         * The edit text colors start at library color resources, while the four start drawables
         * above stay 0 until set, so neither the no-input nor the active state gets a start
         * drawable by default.
         */
        private int editTextBackgroundColor = R.color.loginlibrary_editText_background;
        private int editTextTextColor = R.color.loginlibrary_generalTextColor;
        private int editTextHintColorLogin = R.color.loginlibrary_hintTextColor;
        private int forgotPasswordTextColor = R.color.loginlibrary_generalTextColor;
        private int rememberTextColor = R.color.loginlibrary_generalTextColor;
        /**
         * Both switch backgrounds start at 0, and setting only one of them leaves the other at 0.
         */
        private int loginRememberPasswordSwitchOffBackground = 0;
        private int loginRememberPasswordSwitchOnBackground = 0;
        private ButtonStyleSetting.Builder loginRequestButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();

        public Builder setFirstUseTopLogoImg(@DrawableRes int id) { firstUseTopLogoImg = id; return this; }
        public Builder setFirstUseBackgroundResId(@DrawableRes int id) { firstUseBackgroundResId = id; return this; }
        public Builder setFirstUseHasAccountTextColor(@ColorRes int id) { firstUseHasAccountTextColor = id; return this; }
        /**
         * Stores the given builder itself, not a copy; a null is accepted here and only fails when
         * build() calls build() on it.
         */
        public Builder setFirstUseButtonStyleSetting(ButtonStyleSetting.Builder builder) { firstUseButtonStyleSettingBuilder = builder; return this; }
        public Builder setBackgroundImgResId(@DrawableRes int id) { backgroundImgResId = id; return this; }
        public Builder setTopAppLogoImgResId(@DrawableRes int id) { topAppLogoImgResId = id; return this; }
        public Builder setEditTextLoginAccountStartNoInputDrawable(@DrawableRes int id) { editTextLoginAccountStartNoInputDrawable = id; return this; }
        public Builder setEditTextLoginAccountStartActiveDrawable(@DrawableRes int id) { editTextLoginAccountStartActiveDrawable = id; return this; }
        public Builder setEditTextLoginPasswordStartNoInputDrawable(@DrawableRes int id) { editTextLoginPasswordStartNoInputDrawable = id; return this; }
        public Builder setEditTextLoginPasswordStartActiveDrawable(@DrawableRes int id) { editTextLoginPasswordStartActiveDrawable = id; return this; }
        public Builder setEditTextBackgroundColor(@ColorRes int id) { editTextBackgroundColor = id; return this; }
        public Builder setEditTextTextColor(@ColorRes int id) { editTextTextColor = id; return this; }
        public Builder setEditTextHintColorLogin(@ColorRes int id) { editTextHintColorLogin = id; return this; }
        public Builder setForgotPasswordTextColor(@ColorRes int id) { forgotPasswordTextColor = id; return this; }
        public Builder setRememberTextColor(@ColorRes int id) { rememberTextColor = id; return this; }
        public Builder setLoginRememberPasswordSwitchOffBackground(@DrawableRes int id) { loginRememberPasswordSwitchOffBackground = id; return this; }
        public Builder setLoginRememberPasswordSwitchOnBackground(@DrawableRes int id) { loginRememberPasswordSwitchOnBackground = id; return this; }
        /**
         * Same by-reference storage as the first-use button builder; it is built only inside
         * build().
         */
        public Builder setLoginRequestButtonStyleSettingBuilder(ButtonStyleSetting.Builder builder) { loginRequestButtonStyleSettingBuilder = builder; return this; }

        /**
         * Passes false, so every builder-made instance counts as custom; for example, new
         * Builder().build() and createDefault() carry equal ids but differ in isDefault().
         */
        public LoginStyleSetting build() {
            return new LoginStyleSetting(this, false);
        }
    }
}
