/*
 * Binds the forgot-password screen layout: a tab layout, email and cellphone edit texts, a country
 * code spinner, a group, info text, a send button, several guidelines and an included toolbar.
 * inflate builds the view tree unattached and passes it to bind. bind finds each child by id in a
 * fixed order, wraps the toolbar include in its own binding, and constructs this binding only when
 * all lookups succeed. An absent view among these lookups ends them and raises
 * NullPointerException naming its resource.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentForgorpasswordLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner cellphoneCountryCodeSpinner;

  /**
   * A ConstraintLayout Group, which applies visibility and similar changes to the views it
   * references in one place.
   */
  @NonNull
  public final Group cellphoneEditGroup;

  @NonNull
  public final TextView divideLineCellphoneTextView;

  @NonNull
  public final Guideline editTextTopGuideLine;

  /**
   * Both edit texts are AppCompatEditText; bind assigns the lookup result to that type directly,
   * so a different view class with this id would fail at the assignment.
   */
  @NonNull
  public final AppCompatEditText forgotPasswordCellphoneEditText;

  @NonNull
  public final TextView forgotPasswordCellphoneEditTextBackgroundTextView;

  @NonNull
  public final AppCompatEditText forgotPasswordEmailEditText;

  /**
   * The root view itself; bind casts rootView instead of looking this up.
   */
  @NonNull
  public final ConstraintLayout forgotPasswordPageConstraintLayout;

  @NonNull
  public final TabLayout forgotPasswordTabLayout;

  @NonNull
  public final Guideline infoMessageTopGuideLine;

  @NonNull
  public final TextView pageInfoTextView;

  @NonNull
  public final Button sendRequestButton;

  @NonNull
  public final Guideline sendRequestButtonTopGuideLine;

  /**
   * A nested binding for the included toolbar layout rather than a view; its own fields reach the
   * toolbar's children.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  @NonNull
  public final Guideline typingTypeTabTopGuideLine;

  private FragmentForgorpasswordLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner cellphoneCountryCodeSpinner, @NonNull Group cellphoneEditGroup,
      @NonNull TextView divideLineCellphoneTextView, @NonNull Guideline editTextTopGuideLine,
      @NonNull AppCompatEditText forgotPasswordCellphoneEditText,
      @NonNull TextView forgotPasswordCellphoneEditTextBackgroundTextView,
      @NonNull AppCompatEditText forgotPasswordEmailEditText,
      @NonNull ConstraintLayout forgotPasswordPageConstraintLayout,
      @NonNull TabLayout forgotPasswordTabLayout, @NonNull Guideline infoMessageTopGuideLine,
      @NonNull TextView pageInfoTextView, @NonNull Button sendRequestButton,
      @NonNull Guideline sendRequestButtonTopGuideLine,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude,
      @NonNull Guideline typingTypeTabTopGuideLine) {
    this.rootView = rootView;
    this.cellphoneCountryCodeSpinner = cellphoneCountryCodeSpinner;
    this.cellphoneEditGroup = cellphoneEditGroup;
    this.divideLineCellphoneTextView = divideLineCellphoneTextView;
    this.editTextTopGuideLine = editTextTopGuideLine;
    this.forgotPasswordCellphoneEditText = forgotPasswordCellphoneEditText;
    this.forgotPasswordCellphoneEditTextBackgroundTextView =
        forgotPasswordCellphoneEditTextBackgroundTextView;
    this.forgotPasswordEmailEditText = forgotPasswordEmailEditText;
    this.forgotPasswordPageConstraintLayout = forgotPasswordPageConstraintLayout;
    this.forgotPasswordTabLayout = forgotPasswordTabLayout;
    this.infoMessageTopGuideLine = infoMessageTopGuideLine;
    this.pageInfoTextView = pageInfoTextView;
    this.sendRequestButton = sendRequestButton;
    this.sendRequestButtonTopGuideLine = sendRequestButtonTopGuideLine;
    this.toolbarInclude = toolbarInclude;
    this.typingTypeTabTopGuideLine = typingTypeTabTopGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated root, the same ConstraintLayout as forgotPasswordPageConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentForgorpasswordLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgorpasswordLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout root itself; the parent only receives
    // it below when attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_forgorpassword_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgorpasswordLoginlibraryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    // Labeled block: each lookup stores its id first, so a break leaves id naming the first
    // missing view and skips every lookup after it.
    missingId: {
      id = R.id.cellphone_countryCode_spinner;
      AppCompatSpinner cellphoneCountryCodeSpinner = rootView.findViewById(id);
      if (cellphoneCountryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.cellphone_edit_group;
      Group cellphoneEditGroup = rootView.findViewById(id);
      if (cellphoneEditGroup == null) {
        break missingId;
      }

      id = R.id.divideLine_cellphone_textView;
      TextView divideLineCellphoneTextView = rootView.findViewById(id);
      if (divideLineCellphoneTextView == null) {
        break missingId;
      }

      id = R.id.editText_top_guideLine;
      Guideline editTextTopGuideLine = rootView.findViewById(id);
      if (editTextTopGuideLine == null) {
        break missingId;
      }

      id = R.id.forgotPassword_cellphone_editText;
      AppCompatEditText forgotPasswordCellphoneEditText = rootView.findViewById(id);
      if (forgotPasswordCellphoneEditText == null) {
        break missingId;
      }

      id = R.id.forgotPassword_cellphone_editText_background_textView;
      TextView forgotPasswordCellphoneEditTextBackgroundTextView = rootView.findViewById(id);
      if (forgotPasswordCellphoneEditTextBackgroundTextView == null) {
        break missingId;
      }

      id = R.id.forgotPassword_email_editText;
      AppCompatEditText forgotPasswordEmailEditText = rootView.findViewById(id);
      if (forgotPasswordEmailEditText == null) {
        break missingId;
      }

      // Taken from the root without a lookup or null check, in the same position as the
      // constructor's parameters; the cast fails with ClassCastException if the root is another
      // type.
      ConstraintLayout forgotPasswordPageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.forgotPassword_tabLayout;
      TabLayout forgotPasswordTabLayout = rootView.findViewById(id);
      if (forgotPasswordTabLayout == null) {
        break missingId;
      }

      id = R.id.info_message_top_guideLine;
      Guideline infoMessageTopGuideLine = rootView.findViewById(id);
      if (infoMessageTopGuideLine == null) {
        break missingId;
      }

      id = R.id.pageInfo_textView;
      TextView pageInfoTextView = rootView.findViewById(id);
      if (pageInfoTextView == null) {
        break missingId;
      }

      id = R.id.sendRequest_button;
      Button sendRequestButton = rootView.findViewById(id);
      if (sendRequestButton == null) {
        break missingId;
      }

      id = R.id.sendRequest_button_top_guideLine;
      Guideline sendRequestButtonTopGuideLine = rootView.findViewById(id);
      if (sendRequestButtonTopGuideLine == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Finds the root of the included toolbar through the include's id; only its presence is
      // checked here.
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The found view is handed to the toolbar binding's own bind, and the resulting binding, not
      // the view, is what gets stored.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      id = R.id.typingType_tab_top_guideLine;
      Guideline typingTypeTabTopGuideLine = rootView.findViewById(id);
      // Checked after the toolbar binding is built, so the nested bind runs before this last
      // guideline is looked up.
      if (typingTypeTabTopGuideLine == null) {
        break missingId;
      }

      // Every local is non-null at this point, matching the @NonNull fields; the root again fills
      // both rootView and the page ConstraintLayout field.
      return new FragmentForgorpasswordLoginlibraryBinding((ConstraintLayout) rootView,
          cellphoneCountryCodeSpinner, cellphoneEditGroup, divideLineCellphoneTextView,
          editTextTopGuideLine, forgotPasswordCellphoneEditText,
          forgotPasswordCellphoneEditTextBackgroundTextView, forgotPasswordEmailEditText,
          forgotPasswordPageConstraintLayout, forgotPasswordTabLayout, infoMessageTopGuideLine,
          pageInfoTextView, sendRequestButton, sendRequestButtonTopGuideLine, binding_toolbarInclude,
          typingTypeTabTopGuideLine);
    }
    // Reached only through a break from the labeled block; getResourceName gives the id's
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
