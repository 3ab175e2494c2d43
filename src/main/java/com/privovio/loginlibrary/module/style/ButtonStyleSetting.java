/*
 * An immutable, Serializable set of resource ids for a button's background, text and border in
 * each of three states, plus a border width. Builder starts from the library's colours and
 * transparent borders, and the private constructor copies its values once. The getters return
 * resource ids, not resolved colours or pixels, so callers resolve them against a Context.
 */
package com.privovio.loginlibrary.module.style;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.privovio.loginlibrary.R;

import java.io.Serializable;

/**
 * Colours of a button in its three states: enable (can be pressed), active (pressed) and unable
 * (disabled), as colour resource ids, with the border width as a dimension resource id.
 */
public final class ButtonStyleSetting implements Serializable {
    /**
     * The enable, active and unable prefixes name the state; background, text and border each have
     * one field per state.
     */
    @ColorRes private final int enableBackgroundColor;
    @ColorRes private final int activeBackgroundColor;
    @ColorRes private final int unableBackgroundColor;
    @ColorRes private final int enableTextColor;
    @ColorRes private final int activeTextColor;
    @ColorRes private final int unableTextColor;
    @ColorRes private final int enableBorderColor;
    @ColorRes private final int activeBorderColor;
    @ColorRes private final int unableBorderColor;
    /**
     * A dimension resource id, not a pixel value.
     */
    @DimenRes private final int borderWidth;

    /**
     * Only Builder.build calls this, so each instance holds the ids the builder had at that
     * moment; later builder changes do not reach it.
     */
    private ButtonStyleSetting(Builder builder) {
        enableBackgroundColor = builder.enableBackgroundColor;
        activeBackgroundColor = builder.activeBackgroundColor;
        unableBackgroundColor = builder.unableBackgroundColor;
        enableTextColor = builder.enableTextColor;
        activeTextColor = builder.activeTextColor;
        unableTextColor = builder.unableTextColor;
        enableBorderColor = builder.enableBorderColor;
        activeBorderColor = builder.activeBorderColor;
        unableBorderColor = builder.unableBorderColor;
        borderWidth = builder.borderWidth;
    }

    /**
     * Each getter returns the stored resource id as a plain int.
     */
    public int getEnableBackgroundColor() { return enableBackgroundColor; }
    public int getActiveBackgroundColor() { return activeBackgroundColor; }
    public int getUnableBackgroundColor() { return unableBackgroundColor; }
    public int getEnableTextColor() { return enableTextColor; }
    public int getActiveTextColor() { return activeTextColor; }
    public int getUnableTextColor() { return unableTextColor; }
    public int getEnableBorderColor() { return enableBorderColor; }
    public int getActiveBorderColor() { return activeBorderColor; }
    public int getUnableBorderColor() { return unableBorderColor; }
    public int getBorderWidth() { return borderWidth; }

    /** Unset colours keep the library's own; borders are transparent unless set. */
    public static final class Builder {
        /**
         * Enable and active text share one library colour by default, while unable text has its
         * own.
         */
        private int enableBackgroundColor = R.color.loginlibrary_button_enable_background;
        private int activeBackgroundColor = R.color.loginlibrary_button_active_background;
        private int unableBackgroundColor = R.color.loginlibrary_button_unable_background;
        private int enableTextColor = R.color.loginlibrary_button_textColor;
        private int activeTextColor = R.color.loginlibrary_button_textColor;
        private int unableTextColor = R.color.loginlibrary_button_unable_textColor;
        /**
         * Borders default to the platform's transparent colour, so a border shows only once a
         * border colour is set.
         */
        private int enableBorderColor = android.R.color.transparent;
        private int activeBorderColor = android.R.color.transparent;
        private int unableBorderColor = android.R.color.transparent;
        /**
         * The border width keeps a library default even while the border colours are transparent.
         */
        private int borderWidth = R.dimen.loginlibrary_button_borderWidth;

        /**
         * Setters accept any int without checking its resource type. Each returns this for
         * chaining, and the last call for a field wins.
         */
        public Builder setEnableBackgroundColor(@ColorRes int color) { enableBackgroundColor = color; return this; }
        public Builder setActiveBackgroundColor(@ColorRes int color) { activeBackgroundColor = color; return this; }
        public Builder setUnableBackgroundColor(@ColorRes int color) { unableBackgroundColor = color; return this; }
        public Builder setEnableTextColor(@ColorRes int color) { enableTextColor = color; return this; }
        public Builder setActiveTextColor(@ColorRes int color) { activeTextColor = color; return this; }
        public Builder setUnableTextColor(@ColorRes int color) { unableTextColor = color; return this; }
        public Builder setEnableBorderColor(@ColorRes int color) { enableBorderColor = color; return this; }
        public Builder setActiveBorderColor(@ColorRes int color) { activeBorderColor = color; return this; }
        public Builder setUnableBorderColor(@ColorRes int color) { unableBorderColor = color; return this; }
        public Builder setBorderWidth(@DimenRes int width) { borderWidth = width; return this; }

        /**
         * Each call makes a new setting from the builder's current values, so one builder can
         * build several settings.
         */
        public ButtonStyleSetting build() {
            return new ButtonStyleSetting(this);
        }
    }
}
