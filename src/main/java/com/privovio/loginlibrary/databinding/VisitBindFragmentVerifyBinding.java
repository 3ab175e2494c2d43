/*
 * Binds the views of the verification code screen to final fields. These cover the code input with
 * its background and info labels, account and message texts, send and resend buttons, a Group of
 * input views, guidelines and the nested center-title toolbar. The inflate overloads inflate this
 * layout and defer to bind, which can also wrap a root inflated elsewhere. bind walks the required
 * ids in a fixed order and keeps the last tried id in a local variable. It then returns an
 * instance of references into the tree, or throws naming the first id it could not find.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class VisitBindFragmentVerifyBinding implements ViewBinding {
  /**
   * Same view as verifyPageConstraintLayout; bind casts the one root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reSendVerifyCodeButton;

  @NonNull
  public final Button sendRequestButton;

  @NonNull
  public final Guideline sendRequestButtonTopGuideLine;

  /**
   * Found by the same id that the success screen binding uses, but findViewById searches only
   * under this root, so each binding gets its own layout's guideline.
   */
  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  @NonNull
  public final TextView verifyAccountTextView;

  @NonNull
  public final EditText verifyCodeEditText;

  @NonNull
  public final Guideline verifyCodeEditTextTopGuideline;

  @NonNull
  public final TextView verifyCodeInputInfoTextView;

  @NonNull
  public final TextView verifyEditTextBackgroundTextView;

  /**
   * A ConstraintLayout Group refers to other views of the layout by id, and changing its
   * visibility changes theirs, so this one reference can show or hide the input views together.
   */
  @NonNull
  public final Group verifyInputGroup;

  @NonNull
  public final TextView verifyMessageInfoTextView;

  @NonNull
  public final Guideline verifyMessageInfoTopGuideline;

  @NonNull
  public final ConstraintLayout verifyPageConstraintLayout;

  private VisitBindFragmentVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reSendVerifyCodeButton, @NonNull Button sendRequestButton,
      @NonNull Guideline sendRequestButtonTopGuideLine, @NonNull Guideline successLeftGuideline,
      @NonNull Guideline successRightGuideline,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude,
      @NonNull TextView verifyAccountTextView, @NonNull EditText verifyCodeEditText,
      @NonNull Guideline verifyCodeEditTextTopGuideline,
      @NonNull TextView verifyCodeInputInfoTextView,
      @NonNull TextView verifyEditTextBackgroundTextView, @NonNull Group verifyInputGroup,
      @NonNull TextView verifyMessageInfoTextView,
      @NonNull Guideline verifyMessageInfoTopGuideline,
      @NonNull ConstraintLayout verifyPageConstraintLayout) {
    this.rootView = rootView;
    this.reSendVerifyCodeButton = reSendVerifyCodeButton;
    this.sendRequestButton = sendRequestButton;
    this.sendRequestButtonTopGuideLine = sendRequestButtonTopGuideLine;
    this.successLeftGuideline = successLeftGuideline;
    this.successRightGuideline = successRightGuideline;
    this.toolbarInclude = toolbarInclude;
    this.verifyAccountTextView = verifyAccountTextView;
    this.verifyCodeEditText = verifyCodeEditText;
    this.verifyCodeEditTextTopGuideline = verifyCodeEditTextTopGuideline;
    this.verifyCodeInputInfoTextView = verifyCodeInputInfoTextView;
    this.verifyEditTextBackgroundTextView = verifyEditTextBackgroundTextView;
    this.verifyInputGroup = verifyInputGroup;
    this.verifyMessageInfoTextView = verifyMessageInfoTextView;
    this.verifyMessageInfoTopGuideline = verifyMessageInfoTopGuideline;
    this.verifyPageConstraintLayout = verifyPageConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindFragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater create layout params without adding
    // the root; the add happens below only when asked.
    View root = inflater.inflate(R.layout.visit_bind_fragment_verify, parent, false);
    // A true flag with a null parent throws on addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindFragmentVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id first, so a break leaves id at the first view not found. For
    // example, if only verify_input_group is absent, every earlier lookup and the nested toolbar
    // bind succeed, and the message names verify_input_group.
    missingId: {
      id = R.id.reSend_verifyCode_button;
      Button reSendVerifyCodeButton = rootView.findViewById(id);
      if (reSendVerifyCodeButton == null) {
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

      id = R.id.success_left_guideline;
      Guideline successLeftGuideline = rootView.findViewById(id);
      if (successLeftGuideline == null) {
        break missingId;
      }

      id = R.id.success_right_guideline;
      Guideline successRightGuideline = rootView.findViewById(id);
      if (successRightGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Only the include's root is fetched here. The toolbar binding's bind then checks the inner
      // toolbar and title, and a failure there throws naming the inner id rather than
      // toolbar_include.
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      id = R.id.verify_account_textView;
      TextView verifyAccountTextView = rootView.findViewById(id);
      if (verifyAccountTextView == null) {
        break missingId;
      }

      id = R.id.verify_code_editText;
      EditText verifyCodeEditText = rootView.findViewById(id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.verify_code_editText_top_guideline;
      Guideline verifyCodeEditTextTopGuideline = rootView.findViewById(id);
      if (verifyCodeEditTextTopGuideline == null) {
        break missingId;
      }

      id = R.id.verify_code_input_info_textView;
      TextView verifyCodeInputInfoTextView = rootView.findViewById(id);
      if (verifyCodeInputInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_editText_background_textView;
      TextView verifyEditTextBackgroundTextView = rootView.findViewById(id);
      if (verifyEditTextBackgroundTextView == null) {
        break missingId;
      }

      id = R.id.verify_input_group;
      Group verifyInputGroup = rootView.findViewById(id);
      if (verifyInputGroup == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_textView;
      TextView verifyMessageInfoTextView = rootView.findViewById(id);
      if (verifyMessageInfoTextView == null) {
        break missingId;
      }

      id = R.id.verify_messageInfo_top_guideline;
      Guideline verifyMessageInfoTopGuideline = rootView.findViewById(id);
      if (verifyMessageInfoTopGuideline == null) {
        break missingId;
      }

      // Taken from the root after all id checks, without a lookup or id update; a root that is not
      // a ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      ConstraintLayout verifyPageConstraintLayout = (ConstraintLayout) rootView;

      // Only reached when no check broke out, so each argument is non-null.
      return new VisitBindFragmentVerifyBinding((ConstraintLayout) rootView, reSendVerifyCodeButton,
          sendRequestButton, sendRequestButtonTopGuideLine, successLeftGuideline,
          successRightGuideline, binding_toolbarInclude, verifyAccountTextView, verifyCodeEditText,
          verifyCodeEditTextTopGuideline, verifyCodeInputInfoTextView,
          verifyEditTextBackgroundTextView, verifyInputGroup, verifyMessageInfoTextView,
          verifyMessageInfoTopGuideline, verifyPageConstraintLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
