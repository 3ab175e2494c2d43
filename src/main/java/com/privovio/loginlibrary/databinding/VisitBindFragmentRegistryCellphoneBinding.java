/*
 * Holds typed references to every view of a form screen: text views, a Spinner, an EditText, a
 * Button, several Guidelines and two included sub-layouts. bind walks the ids one at a time in a
 * fixed order and stops at the first one that is absent. Each include is found as a plain view and
 * handed to its own binding class's bind, so its field is a nested binding object rather than a
 * view. The root ConstraintLayout is cast instead of searched for, and it appears twice, as
 * rootView and as registryPhoneConstraintLayout.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class VisitBindFragmentRegistryCellphoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cellphoneAccountEditTextBackgroundTextView;

  @NonNull
  public final Guideline cellphoneAccountEditTextTopGuideline;

  @NonNull
  public final TextView cellphoneAccountErrorInfoTextView;

  @NonNull
  public final TextView cellphoneAccountInputInfoTextView;

  @NonNull
  public final Spinner cellphoneCountryCodeSpinner;

  @NonNull
  public final TextView divideLineCellphoneTextView;

  @NonNull
  public final Guideline fbRegistryButtonTopGuideline;

  /**
   * A nested binding built from the view found under the loading include id, not the raw view.
   */
  @NonNull
  public final VisitBindLayoutLoadingBinding loadingInclude;

  @NonNull
  public final Button nextStepSendRequestButton;

  @NonNull
  public final TextView privacyLicenseTextTextView;

  @NonNull
  public final TextView privacySecviceStartTextView;

  @NonNull
  public final Guideline privacyTopGuideline;

  @NonNull
  public final EditText registryCellphoneAccountEditText;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  /**
   * The root itself. bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout registryPhoneConstraintLayout;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  @NonNull
  public final TextView serviceLicenseTextTextView;

  @NonNull
  public final TextView servicePrivacyAndTextView;

  @NonNull
  public final Guideline suggestionWordTextViewTopGuideline;

  /**
   * A nested binding for the toolbar include, built the same way as loadingInclude.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  /**
   * The parameters are positional, and many share a type (TextView and Guideline recur). The call
   * in bind must list them in exactly this order. A swap would still compile but would point
   * fields at the wrong views.
   */
  private VisitBindFragmentRegistryCellphoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cellphoneAccountEditTextBackgroundTextView,
      @NonNull Guideline cellphoneAccountEditTextTopGuideline,
      @NonNull TextView cellphoneAccountErrorInfoTextView,
      @NonNull TextView cellphoneAccountInputInfoTextView,
      @NonNull Spinner cellphoneCountryCodeSpinner, @NonNull TextView divideLineCellphoneTextView,
      @NonNull Guideline fbRegistryButtonTopGuideline,
      @NonNull VisitBindLayoutLoadingBinding loadingInclude,
      @NonNull Button nextStepSendRequestButton, @NonNull TextView privacyLicenseTextTextView,
      @NonNull TextView privacySecviceStartTextView, @NonNull Guideline privacyTopGuideline,
      @NonNull EditText registryCellphoneAccountEditText,
      @NonNull Guideline registryFullLeftGuideline,
      @NonNull Guideline registryFullRightGuideline,
      @NonNull ConstraintLayout registryPhoneConstraintLayout,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull TextView serviceLicenseTextTextView, @NonNull TextView servicePrivacyAndTextView,
      @NonNull Guideline suggestionWordTextViewTopGuideline,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.cellphoneAccountEditTextBackgroundTextView = cellphoneAccountEditTextBackgroundTextView;
    this.cellphoneAccountEditTextTopGuideline = cellphoneAccountEditTextTopGuideline;
    this.cellphoneAccountErrorInfoTextView = cellphoneAccountErrorInfoTextView;
    this.cellphoneAccountInputInfoTextView = cellphoneAccountInputInfoTextView;
    this.cellphoneCountryCodeSpinner = cellphoneCountryCodeSpinner;
    this.divideLineCellphoneTextView = divideLineCellphoneTextView;
    this.fbRegistryButtonTopGuideline = fbRegistryButtonTopGuideline;
    this.loadingInclude = loadingInclude;
    this.nextStepSendRequestButton = nextStepSendRequestButton;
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
    this.suggestionWordTextViewTopGuideline = suggestionWordTextViewTopGuideline;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as registryPhoneConstraintLayout.
    return rootView;
  }

  @NonNull
  public static VisitBindFragmentRegistryCellphoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached inside the binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentRegistryCellphoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the root itself. Attaching, when requested, is done on the
    // next line.
    View root = inflater.inflate(R.layout.visit_bind_fragment_registry_cellphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindFragmentRegistryCellphoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their field names. That order only decides which
      // id the error names when more than one is missing.
      id = R.id.cellphone_account_editText_background_textView;
      TextView cellphoneAccountEditTextBackgroundTextView = rootView.findViewById(id);
      if (cellphoneAccountEditTextBackgroundTextView == null) {
        break missingId;
      }

      id = R.id.cellphone_account_editText_top_guideline;
      Guideline cellphoneAccountEditTextTopGuideline = rootView.findViewById(id);
      if (cellphoneAccountEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.cellphone_account_error_info_textView;
      TextView cellphoneAccountErrorInfoTextView = rootView.findViewById(id);
      if (cellphoneAccountErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.cellphone_account_input_info_textView;
      TextView cellphoneAccountInputInfoTextView = rootView.findViewById(id);
      if (cellphoneAccountInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.cellphone_countryCode_spinner;
      Spinner cellphoneCountryCodeSpinner = rootView.findViewById(id);
      if (cellphoneCountryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.divideLine_cellphone_textView;
      TextView divideLineCellphoneTextView = rootView.findViewById(id);
      if (divideLineCellphoneTextView == null) {
        break missingId;
      }

      id = R.id.fb_registry_button_top_guideline;
      Guideline fbRegistryButtonTopGuideline = rootView.findViewById(id);
      if (fbRegistryButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.loading_include;
      // Found as a plain View first. A null here breaks out like any other lookup.
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The found view goes to the nested binding's own bind. Whatever that call does runs before
      // the remaining ids here are checked.
      VisitBindLayoutLoadingBinding binding_loadingInclude = VisitBindLayoutLoadingBinding.bind(loadingInclude);

      id = R.id.nextStep_sendRequest_button;
      Button nextStepSendRequestButton = rootView.findViewById(id);
      if (nextStepSendRequestButton == null) {
        break missingId;
      }

      id = R.id.privacy_license_text_textView;
      TextView privacyLicenseTextTextView = rootView.findViewById(id);
      if (privacyLicenseTextTextView == null) {
        break missingId;
      }

      id = R.id.privacy_secvice_start_textView;
      TextView privacySecviceStartTextView = rootView.findViewById(id);
      if (privacySecviceStartTextView == null) {
        break missingId;
      }

      id = R.id.privacy_top_guideline;
      Guideline privacyTopGuideline = rootView.findViewById(id);
      if (privacyTopGuideline == null) {
        break missingId;
      }

      id = R.id.registry_cellphone_account_editText;
      EditText registryCellphoneAccountEditText = rootView.findViewById(id);
      if (registryCellphoneAccountEditText == null) {
        break missingId;
      }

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

      // The root is cast here, midway through the sequence, with no lookup. A root of another
      // class throws ClassCastException only after all the earlier ids were found.
      ConstraintLayout registryPhoneConstraintLayout = (ConstraintLayout) rootView;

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

      id = R.id.suggestion_word_textView_top_guideline;
      Guideline suggestionWordTextViewTopGuideline = rootView.findViewById(id);
      if (suggestionWordTextViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // The last lookup. Like the loading include, it is found as a plain View before being bound.
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar's own bind runs on the found view, after every other id here has been checked.
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      // Arguments follow the constructor's parameter order. Both includes pass their nested
      // bindings, not the raw views that were found.
      return new VisitBindFragmentRegistryCellphoneBinding((ConstraintLayout) rootView,
          cellphoneAccountEditTextBackgroundTextView, cellphoneAccountEditTextTopGuideline,
          cellphoneAccountErrorInfoTextView, cellphoneAccountInputInfoTextView,
          cellphoneCountryCodeSpinner, divideLineCellphoneTextView, fbRegistryButtonTopGuideline,
          binding_loadingInclude, nextStepSendRequestButton, privacyLicenseTextTextView,
          privacySecviceStartTextView, privacyTopGuideline, registryCellphoneAccountEditText,
          registryFullLeftGuideline, registryFullRightGuideline, registryPhoneConstraintLayout,
          sendRequestButtonTopGuideline, serviceLicenseTextTextView, servicePrivacyAndTextView,
          suggestionWordTextViewTopGuideline, binding_toolbarInclude);
    }
    // id holds the value set just before the failing lookup. For example, if everything up to the
    // EditText was found, the message names the EditText's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
