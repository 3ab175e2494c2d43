/*
 * An immutable, Serializable set of resource ids for the forgot-password page: background, title
 * and info text, tabs, input fields, country-code spinner, and a nested ButtonStyleSetting for the
 * next-step button. Instances come from createDefault, the only path that marks the setting as
 * default, or from Builder.build, which never does, even when no setter was called. Both paths
 * copy the builder's ids in the private constructor, which also builds the button setting.
 */
package com.privovio.loginlibrary.module.style;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.privovio.loginlibrary.R;

import java.io.Serializable;

/**
 * Look of the forgot-password page with its cellphone / e-mail tabs. {@link #isDefault()} is true
 * only for the library's own look, which leaves the layout as it is.
 */
public final class ForgotPasswordStyleSetting implements Serializable {
    /**
     * Set only by the constructor argument; a built setting with exactly the default values still
     * reports false.
     */
    private final boolean isDefault;
    @DrawableRes private final int backgroundColor;
    @ColorRes private final int titleColor;
    @ColorRes private final int pageInfoTextColor;
    @ColorRes private final int tabIndicatorColor;
    @ColorRes private final int selectedTabTextColor;
    @ColorRes private final int unselectedTabBackground;
    @ColorRes private final int unselectedTabTextColor;
    @ColorRes private final int tabBorderColor;
    /**
     * Both border widths are dimension resource ids, not pixels.
     */
    @DimenRes private final int tabBorderWidth;
    @ColorRes private final int editTextHintTextColor;
    @ColorRes private final int editTextTextColor;
    @ColorRes private final int editTextBackgroundColor;
    @ColorRes private final int editTextBorderColor;
    @DimenRes private final int editTextBorderWidth;
    @ColorRes private final int countryCodeTextColor;
    @ColorRes private final int countryCodeSeparateLineColor;
    private final ButtonStyleSetting nextStepButtonStyleSetting;

    private ForgotPasswordStyleSetting(Builder builder, boolean isDefault) {
        this.isDefault = isDefault;
        backgroundColor = builder.backgroundColor;
        titleColor = builder.titleColor;
        pageInfoTextColor = builder.pageInfoTextColor;
        tabIndicatorColor = builder.tabIndicatorColor;
        selectedTabTextColor = builder.selectedTabTextColor;
        unselectedTabBackground = builder.unselectedTabBackground;
        unselectedTabTextColor = builder.unselectedTabTextColor;
        tabBorderColor = builder.tabBorderColor;
        tabBorderWidth = builder.tabBorderWidth;
        editTextHintTextColor = builder.editTextHintTextColor;
        editTextTextColor = builder.editTextTextColor;
        editTextBackgroundColor = builder.editTextBackgroundColor;
        editTextBorderColor = builder.editTextBorderColor;
        editTextBorderWidth = builder.editTextBorderWidth;
        countryCodeTextColor = builder.countryCodeTextColor;
        countryCodeSeparateLineColor = builder.countryCodeSeparateLineColor;
        // The button builder is built here rather than in Builder.build, so createDefault also
        // gets a button setting with the library's button defaults.
        nextStepButtonStyleSetting = builder.nextStepButtonStyleSettingBuilder.build();
    }

    /** The library's own look. */
    public static ForgotPasswordStyleSetting createDefault() {
        // A fresh Builder supplies every default; true marks the result as the library's own look.
        return new ForgotPasswordStyleSetting(new Builder(), true);
    }

    /**
     * Getters return the stored ids; getNextStepButtonStyleSetting returns the same instance on
     * each call.
     */
    public boolean isDefault() { return isDefault; }
    public int getBackgroundColor() { return backgroundColor; }
    public int getTitleColor() { return titleColor; }
    public int getPageInfoTextColor() { return pageInfoTextColor; }
    public int getTabIndicatorColor() { return tabIndicatorColor; }
    public int getSelectedTabTextColor() { return selectedTabTextColor; }
    public int getUnselectedTabBackground() { return unselectedTabBackground; }
    public int getUnselectedTabTextColor() { return unselectedTabTextColor; }
    public int getTabBorderColor() { return tabBorderColor; }
    public int getTabBorderWidth() { return tabBorderWidth; }
    public int getEditTextHintTextColor() { return editTextHintTextColor; }
    public int getEditTextTextColor() { return editTextTextColor; }
    public int getEditTextBackgroundColor() { return editTextBackgroundColor; }
    public int getEditTextBorderColor() { return editTextBorderColor; }
    public int getEditTextBorderWidth() { return editTextBorderWidth; }
    public int getCountryCodeTextColor() { return countryCodeTextColor; }
    public int getCountryCodeSeparateLineColor() { return countryCodeSeparateLineColor; }
    public ButtonStyleSetting getNextStepButtonStyleSetting() { return nextStepButtonStyleSetting; }

    /**
     * Defaults come first; each setter overwrites one field and returns this, and the last call
     * wins.
     */
    public static final class Builder {
        /**
         * By default the title and info text share the general text colour, the tab indicator and
         * tab border share the primary colour, and unselected tabs reuse the edit-text background.
         */
        private int backgroundColor = R.color.loginlibrary_background;
        private int titleColor = R.color.loginlibrary_generalTextColor;
        private int pageInfoTextColor = R.color.loginlibrary_generalTextColor;
        private int tabIndicatorColor = R.color.loginlibrary_primary;
        private int selectedTabTextColor = R.color.loginlibrary_forgot_password_selected_tabTextColor;
        private int unselectedTabBackground = R.color.loginlibrary_editText_background;
        private int unselectedTabTextColor = R.color.loginlibrary_forgot_password_unselected_tabTextColor;
        private int tabBorderColor = R.color.loginlibrary_primary;
        private int tabBorderWidth = R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth;
        private int editTextHintTextColor = R.color.loginlibrary_hintTextColor;
        private int editTextTextColor = R.color.loginlibrary_generalTextColor;
        private int editTextBackgroundColor = R.color.loginlibrary_editText_background;
        /**
         * Edit-text borders are transparent by default, so they show only once a border colour is
         * set, although a default width exists.
         */
        private int editTextBorderColor = android.R.color.transparent;
        private int editTextBorderWidth = R.dimen.loginlibrary_editText_borderWidth;
        /**
         * The country-code separator line shares the hint text colour by default.
         */
        private int countryCodeTextColor = R.color.loginlibrary_countryCode_spinner_textColor;
        private int countryCodeSeparateLineColor = R.color.loginlibrary_hintTextColor;
        /**
         * Each Builder gets its own button builder, so defaults are never shared between page
         * builders.
         */
        private ButtonStyleSetting.Builder nextStepButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();

        public Builder setBackgroundColor(@DrawableRes int id) { backgroundColor = id; return this; }
        public Builder setTitleColor(@ColorRes int id) { titleColor = id; return this; }
        public Builder setPageInfoTextColor(@ColorRes int id) { pageInfoTextColor = id; return this; }
        public Builder setTabIndicatorColor(@ColorRes int id) { tabIndicatorColor = id; return this; }
        public Builder setSelectedTabTextColor(@ColorRes int id) { selectedTabTextColor = id; return this; }
        public Builder setUnselectedTabBackground(@ColorRes int id) { unselectedTabBackground = id; return this; }
        public Builder setUnselectedTabTextColor(@ColorRes int id) { unselectedTabTextColor = id; return this; }
        public Builder setTabBorderColor(@ColorRes int id) { tabBorderColor = id; return this; }
        public Builder setTabBorderWidth(@DimenRes int id) { tabBorderWidth = id; return this; }
        public Builder setEditTextHintTextColor(@ColorRes int id) { editTextHintTextColor = id; return this; }
        public Builder setEditTextTextColor(@ColorRes int id) { editTextTextColor = id; return this; }
        public Builder setEditTextBackgroundColor(@ColorRes int id) { editTextBackgroundColor = id; return this; }
        public Builder setEditTextBorderColor(@ColorRes int id) { editTextBorderColor = id; return this; }
        public Builder setEditTextBorderWidth(@DimenRes int id) { editTextBorderWidth = id; return this; }
        public Builder setCountryCodeTextColor(@ColorRes int id) { countryCodeTextColor = id; return this; }
        public Builder setCountryCodeSeparateLineColor(@ColorRes int id) { countryCodeSeparateLineColor = id; return this; }
        /**
         * The given builder is stored, not copied: changes made to it before build still apply.
         * Passing null makes build fail with a NullPointerException when the button setting is
         * built.
         */
        public Builder setNextStepButtonStyleSettingBuilder(ButtonStyleSetting.Builder builder) { nextStepButtonStyleSettingBuilder = builder; return this; }

        /**
         * Always marks the result as not default; each call builds a new button setting from the
         * stored button builder.
         */
        public ForgotPasswordStyleSetting build() {
            return new ForgotPasswordStyleSetting(this, false);
        }
    }
}
