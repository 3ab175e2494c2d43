/*
 * Gives typed, final references to every required view of the
 * fragment_registry_cellphone_loginlibrary layout, so callers reach them without their own
 * lookups. A caller either inflates the layout through one of the two inflate methods, which both
 * end in bind, or hands an already inflated root straight to bind. bind looks up each id in a
 * fixed order, casts each view to its widget class, and wraps the two included layouts in their
 * own binding objects. Only then does it call the private constructor, so an instance exists only
 * once every lookup has succeeded. The root must be a ConstraintLayout and is exposed both through
 * getRoot and a public field.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

/**
 * 註冊頁面 - 手機
 */
public final class FragmentRegistryCellphoneLoginlibraryBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind passes the same object here and to
     * registryPhoneConstraintLayout, so both names point at one view.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final TextView cellphoneAccountEditTextBackgroundTextView;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline cellphoneAccountEditTextTopGuideline;

    @NonNull
    public final TextView cellphoneAccountErrorInfoTextView;

    @NonNull
    public final TextView cellphoneAccountInputInfoTextView;

    @NonNull
    public final Spinner cellphoneCountryCodeSpinner;

    @NonNull
    public final Button cellphoneGoToEmailButton;

    @NonNull
    public final TextView divideLineCellphoneTextView;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline divideLineTopGuideline;

    @NonNull
    public final ImageView fbIconImageView;

    @NonNull
    public final Button fbRegistryButton;

    @NonNull
    public final TextView fbRegistryButtonTextTextView;

    @NonNull
    public final ImageView goToCellphoneButtonIconImageView;

    @NonNull
    public final TextView goToEmailInfoTextView;

    @NonNull
    public final Button guestButton;

    /**
     * A ConstraintLayout Group rather than a drawn widget; it is still looked up and null-checked
     * like the others, so its id must exist under the root or bind fails.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group guestButtonGroup;

    @NonNull
    public final TextView guestButtonTextTextView;

    @NonNull
    public final ImageView guestIconImageView;

    /**
     * Holds the binding of the included loading layout, not the include's view; bind builds it
     * from the view found under R.id.loading_include, so the include's children are reached
     * through this object.
     */
    @NonNull
    public final LoginLibraryLayoutLoadingBinding loadingInclude;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline moreActionButtonFirstTopGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline moreActionButtonSecondTopGuideline;

    @NonNull
    public final Button nextStepButton;

    @NonNull
    public final TextView otherWayInfoTextView;

    /**
     * Typed only as View because bind does no narrower cast for this id; the same holds for
     * otherWayRightDivideLineView.
     */
    @NonNull
    public final View otherWayLeftDivideLineView;

    @NonNull
    public final View otherWayRightDivideLineView;

    @NonNull
    public final TextView privacyLicenseTextTextView;

    @NonNull
    public final TextView privacySecviceStartTextView;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline privacyTopGuideline;

    @NonNull
    public final EditText registryCellphoneAccountEditText;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline registryFullLeftGuideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline registryFullRightGuideline;

    /**
     * Not found by id: bind fills it by casting the root itself, so it is the same object as
     * rootView and getRoot().
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout registryPhoneConstraintLayout;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline sendRequestButtonTopGuideline;

    @NonNull
    public final TextView serviceLicenseTextTextView;

    @NonNull
    public final TextView servicePrivacyAndTextView;

    @NonNull
    public final TextView suggestionWordTextView;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline suggestionWordTextViewTopGuideline;

    /**
     * Binding of the included toolbar layout, built in bind from the view under
     * R.id.toolbar_include, like loadingInclude.
     */
    @NonNull
    public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

    /**
     * Private, so bind is the only way to create an instance, and every argument is a view bind
     * has already found and checked for null. The parameter order must match the argument list in
     * bind's return statement; many parameters share a type, so swapping two would still compile
     * but store views under the wrong fields.
     */
    private FragmentRegistryCellphoneLoginlibraryBinding(@NonNull
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            @NonNull TextView cellphoneAccountEditTextBackgroundTextView,
            @NonNull
            androidx.constraintlayout.widget.Guideline cellphoneAccountEditTextTopGuideline,
            @NonNull TextView cellphoneAccountErrorInfoTextView,
            @NonNull TextView cellphoneAccountInputInfoTextView,
            @NonNull Spinner cellphoneCountryCodeSpinner,
            @NonNull Button cellphoneGoToEmailButton, @NonNull TextView divideLineCellphoneTextView,
            @NonNull
            androidx.constraintlayout.widget.Guideline divideLineTopGuideline,
            @NonNull ImageView fbIconImageView, @NonNull Button fbRegistryButton,
            @NonNull TextView fbRegistryButtonTextTextView,
            @NonNull ImageView goToCellphoneButtonIconImageView,
            @NonNull TextView goToEmailInfoTextView, @NonNull Button guestButton,
            @NonNull
            androidx.constraintlayout.widget.Group guestButtonGroup,
            @NonNull TextView guestButtonTextTextView, @NonNull ImageView guestIconImageView,
            @NonNull LoginLibraryLayoutLoadingBinding loadingInclude,
            @NonNull
            androidx.constraintlayout.widget.Guideline moreActionButtonFirstTopGuideline,
            @NonNull
            androidx.constraintlayout.widget.Guideline moreActionButtonSecondTopGuideline,
            @NonNull Button nextStepButton, @NonNull TextView otherWayInfoTextView,
            @NonNull View otherWayLeftDivideLineView, @NonNull View otherWayRightDivideLineView,
            @NonNull TextView privacyLicenseTextTextView,
            @NonNull TextView privacySecviceStartTextView,
            @NonNull
            androidx.constraintlayout.widget.Guideline privacyTopGuideline,
            @NonNull EditText registryCellphoneAccountEditText,
            @NonNull
            androidx.constraintlayout.widget.Guideline registryFullLeftGuideline,
            @NonNull
            androidx.constraintlayout.widget.Guideline registryFullRightGuideline,
            @NonNull
            androidx.constraintlayout.widget.ConstraintLayout registryPhoneConstraintLayout,
            @NonNull
            androidx.constraintlayout.widget.Guideline sendRequestButtonTopGuideline,
            @NonNull TextView serviceLicenseTextTextView,
            @NonNull TextView servicePrivacyAndTextView, @NonNull TextView suggestionWordTextView,
            @NonNull
            androidx.constraintlayout.widget.Guideline suggestionWordTextViewTopGuideline,
            @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
        // Plain stores with no checks, because bind has already turned any missing view into an
        // exception before this runs.
        this.rootView = rootView;
        this.cellphoneAccountEditTextBackgroundTextView = cellphoneAccountEditTextBackgroundTextView;
        this.cellphoneAccountEditTextTopGuideline = cellphoneAccountEditTextTopGuideline;
        this.cellphoneAccountErrorInfoTextView = cellphoneAccountErrorInfoTextView;
        this.cellphoneAccountInputInfoTextView = cellphoneAccountInputInfoTextView;
        this.cellphoneCountryCodeSpinner = cellphoneCountryCodeSpinner;
        this.cellphoneGoToEmailButton = cellphoneGoToEmailButton;
        this.divideLineCellphoneTextView = divideLineCellphoneTextView;
        this.divideLineTopGuideline = divideLineTopGuideline;
        this.fbIconImageView = fbIconImageView;
        this.fbRegistryButton = fbRegistryButton;
        this.fbRegistryButtonTextTextView = fbRegistryButtonTextTextView;
        this.goToCellphoneButtonIconImageView = goToCellphoneButtonIconImageView;
        this.goToEmailInfoTextView = goToEmailInfoTextView;
        this.guestButton = guestButton;
        this.guestButtonGroup = guestButtonGroup;
        this.guestButtonTextTextView = guestButtonTextTextView;
        this.guestIconImageView = guestIconImageView;
        this.loadingInclude = loadingInclude;
        this.moreActionButtonFirstTopGuideline = moreActionButtonFirstTopGuideline;
        this.moreActionButtonSecondTopGuideline = moreActionButtonSecondTopGuideline;
        this.nextStepButton = nextStepButton;
        this.otherWayInfoTextView = otherWayInfoTextView;
        this.otherWayLeftDivideLineView = otherWayLeftDivideLineView;
        this.otherWayRightDivideLineView = otherWayRightDivideLineView;
        this.privacyLicenseTextTextView = privacyLicenseTextTextView;
        this.privacySecviceStartTextView = privacySecviceStartTextView;
        this.privacyTopGuideline = privacyTopGuideline;
        this.registryCellphoneAccountEditText = registryCellphoneAccountEditText;
        this.registryFullLeftGuideline = registryFullLeftGuideline;
        this.registryFullRightGuideline = registryFullRightGuideline;
        this.registryPhoneConstraintLayout = registryPhoneConstraintLayout;
        this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
        this.serviceLicenseTextTextView = serviceLicenseTextTextView;
        this.servicePrivacyAndTextView = servicePrivacyAndTextView;
        this.suggestionWordTextView = suggestionWordTextView;
        this.suggestionWordTextViewTopGuideline = suggestionWordTextViewTopGuideline;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegistryCellphoneLoginlibraryBinding inflate(@NonNull
            LayoutInflater inflater) {
        // Form for when no parent is known: a null parent and false mean the root is neither
        // attached nor given layout parameters built from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true, the null parent reaches
     * parent.addView below and a NullPointerException is thrown.
     */
    @NonNull
    public static FragmentRegistryCellphoneLoginlibraryBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by hand below. Passing
        // parent still lets the inflater build layout parameters that suit it, and because the
        // view comes back unattached, root is the layout's own top view rather than the parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_registry_cellphone_loginlibrary, parent, false);
        if (attachToParent) {
            // Attached only after inflation; bind works the same either way, since its lookups
            // search below root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains the required ids, such as a root inflated elsewhere;
     * findViewById searches the given view and its descendants, so the ids need not be direct
     * children. A view of the wrong class under an id makes its cast throw ClassCastException
     * instead of the missing-view error below.
     */
    @NonNull
    public static FragmentRegistryCellphoneLoginlibraryBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with its id kept in "id".
        int id;
        // The block ends in a return, so control only reaches the code after it through a break,
        // which means some lookup returned null.
        missingId: {
            // The order of these checks decides which id is reported when several are missing:
            // only the first null one is named. For example, if both guest_button and
            // next_step_button are absent, the break happens with id set to R.id.guest_button and
            // the next_step_button lookup never runs.
            id = R.id.cellphone_account_editText_background_textView;
            TextView cellphoneAccountEditTextBackgroundTextView = (TextView) rootView.findViewById(id);
            if (cellphoneAccountEditTextBackgroundTextView == null) {
                break missingId;
            }

            id = R.id.cellphone_account_editText_top_guideline;
            androidx.constraintlayout.widget.Guideline cellphoneAccountEditTextTopGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (cellphoneAccountEditTextTopGuideline == null) {
                break missingId;
            }

            id = R.id.cellphone_account_error_info_textView;
            TextView cellphoneAccountErrorInfoTextView = (TextView) rootView.findViewById(id);
            if (cellphoneAccountErrorInfoTextView == null) {
                break missingId;
            }

            id = R.id.cellphone_account_input_info_textView;
            TextView cellphoneAccountInputInfoTextView = (TextView) rootView.findViewById(id);
            if (cellphoneAccountInputInfoTextView == null) {
                break missingId;
            }

            id = R.id.cellphone_countryCode_spinner;
            Spinner cellphoneCountryCodeSpinner = (Spinner) rootView.findViewById(id);
            if (cellphoneCountryCodeSpinner == null) {
                break missingId;
            }

            id = R.id.cellphone_goTo_email_button;
            Button cellphoneGoToEmailButton = (Button) rootView.findViewById(id);
            if (cellphoneGoToEmailButton == null) {
                break missingId;
            }

            id = R.id.divideLine_cellphone_textView;
            TextView divideLineCellphoneTextView = (TextView) rootView.findViewById(id);
            if (divideLineCellphoneTextView == null) {
                break missingId;
            }

            id = R.id.divideLine_top_guideline;
            androidx.constraintlayout.widget.Guideline divideLineTopGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (divideLineTopGuideline == null) {
                break missingId;
            }

            id = R.id.fb_icon_imageView;
            ImageView fbIconImageView = (ImageView) rootView.findViewById(id);
            if (fbIconImageView == null) {
                break missingId;
            }

            id = R.id.fb_registry_button;
            Button fbRegistryButton = (Button) rootView.findViewById(id);
            if (fbRegistryButton == null) {
                break missingId;
            }

            id = R.id.fb_registry_button_text_textView;
            TextView fbRegistryButtonTextTextView = (TextView) rootView.findViewById(id);
            if (fbRegistryButtonTextTextView == null) {
                break missingId;
            }

            id = R.id.goTo_cellphone_button_icon_imageView;
            ImageView goToCellphoneButtonIconImageView = (ImageView) rootView.findViewById(id);
            if (goToCellphoneButtonIconImageView == null) {
                break missingId;
            }

            id = R.id.goTo_email_info_textView;
            TextView goToEmailInfoTextView = (TextView) rootView.findViewById(id);
            if (goToEmailInfoTextView == null) {
                break missingId;
            }

            id = R.id.guest_button;
            Button guestButton = (Button) rootView.findViewById(id);
            if (guestButton == null) {
                break missingId;
            }

            id = R.id.guest_button_group;
            androidx.constraintlayout.widget.Group guestButtonGroup = (androidx.constraintlayout.widget.Group) rootView.findViewById(id);
            if (guestButtonGroup == null) {
                break missingId;
            }

            id = R.id.guest_button_text_textView;
            TextView guestButtonTextTextView = (TextView) rootView.findViewById(id);
            if (guestButtonTextTextView == null) {
                break missingId;
            }

            id = R.id.guest_icon_imageView;
            ImageView guestIconImageView = (ImageView) rootView.findViewById(id);
            if (guestIconImageView == null) {
                break missingId;
            }

            id = R.id.loading_include;
            // Looked up as a plain View because only its presence is checked here; its contents
            // are handled by the nested binding.
            View loadingInclude = rootView.findViewById(id);
            if (loadingInclude == null) {
                break missingId;
            }
            // Built right after the null check, so the nested binding's own lookups run before any
            // later id in this method is checked, and the value kept is the nested binding rather
            // than the include view.
            LoginLibraryLayoutLoadingBinding binding_loadingInclude = LoginLibraryLayoutLoadingBinding.bind(loadingInclude);

            id = R.id.more_action_button_first_top_guideline;
            androidx.constraintlayout.widget.Guideline moreActionButtonFirstTopGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (moreActionButtonFirstTopGuideline == null) {
                break missingId;
            }

            id = R.id.more_action_button_second_top_guideline;
            androidx.constraintlayout.widget.Guideline moreActionButtonSecondTopGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (moreActionButtonSecondTopGuideline == null) {
                break missingId;
            }

            id = R.id.next_step_button;
            Button nextStepButton = (Button) rootView.findViewById(id);
            if (nextStepButton == null) {
                break missingId;
            }

            id = R.id.other_way_info_textView;
            TextView otherWayInfoTextView = (TextView) rootView.findViewById(id);
            if (otherWayInfoTextView == null) {
                break missingId;
            }

            id = R.id.other_way_left_divideLine_view;
            View otherWayLeftDivideLineView = rootView.findViewById(id);
            if (otherWayLeftDivideLineView == null) {
                break missingId;
            }

            id = R.id.other_way_right_divideLine_view;
            View otherWayRightDivideLineView = rootView.findViewById(id);
            if (otherWayRightDivideLineView == null) {
                break missingId;
            }

            id = R.id.privacy_license_text_textView;
            TextView privacyLicenseTextTextView = (TextView) rootView.findViewById(id);
            if (privacyLicenseTextTextView == null) {
                break missingId;
            }

            id = R.id.privacy_secvice_start_textView;
            TextView privacySecviceStartTextView = (TextView) rootView.findViewById(id);
            if (privacySecviceStartTextView == null) {
                break missingId;
            }

            id = R.id.privacy_top_guideline;
            androidx.constraintlayout.widget.Guideline privacyTopGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (privacyTopGuideline == null) {
                break missingId;
            }

            id = R.id.registry_cellphone_account_editText;
            EditText registryCellphoneAccountEditText = (EditText) rootView.findViewById(id);
            if (registryCellphoneAccountEditText == null) {
                break missingId;
            }

            id = R.id.registry_full_left_guideline;
            androidx.constraintlayout.widget.Guideline registryFullLeftGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (registryFullLeftGuideline == null) {
                break missingId;
            }

            id = R.id.registry_full_right_guideline;
            androidx.constraintlayout.widget.Guideline registryFullRightGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (registryFullRightGuideline == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so a root that is not a ConstraintLayout
            // throws ClassCastException here, but only after every earlier id was found; a missing
            // earlier id is reported first.
            androidx.constraintlayout.widget.ConstraintLayout registryPhoneConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            // Lookups resume after the root cast; the ids from here on are still checked before
            // the toolbar include.
            id = R.id.send_request_button_top_guideline;
            androidx.constraintlayout.widget.Guideline sendRequestButtonTopGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (sendRequestButtonTopGuideline == null) {
                break missingId;
            }

            id = R.id.service_license_text_textView;
            TextView serviceLicenseTextTextView = (TextView) rootView.findViewById(id);
            if (serviceLicenseTextTextView == null) {
                break missingId;
            }

            id = R.id.service_privacy_and_textView;
            TextView servicePrivacyAndTextView = (TextView) rootView.findViewById(id);
            if (servicePrivacyAndTextView == null) {
                break missingId;
            }

            id = R.id.suggestion_word_textView;
            TextView suggestionWordTextView = (TextView) rootView.findViewById(id);
            if (suggestionWordTextView == null) {
                break missingId;
            }

            id = R.id.suggestion_word_textView_top_guideline;
            androidx.constraintlayout.widget.Guideline suggestionWordTextViewTopGuideline = (androidx.constraintlayout.widget.Guideline) rootView.findViewById(id);
            if (suggestionWordTextViewTopGuideline == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            // Last lookup in the sequence; if this succeeds, every required view has been found.
            View toolbarInclude = rootView.findViewById(id);
            if (toolbarInclude == null) {
                break missingId;
            }
            // Same pattern as the loading include: the nested binding is built from the include
            // view and stored in its place.
            LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

            // The second cast of rootView cannot fail here, because the same cast already
            // succeeded at the registryPhoneConstraintLayout step; binding_loadingInclude and
            // binding_toolbarInclude go in place of the raw include views.
            return new FragmentRegistryCellphoneLoginlibraryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cellphoneAccountEditTextBackgroundTextView, cellphoneAccountEditTextTopGuideline, cellphoneAccountErrorInfoTextView, cellphoneAccountInputInfoTextView, cellphoneCountryCodeSpinner, cellphoneGoToEmailButton, divideLineCellphoneTextView, divideLineTopGuideline, fbIconImageView, fbRegistryButton, fbRegistryButtonTextTextView, goToCellphoneButtonIconImageView, goToEmailInfoTextView, guestButton, guestButtonGroup, guestButtonTextTextView, guestIconImageView, binding_loadingInclude, moreActionButtonFirstTopGuideline, moreActionButtonSecondTopGuideline, nextStepButton, otherWayInfoTextView, otherWayLeftDivideLineView, otherWayRightDivideLineView, privacyLicenseTextTextView, privacySecviceStartTextView, privacyTopGuideline, registryCellphoneAccountEditText, registryFullLeftGuideline, registryFullRightGuideline, registryPhoneConstraintLayout, sendRequestButtonTopGuideline, serviceLicenseTextTextView, servicePrivacyAndTextView, suggestionWordTextView, suggestionWordTextViewTopGuideline, binding_toolbarInclude);
        }
        // getResourceName turns the numeric id kept at the break back into its full resource name,
        // of the form package:type/entry, so the message names the missing id, for example ending
        // in id/guest_button in the case traced above, instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers of bind and of both inflate methods never
        // receive a partly filled binding; being unchecked, the exception reaches them without any
        // throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
