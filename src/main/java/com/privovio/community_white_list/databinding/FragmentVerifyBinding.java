/*
 * Binds the fragment_verify layout, exposing the views under six IDs as public fields: a title, an
 * input container, a next-step text, a phone-number text, a resend text and an input field. The
 * static inflate methods create the tree and pass its root to bind, which checks the six IDs one
 * by one. It either builds the binding or throws, naming the first absent ID, so callers can rely
 * on every field being non-null for the binding's lifetime.
 */
package com.privovio.community_white_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community_white_list.R;

public final class FragmentVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cellphoneTitleTextView;

  @NonNull
  public final ConstraintLayout inputPhoneConstraintLayout;

  @NonNull
  public final AppCompatTextView nextStepTextView;

  @NonNull
  public final AppCompatTextView phoneNumberTextView;

  @NonNull
  public final AppCompatTextView resendVerifyCodeTextView;

  @NonNull
  public final AppCompatEditText verifyInputEditText;

  private FragmentVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cellphoneTitleTextView,
      @NonNull ConstraintLayout inputPhoneConstraintLayout,
      @NonNull AppCompatTextView nextStepTextView, @NonNull AppCompatTextView phoneNumberTextView,
      @NonNull AppCompatTextView resendVerifyCodeTextView,
      @NonNull AppCompatEditText verifyInputEditText) {
    this.rootView = rootView;
    this.cellphoneTitleTextView = cellphoneTitleTextView;
    this.inputPhoneConstraintLayout = inputPhoneConstraintLayout;
    this.nextStepTextView = nextStepTextView;
    this.phoneNumberTextView = phoneNumberTextView;
    this.resendVerifyCodeTextView = resendVerifyCodeTextView;
    this.verifyInputEditText = verifyInputEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent: the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the tree; attaching happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cellphone_title_textView;
      AppCompatTextView cellphoneTitleTextView = rootView.findViewById(id);
      if (cellphoneTitleTextView == null) {
        break missingId;
      }

      // input_phone_constraintLayout and next_step_textView are also looked up by the
      // bind-cell-phone fragment binding; each ID is one shared constant, but this lookup only
      // searches the tree under rootView.
      id = R.id.input_phone_constraintLayout;
      ConstraintLayout inputPhoneConstraintLayout = rootView.findViewById(id);
      if (inputPhoneConstraintLayout == null) {
        break missingId;
      }

      id = R.id.next_step_textView;
      AppCompatTextView nextStepTextView = rootView.findViewById(id);
      if (nextStepTextView == null) {
        break missingId;
      }

      id = R.id.phone_number_textView;
      AppCompatTextView phoneNumberTextView = rootView.findViewById(id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.resend_verify_code_textView;
      AppCompatTextView resendVerifyCodeTextView = rootView.findViewById(id);
      if (resendVerifyCodeTextView == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all six views were found.
      id = R.id.verify_input_editText;
      AppCompatEditText verifyInputEditText = rootView.findViewById(id);
      if (verifyInputEditText == null) {
        break missingId;
      }

      return new FragmentVerifyBinding((ConstraintLayout) rootView, cellphoneTitleTextView,
          inputPhoneConstraintLayout, nextStepTextView, phoneNumberTextView,
          resendVerifyCodeTextView, verifyInputEditText);
    }
    // For example, if resend_verify_code_textView is missing, id still holds that ID, the input
    // field lookup never runs, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
