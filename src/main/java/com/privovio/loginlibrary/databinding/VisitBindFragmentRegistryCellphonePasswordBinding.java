/*
 * Binds the views of the cellphone registration password screen to typed final fields. Callers can
 * then reach the two password inputs, their info and error labels, the next-step button, the
 * guidelines and the nested toolbar without repeated lookups. Either inflate overload inflates the
 * layout and passes its root to bind, and bind can also wrap a view already inflated from that
 * layout. bind looks up each required child by id in a fixed order and stops at the first one that
 * is absent, throwing with that resource's name. Otherwise it builds one instance whose fields all
 * point into the same view tree.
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

public final class VisitBindFragmentRegistryCellphonePasswordBinding implements ViewBinding {
  /**
   * Same object as registryCellphoneFullConstraintLayout, because bind casts the one root for
   * both, so getRoot and that public field return the same view.
   */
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

  /**
   * The root layout itself rather than a child found by id.
   */
  @NonNull
  public final ConstraintLayout registryCellphoneFullConstraintLayout;

  @NonNull
  public final Guideline registryFullLeftGuideline;

  @NonNull
  public final Guideline registryFullRightGuideline;

  /**
   * The binding only holds the password input and its confirmation input; it never compares their
   * contents.
   */
  @NonNull
  public final EditText registryPasswordAgainEditText;

  @NonNull
  public final EditText registryPasswordEditText;

  @NonNull
  public final Guideline sendRequestButtonTopGuideline;

  /**
   * Built by passing the include's root to the toolbar binding's bind, so the toolbar and its
   * title are reached as toolbarInclude.normalToolbar and toolbarInclude.toolbarTitleTextView.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  /**
   * Private, so instances are made only by bind, after every required view has been found.
   */
  private VisitBindFragmentRegistryCellphonePasswordBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline cellphonePasswordAgainEditTextTopGuideline,
      @NonNull Guideline cellphonePasswordEditTextTopGuideline, @NonNull Button nextStepButton,
      @NonNull TextView passwordAgainErrorInfoTextView,
      @NonNull TextView passwordAgainInputInfoTextView,
      @NonNull TextView passwordErrorInfoTextView,
      @NonNull TextView passwordInputInfoTextView,
      @NonNull ConstraintLayout registryCellphoneFullConstraintLayout,
      @NonNull Guideline registryFullLeftGuideline,
      @NonNull Guideline registryFullRightGuideline,
      @NonNull EditText registryPasswordAgainEditText, @NonNull EditText registryPasswordEditText,
      @NonNull Guideline sendRequestButtonTopGuideline,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude) {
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
  public static VisitBindFragmentRegistryCellphonePasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is not attached; the
    // caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentRegistryCellphonePasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attach is
    // false here and is done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.visit_bind_fragment_registry_cellphone_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static VisitBindFragmentRegistryCellphonePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its resource id in id and breaks out of this labeled block on null,
    // so falling past the block means id holds the first missing view. For example, if
    // next_step_button is absent, the two guideline lookups pass and the break leaves id at
    // R.id.next_step_button.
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

      // The root itself fills this field, with no lookup, no null check and no update to id; a
      // root that is not a ConstraintLayout fails here with ClassCastException rather than the
      // missing-view message.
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

      id = R.id.toolbar_include;
      // Fetched as a plain View because only the include's root is needed here; its children are
      // checked by the toolbar binding's own bind.
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // A missing normal_toolbar or toolbar_title_textView inside the include throws from this
      // nested bind, naming that inner id instead of toolbar_include.
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      // Reached only when every check passed, so each argument is non-null.
      return new VisitBindFragmentRegistryCellphonePasswordBinding((ConstraintLayout) rootView,
          cellphonePasswordAgainEditTextTopGuideline, cellphonePasswordEditTextTopGuideline,
          nextStepButton, passwordAgainErrorInfoTextView, passwordAgainInputInfoTextView,
          passwordErrorInfoTextView, passwordInputInfoTextView, registryCellphoneFullConstraintLayout,
          registryFullLeftGuideline, registryFullRightGuideline, registryPasswordAgainEditText,
          registryPasswordEditText, sendRequestButtonTopGuideline, binding_toolbarInclude);
    }
    // getResourceName maps the id left by the failed lookup to its package:type/entry name, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
