/*
 * Holds the resource ids, flags and button looks for the register pages, built once from a mutable
 * Builder by a private constructor. Most values are copied straight across. The guest button's
 * look and the guest icon color are worked out in the constructor from the register button, the
 * separator colors and a filled/outlined flag that the built object does not keep. Instances come
 * only from createDefault(), which marks the default look, or from Builder.build(), which never
 * does. The getters then hand the stored ids to the code that applies them to the layouts.
 */
package com.privovio.loginlibrary.module.style;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.privovio.loginlibrary.R;

import java.io.Serializable;

/**
 * Look of the register pages (cellphone, e-mail, password). {@link #isDefault()} is true only for
 * the library's own look, which leaves the layouts as they are.
 */
public final class RegisterStyleSetting implements Serializable {
    /**
     * Comes only from the constructor argument, so new Builder().build() reports false even though
     * its ids match createDefault().
     */
    private final boolean isDefault;
    @ColorRes private final int titleTextColor;
    /**
     * Takes a drawable id, but its default is a color resource.
     */
    @DrawableRes private final int backgroundColor;
    @ColorRes private final int countryCodeTextColor;
    @ColorRes private final int countryCodeSeparateLineColor;
    @ColorRes private final int editTextTitleInfoTextColor;
    @ColorRes private final int editTextTextColor;
    @ColorRes private final int editTextHintTextColor;
    @ColorRes private final int editTextBackgroundColor;
    @ColorRes private final int editTextBorderColor;
    /**
     * A dimension resource id, not a pixel count, so whoever applies it must resolve it to a size.
     * The default border color is transparent, so this width draws no visible line until
     * setEditTextBorderColor is given another color.
     */
    @DimenRes private final int editTextBorderWidth;
    /**
     * The invalid state has its own border and text colors, and both default to the same error
     * color resource.
     */
    @ColorRes private final int editTextInvalidBorderColor;
    @ColorRes private final int editTextInvalidTextColor;
    /**
     * These two colors also feed the outlined guest button's border and text, so changing them
     * restyles that button as well.
     */
    @ColorRes private final int separateLineColor;
    @ColorRes private final int separateTextColor;
    @ColorRes private final int policyTextColor;
    private final ButtonStyleSetting registerButtonStyleSetting;
    private final ButtonStyleSetting cellphoneToEmailButtonStyleSetting;
    private final ButtonStyleSetting emailToCellphoneButtonStyleSetting;
    /**
     * Either the very same object as registerButtonStyleSetting or a separately built outlined
     * look, chosen once in the constructor.
     */
    private final ButtonStyleSetting guestButtonStyleSetting;
    @DrawableRes private final int cellphoneToEmailButtonImage;
    @DrawableRes private final int emailToCellphoneButtonImage;
    /**
     * Cannot be set directly; it is taken from the guest button's enabled text color, so the icon
     * follows whichever guest look was chosen.
     */
    @ColorRes private final int guestIconColor;
    /**
     * Independent of the filled/outlined choice: the guest look is built even when no guest option
     * is offered.
     */
    private final boolean registerIsNeedGuest;
    @StringRes private final int registryCellphoneSuggestText;
    @ColorRes private final int registryCellphoneSuggestTextColor;

    private RegisterStyleSetting(Builder builder, boolean isDefault) {
        this.isDefault = isDefault;
        titleTextColor = builder.titleTextColor;
        backgroundColor = builder.backgroundColor;
        countryCodeTextColor = builder.countryCodeTextColor;
        countryCodeSeparateLineColor = builder.countryCodeSeparateLineColor;
        editTextTitleInfoTextColor = builder.editTextTitleInfoTextColor;
        editTextTextColor = builder.editTextTextColor;
        editTextHintTextColor = builder.editTextHintTextColor;
        editTextBackgroundColor = builder.editTextBackgroundColor;
        editTextBorderColor = builder.editTextBorderColor;
        editTextBorderWidth = builder.editTextBorderWidth;
        editTextInvalidBorderColor = builder.editTextInvalidBorderColor;
        editTextInvalidTextColor = builder.editTextInvalidTextColor;
        separateLineColor = builder.separateLineColor;
        separateTextColor = builder.separateTextColor;
        policyTextColor = builder.policyTextColor;
        // The main button builders are built before the guest look, because the filled guest case
        // below reuses the built register look.
        registerButtonStyleSetting = builder.registerButtonStyleSettingBuilder.build();
        cellphoneToEmailButtonStyleSetting = builder.cellphoneToEmailButtonStyleSettingBuilder.build();
        emailToCellphoneButtonStyleSetting = builder.emailToCellphoneButtonStyleSettingBuilder.build();
        // A filled guest button takes the register button's look; otherwise it is only outlined.
        guestButtonStyleSetting = builder.isGuestButtonFilled
                ? registerButtonStyleSetting
                : new ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(android.R.color.transparent)
                        .setActiveBackgroundColor(android.R.color.transparent)
                        .setEnableBorderColor(builder.separateLineColor)
                        .setActiveBorderColor(builder.separateLineColor)
                        .setEnableTextColor(builder.separateTextColor)
                        .setActiveTextColor(builder.separateTextColor)
                        .build();
        // Must follow the guest assignment above. In the filled case it reads the register
        // button's enabled text color; in the outlined case it reads the look whose enabled text
        // color was set to separateTextColor.
        guestIconColor = guestButtonStyleSetting.getEnableTextColor();
        cellphoneToEmailButtonImage = builder.cellphoneToEmailButtonImage;
        emailToCellphoneButtonImage = builder.emailToCellphoneButtonImage;
        registerIsNeedGuest = builder.registerIsNeedGuest;
        registryCellphoneSuggestText = builder.registryCellphoneSuggestText;
        registryCellphoneSuggestTextColor = builder.registryCellphoneSuggestTextColor;
    }

    /** The library's own look. */
    public static RegisterStyleSetting createDefault() {
        // An untouched Builder supplies every default, including an outlined guest button and no
        // guest option.
        return new RegisterStyleSetting(new Builder(), true);
    }

    public boolean isDefault() { return isDefault; }
    public int getTitleTextColor() { return titleTextColor; }
    public int getBackgroundColor() { return backgroundColor; }
    public int getCountryCodeTextColor() { return countryCodeTextColor; }
    public int getCountryCodeSeparateLineColor() { return countryCodeSeparateLineColor; }
    public int getEditTextTitleInfoTextColor() { return editTextTitleInfoTextColor; }
    public int getEditTextTextColor() { return editTextTextColor; }
    public int getEditTextHintTextColor() { return editTextHintTextColor; }
    public int getEditTextBackgroundColor() { return editTextBackgroundColor; }
    public int getEditTextBorderColor() { return editTextBorderColor; }
    public int getEditTextBorderWidth() { return editTextBorderWidth; }
    public int getEditTextInvalidBorderColor() { return editTextInvalidBorderColor; }
    public int getEditTextInvalidTextColor() { return editTextInvalidTextColor; }
    public int getSeparateLineColor() { return separateLineColor; }
    public int getSeparateTextColor() { return separateTextColor; }
    public int getPolicyTextColor() { return policyTextColor; }
    public ButtonStyleSetting getRegisterButtonStyleSetting() { return registerButtonStyleSetting; }
    public ButtonStyleSetting getCellphoneToEmailButtonStyleSetting() { return cellphoneToEmailButtonStyleSetting; }
    public ButtonStyleSetting getEmailToCellphoneButtonStyleSetting() { return emailToCellphoneButtonStyleSetting; }
    /**
     * When the guest button is filled, this is the same instance that
     * getRegisterButtonStyleSetting() returns.
     */
    public ButtonStyleSetting getGuestButtonStyleSetting() { return guestButtonStyleSetting; }
    public int getCellphoneToEmailButtonImage() { return cellphoneToEmailButtonImage; }
    public int getEmailToCellphoneButtonImage() { return emailToCellphoneButtonImage; }
    public int getGuestIconColor() { return guestIconColor; }
    public boolean getRegisterIsNeedGuest() { return registerIsNeedGuest; }
    /**
     * A string resource id for the cellphone suggestion text, not the text itself.
     */
    public int getRegistryCellphoneSuggestText() { return registryCellphoneSuggestText; }
    public int getRegistryCellphoneSuggestTextColor() { return registryCellphoneSuggestTextColor; }

    /**
     * Every int field starts at a library or platform resource id, none at 0, and both flags start
     * false; each setter overwrites one field and returns this for chaining.
     */
    public static final class Builder {
        private int titleTextColor = R.color.loginlibrary_generalTextColor;
        private int backgroundColor = R.color.loginlibrary_background;
        private int countryCodeTextColor = R.color.loginlibrary_countryCode_spinner_textColor;
        private int countryCodeSeparateLineColor = R.color.loginlibrary_hintTextColor;
        private int editTextTitleInfoTextColor = R.color.loginlibrary_generalTextColor;
        private int editTextTextColor = R.color.loginlibrary_generalTextColor;
        private int editTextHintTextColor = R.color.loginlibrary_hintTextColor;
        private int editTextBackgroundColor = R.color.loginlibrary_editText_background;
        private int editTextBorderColor = android.R.color.transparent;
        private int editTextBorderWidth = R.dimen.loginlibrary_editText_borderWidth;
        private int editTextInvalidBorderColor = R.color.loginlibrary_editText_error_color;
        private int editTextInvalidTextColor = R.color.loginlibrary_editText_error_color;
        /**
         * Read twice by the constructor, once as this field and once as the border of the outlined
         * guest button.
         */
        private int separateLineColor = R.color.loginlibrary_hintTextColor;
        private int separateTextColor = R.color.loginlibrary_generalTextColor;
        private int policyTextColor = R.color.loginlibrary_generalTextColor;
        private ButtonStyleSetting.Builder registerButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();
        private ButtonStyleSetting.Builder cellphoneToEmailButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();
        private ButtonStyleSetting.Builder emailToCellphoneButtonStyleSettingBuilder = new ButtonStyleSetting.Builder();
        private int cellphoneToEmailButtonImage = R.drawable.loginlibrary_icon_email;
        private int emailToCellphoneButtonImage = R.drawable.loginlibrary_icon_cellphone;
        private boolean registerIsNeedGuest = false;
        /**
         * Read only by the constructor to pick the guest look; the built object keeps the
         * resulting look, not this flag.
         */
        private boolean isGuestButtonFilled = false;
        private int registryCellphoneSuggestText = R.string.loginlibrary_registry_cellphone_suggest_text;
        private int registryCellphoneSuggestTextColor = R.color.loginlibrary_hintTextColor;

        public Builder setTitleTextColor(@ColorRes int id) { titleTextColor = id; return this; }
        public Builder setBackgroundColor(@DrawableRes int id) { backgroundColor = id; return this; }
        public Builder setCountryCodeTextColor(@ColorRes int id) { countryCodeTextColor = id; return this; }
        public Builder setCountryCodeSeparateLineColor(@ColorRes int id) { countryCodeSeparateLineColor = id; return this; }
        public Builder setEditTextTitleInfoTextColor(@ColorRes int id) { editTextTitleInfoTextColor = id; return this; }
        public Builder setEditTextTextColor(@ColorRes int id) { editTextTextColor = id; return this; }
        public Builder setEditTextHintTextColor(@ColorRes int id) { editTextHintTextColor = id; return this; }
        public Builder setEditTextBackgroundColor(@ColorRes int id) { editTextBackgroundColor = id; return this; }
        public Builder setEditTextBorderColor(@ColorRes int id) { editTextBorderColor = id; return this; }
        public Builder setEditTextBorderWidth(@DimenRes int id) { editTextBorderWidth = id; return this; }
        public Builder setEditTextInvalidBorderColor(@ColorRes int id) { editTextInvalidBorderColor = id; return this; }
        public Builder setEditTextInvalidTextColor(@ColorRes int id) { editTextInvalidTextColor = id; return this; }
        public Builder setSeparateLineColor(@ColorRes int id) { separateLineColor = id; return this; }
        public Builder setSeparateTextColor(@ColorRes int id) { separateTextColor = id; return this; }
        public Builder setPolicyTextColor(@ColorRes int id) { policyTextColor = id; return this; }
        /**
         * Stores the builder by reference, so edits made before build() still count, and a null
         * one fails only when build() runs. In the filled guest case its built look also serves as
         * the guest button.
         */
        public Builder setRegisterButtonStyleSettingBuilder(ButtonStyleSetting.Builder builder) { registerButtonStyleSettingBuilder = builder; return this; }
        public Builder setCellphoneToEmailButtonStyleSettingBuilder(ButtonStyleSetting.Builder builder) { cellphoneToEmailButtonStyleSettingBuilder = builder; return this; }
        /**
         * Same by-reference storage as the register button builder; it is built only in the
         * constructor.
         */
        public Builder setEmailToCellphoneButtonStyleSettingBuilder(ButtonStyleSetting.Builder builder) { emailToCellphoneButtonStyleSettingBuilder = builder; return this; }
        public Builder setCellphoneToEmailButtonImage(@DrawableRes int id) { cellphoneToEmailButtonImage = id; return this; }
        public Builder setEmailToCellphoneButtonImage(@DrawableRes int id) { emailToCellphoneButtonImage = id; return this; }
        /** Whether the register pages offer to go on as a guest. */
        public Builder setRegisterIsNeedGuest(boolean isNeed) { registerIsNeedGuest = isNeed; return this; }
        /** True: the guest button looks like the register button; false: it is only outlined. */
        public Builder setGuestButtonStyle(boolean isFilled) { isGuestButtonFilled = isFilled; return this; }
        public Builder setRegistryCellphoneSuggestText(@StringRes int id) { registryCellphoneSuggestText = id; return this; }
        public Builder setRegistryCellphoneSuggestTextColor(@ColorRes int id) { registryCellphoneSuggestTextColor = id; return this; }

        /**
         * Passes false. Each call rebuilds the nested button builders and, in the outlined case, a
         * fresh guest look from the current separator colors.
         */
        public RegisterStyleSetting build() {
            return new RegisterStyleSetting(this, false);
        }
    }
}
