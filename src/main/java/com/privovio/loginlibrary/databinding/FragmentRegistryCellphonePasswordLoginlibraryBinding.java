/*
 * Wraps an inflated password-entry layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind resolves every required ID under that root, stops at the first one it cannot find,
 * and throws with that ID's resource name. Only bind calls the private constructor, so every
 * instance holds non-null references for all fields, including the nested toolbar binding. The
 * layout's root must be a ConstraintLayout, because bind casts it.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

/**
 * Every field is final and set once in the constructor, and each one points into the single view
 * tree rooted at rootView.
 */
public final class FragmentRegistryCellphonePasswordLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline cellphonePasswordAgainEditTextTopGuideline;

  @NonNull
  public final Guideline cellphonePasswordEditTextTopGuideline;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final TextView passwordAgainErrorInfoTextView;

  @NonNull
  public final TextView passwordAgainInputInfoTextView;

  @NonNull
  public final TextView passwordErrorInfoTextView;

  @NonNull
  public final TextView passwordInputInfoTextView;

  @NonNull
  public final ConstraintLayout registryCellphoneFullConstraintLayout;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  @NonNull
  public final EditText registryPasswordAgainEditText;

  @NonNull
  public final EditText registryPasswordEditText;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  /**
   * Holds a nested binding rather than a raw view, so the toolbar's own children are reached
   * through toolbarInclude's fields.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentRegistryCellphonePasswordLoginlibraryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline cellphonePasswordAgainEditTextTopGuideline,
      @NonNull Guideline cellphonePasswordEditTextTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView passwordAgainErrorInfoTextView,
      @NonNull TextView passwordAgainInputInfoTextView,
      @NonNull TextView passwordErrorInfoTextView,
      @NonNull TextView passwordInputInfoTextView,
      @NonNull ConstraintLayout registryCellphoneFullConstraintLayout,
      @NonNull Guideline registryFullLeftGuideline, @NonNull Guideline registryFullRightGuideline,
      @NonNull EditText registryPasswordAgainEditText, @NonNull EditText registryPasswordEditText,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
    this.rootView = rootView;
    this.cellphonePasswordAgainEditTextTopGuideline = cellphonePasswordAgainEditTextTopGuideline;
    this.cellphonePasswordEditTextTopGuideline = cellphonePasswordEditTextTopGuideline;
    this.nextStepButton = nextStepButton;
    this.passwordAgainErrorInfoTextView = passwordAgainErrorInfoTextView;
    this.passwordAgainInputInfoTextView = passwordAgainInputInfoTextView;
    this.passwordErrorInfoTextView = passwordErrorInfoTextView;
    this.passwordInputInfoTextView = passwordInputInfoTextView;
    this.registryCellphoneFullConstraintLayout = registryCellphoneFullConstraintLayout;
    this.registryFullLeftGuideline = registryFullLeftGuideline;
    this.registryFullRightGuideline = registryFullRightGuideline;
    this.registryPasswordAgainEditText = registryPasswordAgainEditText;
    this.registryPasswordEditText = registryPasswordEditText;
    this.sendRequestButtonTopGuideline = sendRequestButtonTopGuideline;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistryCellphonePasswordLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent to take layout parameters from, and leaves the view detached, so
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistryCellphonePasswordLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // from it without adding the view. Attaching happens just below instead, which lets bind run
    // on the root in both cases.
    View root = inflater.inflate(R.layout.fragment_registry_cellphone_password_loginlibrary, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistryCellphonePasswordLoginlibraryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID whose lookup returned null. For example, if next_step_button is absent,
    // the two guideline checks pass, id becomes R.id.next_step_button, and the exception names
    // that resource.
    missingId: {
      id = R.id.cellphone_password_again_editText_top_guideline;
      Guideline cellphonePasswordAgainEditTextTopGuideline = rootView.findViewById(id);
      if (cellphonePasswordAgainEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.cellphone_password_editText_top_guideline;
      Guideline cellphonePasswordEditTextTopGuideline = rootView.findViewById(id);
      if (cellphonePasswordEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.next_step_button;
      Button nextStepButton = rootView.findViewById(id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.password_again_error_info_textView;
      TextView passwordAgainErrorInfoTextView = rootView.findViewById(id);
      if (passwordAgainErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_again_input_info_textView;
      TextView passwordAgainInputInfoTextView = rootView.findViewById(id);
      if (passwordAgainInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_error_info_textView;
      TextView passwordErrorInfoTextView = rootView.findViewById(id);
      if (passwordErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_input_info_textView;
      TextView passwordInputInfoTextView = rootView.findViewById(id);
      if (passwordInputInfoTextView == null) {
        break missingId;
      }

      // No lookup happens here, because this field is the root itself. If the layout's root is not
      // a ConstraintLayout, the cast throws ClassCastException rather than the missing-ID
      // exception.
      ConstraintLayout registryCellphoneFullConstraintLayout = (ConstraintLayout) rootView;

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

      id = R.id.registry_password_again_editText;
      EditText registryPasswordAgainEditText = rootView.findViewById(id);
      if (registryPasswordAgainEditText == null) {
        break missingId;
      }

      id = R.id.registry_password_editText;
      EditText registryPasswordEditText = rootView.findViewById(id);
      if (registryPasswordEditText == null) {
        break missingId;
      }

      id = R.id.send_request_button_top_guideline;
      Guideline sendRequestButtonTopGuideline = rootView.findViewById(id);
      if (sendRequestButtonTopGuideline == null) {
        break missingId;
      }

      // The include is first found as a plain View, so its absence is reported like any other ID.
      // Only then is it wrapped by the nested binding's bind.
      id = R.id.toolbar_include;
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      return new FragmentRegistryCellphonePasswordLoginlibraryBinding((ConstraintLayout) rootView,
          cellphonePasswordAgainEditTextTopGuideline, cellphonePasswordEditTextTopGuideline,
          nextStepButton, passwordAgainErrorInfoTextView, passwordAgainInputInfoTextView,
          passwordErrorInfoTextView, passwordInputInfoTextView, registryCellphoneFullConstraintLayout,
          registryFullLeftGuideline, registryFullRightGuideline, registryPasswordAgainEditText,
          registryPasswordEditText, sendRequestButtonTopGuideline, binding_toolbarInclude);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
