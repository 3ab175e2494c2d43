/*
 * Wraps an inflated email-registration layout and exposes each of its views, plus two nested
 * include bindings, as a typed final field. Calls flow one way: either inflate overload inflates
 * the layout, optionally attaches it, and passes the root to bind. bind looks up each required ID
 * under the root in a fixed order, wraps the toolbar and loading includes in their own bindings,
 * and hands everything to the private constructor. If any lookup returns null, no instance is
 * built. Instead a NullPointerException naming the first missing ID is thrown. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

/**
 * Every field is final, set once by the constructor and never reassigned, so an instance stays
 * tied to the one view tree it was bound against. Inflating again gives a new tree and needs a new
 * binding.
 */
public final class FragmentRegistryEmailLoginlinbraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline divideLineTopGuideline;

  @NonNull
  public final Guideline emailAccountEditTextTopGuideline;

  @NonNull
  public final TextView emailAccountErrorInfoTextView;

  @NonNull
  public final TextView emailAccountInputInfoTextView;

  @NonNull
  public final Guideline emailRegistryLeftGuideline;

  @NonNull
  public final Guideline emailRegistryRightGuideline;

  @NonNull
  public final ImageView fbIconImageView;

  @NonNull
  public final Button fbRegistryButton;

  @NonNull
  public final TextView fbRegistryButtonTextTextView;

  @NonNull
  public final Guideline fbRegistryButtonTopGuideline;

  @NonNull
  public final Button goToCellphoneButton;

  @NonNull
  public final ImageView goToCellphoneButtonIconImageView;

  @NonNull
  public final TextView goToCellphoneButtonInfoTextView;

  @NonNull
  public final Button guestButton;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view. Setting its visibility applies
   * to the views it references, so those can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group guestButtonGroup;

  @NonNull
  public final TextView guestButtonTextTextView;

  @NonNull
  public final ImageView guestIconImageView;

  /**
   * Typed as the nested binding, not a View, so the loading layout's children are reached through
   * loadingInclude's own fields.
   */
  @NonNull
  public final LoginLibraryLayoutLoadingBinding loadingInclude;

  @NonNull
  public final Guideline moreActionButtonFirstTopGuideline;

  @NonNull
  public final Guideline moreActionButtonSecondTopGuideline;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView otherWayInfoTextView;

  /**
   * Typed only as View, so this and the right-hand divider offer just the base View API. bind
   * accepts whatever view carries the ID.
   */
  @NonNull
  public final View otherWayLeftDivideLineView;

  @NonNull
  public final View otherWayRightDivideLineView;

  @NonNull
  public final TextView privacyLicenseTextTextView;

  @NonNull
  public final TextView privacyServiceStartTextView;

  @NonNull
  public final Guideline privacyTopGuideline;

  @NonNull
  public final EditText registryEmailAccountEditText;

  /**
   * Same object as the one getRoot returns; changing one changes the other.
   */
  @NonNull
  public final ConstraintLayout registryEmailConstraintLayout;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  @NonNull
  public final TextView serviceLicenseTextTextView;

  @NonNull
  public final TextView servicePrivacyAndTextView;

  @NonNull
  public final TextView suggestionWordTextView;

  @NonNull
  public final Guideline suggestionWordTextViewTopGuideline;

  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument order
   * bind uses, since many parameters share a type.
   */
  private FragmentRegistryEmailLoginlinbraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline divideLineTopGuideline,
      @NonNull Guideline emailAccountEditTextTopGuideline,
      @NonNull TextView emailAccountErrorInfoTextView,
      @NonNull TextView emailAccountInputInfoTextView,
      @NonNull Guideline emailRegistryLeftGuideline,
      @NonNull Guideline emailRegistryRightGuideline, @NonNull ImageView fbIconImageView,
      @NonNull Button fbRegistryButton, @NonNull TextView fbRegistryButtonTextTextView,
      @NonNull Guideline fbRegistryButtonTopGuideline, @NonNull Button goToCellphoneButton,
      @NonNull ImageView goToCellphoneButtonIconImageView,
      @NonNull TextView goToCellphoneButtonInfoTextView, @NonNull Button guestButton,
      @NonNull Group guestButtonGroup, @NonNull TextView guestButtonTextTextView,
      @NonNull ImageView guestIconImageView,
      @NonNull LoginLibraryLayoutLoadingBinding loadingInclude,
      @NonNull Guideline moreActionButtonFirstTopGuideline,
      @NonNull Guideline moreActionButtonSecondTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView otherWayInfoTextView, @NonNull View otherWayLeftDivideLineView,
      @NonNull View otherWayRightDivideLineView, @NonNull TextView privacyLicenseTextTextView,
      @NonNull TextView privacyServiceStartTextView, @NonNull Guideline privacyTopGuideline,
      @NonNull EditText registryEmailAccountEditText,
      @NonNull ConstraintLayout registryEmailConstraintLayout,
      @NonNull Guideline registryFullLeftGuideline, @NonNull Guideline registryFullRightGuideline,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull TextView serviceLicenseTextTextView, @NonNull TextView servicePrivacyAndTextView,
      @NonNull TextView suggestionWordTextView,
      @NonNull Guideline suggestionWordTextViewTopGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
    this.rootView = rootView;
    this.divideLineTopGuideline = divideLineTopGuideline;
    this.emailAccountEditTextTopGuideline = emailAccountEditTextTopGuideline;
    this.emailAccountErrorInfoTextView = emailAccountErrorInfoTextView;
    this.emailAccountInputInfoTextView = emailAccountInputInfoTextView;
    this.emailRegistryLeftGuideline = emailRegistryLeftGuideline;
    this.emailRegistryRightGuideline = emailRegistryRightGuideline;
    this.fbIconImageView = fbIconImageView;
    this.fbRegistryButton = fbRegistryButton;
    this.fbRegistryButtonTextTextView = fbRegistryButtonTextTextView;
    this.fbRegistryButtonTopGuideline = fbRegistryButtonTopGuideline;
    this.goToCellphoneButton = goToCellphoneButton;
    this.goToCellphoneButtonIconImageView = goToCellphoneButtonIconImageView;
    this.goToCellphoneButtonInfoTextView = goToCellphoneButtonInfoTextView;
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
    this.privacyServiceStartTextView = privacyServiceStartTextView;
    this.privacyTopGuideline = privacyTopGuideline;
    this.registryEmailAccountEditText = registryEmailAccountEditText;
    this.registryEmailConstraintLayout = registryEmailConstraintLayout;
    this.registryFullLeftGuideline = registryFullLeftGuideline;
    this.registryFullRightGuideline = registryFullRightGuideline;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.serviceLicenseTextTextView = serviceLicenseTextTextView;
    this.servicePrivacyAndTextView = servicePrivacyAndTextView;
    this.suggestionWordTextView = suggestionWordTextView;
    this.suggestionWordTextViewTopGuideline = suggestionWordTextViewTopGuideline;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistryEmailLoginlinbraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The caller must add getRoot() to a container,
    // and the root's layout parameters are not derived from any parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistryEmailLoginlinbraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build fitting layout parameters; attachToRoot
    // is false, so the view is not added here. This keeps the inflated root itself, rather than
    // the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.fragment_registry_email_loginlinbrary, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistryEmailLoginlinbraryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // Leaving this labeled block by break skips the return and reaches the throw below, with id
    // holding the last ID tried. For example, if only guest_button_group is missing, the lookups
    // through guest_button succeed, id is set to R.id.guest_button_group, the lookup returns null,
    // and the exception names that resource. Lookups after it never run, so a second missing ID
    // further down shows up only once the first one is present.
    missingId: {
      id = R.id.divideLine_top_guideline;
      Guideline divideLineTopGuideline = rootView.findViewById(id);
      if (divideLineTopGuideline == null) {
        break missingId;
      }

      id = R.id.email_account_editText_top_guideline;
      Guideline emailAccountEditTextTopGuideline = rootView.findViewById(id);
      if (emailAccountEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.email_account_error_Info_textView;
      TextView emailAccountErrorInfoTextView = rootView.findViewById(id);
      if (emailAccountErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.email_account_input_info_textView;
      TextView emailAccountInputInfoTextView = rootView.findViewById(id);
      if (emailAccountInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.email_registry_left_guideline;
      Guideline emailRegistryLeftGuideline = rootView.findViewById(id);
      if (emailRegistryLeftGuideline == null) {
        break missingId;
      }

      id = R.id.email_registry_right_guideline;
      Guideline emailRegistryRightGuideline = rootView.findViewById(id);
      if (emailRegistryRightGuideline == null) {
        break missingId;
      }

      id = R.id.fb_icon_imageView;
      ImageView fbIconImageView = rootView.findViewById(id);
      if (fbIconImageView == null) {
        break missingId;
      }

      id = R.id.fb_registry_button;
      Button fbRegistryButton = rootView.findViewById(id);
      if (fbRegistryButton == null) {
        break missingId;
      }

      id = R.id.fb_registry_button_text_textView;
      TextView fbRegistryButtonTextTextView = rootView.findViewById(id);
      if (fbRegistryButtonTextTextView == null) {
        break missingId;
      }

      id = R.id.fb_registry_button_top_guideline;
      Guideline fbRegistryButtonTopGuideline = rootView.findViewById(id);
      if (fbRegistryButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.go_to_cellphone_button;
      Button goToCellphoneButton = rootView.findViewById(id);
      if (goToCellphoneButton == null) {
        break missingId;
      }

      id = R.id.goTo_cellphone_button_icon_imageView;
      ImageView goToCellphoneButtonIconImageView = rootView.findViewById(id);
      if (goToCellphoneButtonIconImageView == null) {
        break missingId;
      }

      id = R.id.goTo_cellphone_button_info_textView;
      TextView goToCellphoneButtonInfoTextView = rootView.findViewById(id);
      if (goToCellphoneButtonInfoTextView == null) {
        break missingId;
      }

      id = R.id.guest_button;
      Button guestButton = rootView.findViewById(id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.guest_button_group;
      Group guestButtonGroup = rootView.findViewById(id);
      if (guestButtonGroup == null) {
        break missingId;
      }

      id = R.id.guest_button_text_textView;
      TextView guestButtonTextTextView = rootView.findViewById(id);
      if (guestButtonTextTextView == null) {
        break missingId;
      }

      id = R.id.guest_icon_imageView;
      ImageView guestIconImageView = rootView.findViewById(id);
      if (guestIconImageView == null) {
        break missingId;
      }

      // The loading include is checked and bound in the middle of the sequence. If its own bind
      // throws, the lookups that follow never run, so a later missing ID in this layout goes
      // unreported.
      id = R.id.loading_include;
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      LoginLibraryLayoutLoadingBinding binding_loadingInclude = LoginLibraryLayoutLoadingBinding.bind(loadingInclude);

      id = R.id.more_action_button_first_top_guideline;
      Guideline moreActionButtonFirstTopGuideline = rootView.findViewById(id);
      if (moreActionButtonFirstTopGuideline == null) {
        break missingId;
      }

      id = R.id.more_action_button_second_top_guideline;
      Guideline moreActionButtonSecondTopGuideline = rootView.findViewById(id);
      if (moreActionButtonSecondTopGuideline == null) {
        break missingId;
      }

      // The ID name next_step_button also appears in the password layout's binding. findViewById
      // searches only rootView's own subtree, so each binding finds the button in its own layout.
      id = R.id.next_step_button;
      Button nextStepButton = rootView.findViewById(id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.other_way_info_textView;
      TextView otherWayInfoTextView = rootView.findViewById(id);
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
      TextView privacyLicenseTextTextView = rootView.findViewById(id);
      if (privacyLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.privacy_service_start_textView;
      TextView privacyServiceStartTextView = rootView.findViewById(id);
      if (privacyServiceStartTextView == null) {
        break missingId;
      }

      id = R.id.privacy_top_guideline;
      Guideline privacyTopGuideline = rootView.findViewById(id);
      if (privacyTopGuideline == null) {
        break missingId;
      }

      id = R.id.registry_email_account_editText;
      EditText registryEmailAccountEditText = rootView.findViewById(id);
      if (registryEmailAccountEditText == null) {
        break missingId;
      }

      // Takes the root directly, with no ID check. A root of any other type fails here with
      // ClassCastException, and the view IDs checked above have already passed by then.
      ConstraintLayout registryEmailConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.registry_full_left_guideline;
      Guideline registryFullLeftGuideline = rootView.findViewById(id);
      if (registryFullLeftGuideline == null) {
        break missingId;
      }

      id = R.id.registry_full_right_guideline;
      Guideline registryFullRightGuideline = rootView.findViewById(id);
      if (registryFullRightGuideline == null) {
        break missingId;
      }

      id = R.id.send_request_button_top_guideline;
      Guideline sendRequestButtonTopGuideline = rootView.findViewById(id);
      if (sendRequestButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.service_license_text_textView;
      TextView serviceLicenseTextTextView = rootView.findViewById(id);
      if (serviceLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.service_privacy_and_textView;
      TextView servicePrivacyAndTextView = rootView.findViewById(id);
      if (servicePrivacyAndTextView == null) {
        break missingId;
      }

      id = R.id.suggestion_word_textView;
      TextView suggestionWordTextView = rootView.findViewById(id);
      if (suggestionWordTextView == null) {
        break missingId;
      }

      id = R.id.suggestion_word_textView_top_guideline;
      Guideline suggestionWordTextViewTopGuideline = rootView.findViewById(id);
      if (suggestionWordTextViewTopGuideline == null) {
        break missingId;
      }

      // Checked last. The include is found as a plain View first, so a missing include is reported
      // through id like the others, and only then wrapped by the toolbar binding's bind.
      id = R.id.toolbar_include;
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      // Arguments are positional and several neighbours share a type, for example the Guidelines
      // and TextViews. Swapping two of them still compiles but stores each view in the other's
      // field, so this order must track the constructor's parameter list exactly.
      return new FragmentRegistryEmailLoginlinbraryBinding((ConstraintLayout) rootView,
          divideLineTopGuideline, emailAccountEditTextTopGuideline, emailAccountErrorInfoTextView,
          emailAccountInputInfoTextView, emailRegistryLeftGuideline, emailRegistryRightGuideline,
          fbIconImageView, fbRegistryButton, fbRegistryButtonTextTextView,
          fbRegistryButtonTopGuideline, goToCellphoneButton, goToCellphoneButtonIconImageView,
          goToCellphoneButtonInfoTextView, guestButton, guestButtonGroup, guestButtonTextTextView,
          guestIconImageView, binding_loadingInclude, moreActionButtonFirstTopGuideline,
          moreActionButtonSecondTopGuideline, nextStepButton, otherWayInfoTextView,
          otherWayLeftDivideLineView, otherWayRightDivideLineView, privacyLicenseTextTextView,
          privacyServiceStartTextView, privacyTopGuideline, registryEmailAccountEditText,
          registryEmailConstraintLayout, registryFullLeftGuideline, registryFullRightGuideline,
          sendRequestButtonTopGuideline, serviceLicenseTextTextView, servicePrivacyAndTextView,
          suggestionWordTextView, suggestionWordTextViewTopGuideline, binding_toolbarInclude);
    }
    // getResourceName converts the numeric ID held in id into its full resource name, so the
    // exception message points to the exact view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
