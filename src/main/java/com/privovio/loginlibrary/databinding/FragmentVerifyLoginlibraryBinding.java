/*
 * Binds the views of the fragment_verify_loginlibrary layout, which are buttons, text views, one
 * EditText, a Group, several guidelines and the shared centered-title toolbar, to final fields.
 * inflate builds the view tree and passes its root to bind. bind walks fourteen ids in a fixed
 * order, stops at the first absent one and reports it through a NullPointerException, and
 * otherwise constructs the binding. The root is also exposed as verifyPageConstraintLayout, and
 * toolbarInclude is a nested binding produced by the toolbar's own bind.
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

public final class FragmentVerifyLoginlibraryBinding implements ViewBinding {
  /**
   * Same object as verifyPageConstraintLayout; both come from the one root view handed to bind.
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
   * These guideline ids also appear in the success layout, but bind searches only under this root,
   * so the shared names do not collide.
   */
  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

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
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views can be shown or hidden with one call.
   */
  @NonNull
  public final Group verifyInputGroup;

  @NonNull
  public final TextView verifyMessageInfoTextView;

  @NonNull
  public final Guideline verifyMessageInfoTopGuideline;

  @NonNull
  public final ConstraintLayout verifyPageConstraintLayout;

  /**
   * Arguments are positional and several share a type, so swapping two Guidelines or TextViews
   * would still compile; keep this order in step with the call at the end of bind.
   */
  private FragmentVerifyLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button reSendVerifyCodeButton, @NonNull Button sendRequestButton,
      @NonNull Guideline sendRequestButtonTopGuideLine, @NonNull Guideline successLeftGuideline,
      @NonNull Guideline successRightGuideline,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude,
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
  public static FragmentVerifyLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height attributes are not turned into
    // layout params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root params suited to that parent
    // while the returned view stays the layout root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_verify_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyLoginlibraryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.reSend_verifyCode_button;
      // findViewById is generic, so a view of another class under this id fails the implicit cast
      // with ClassCastException instead of the missing-view NullPointerException.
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
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include's children are checked by the nested bind, so a failure there names the inner
      // id, not toolbar_include.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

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

      // This cast runs only after all fourteen lookups have passed, so a missing view is reported
      // before a wrong root type would be.
      ConstraintLayout verifyPageConstraintLayout = (ConstraintLayout) rootView;

      return new FragmentVerifyLoginlibraryBinding((ConstraintLayout) rootView,
          reSendVerifyCodeButton, sendRequestButton, sendRequestButtonTopGuideLine,
          successLeftGuideline, successRightGuideline, binding_toolbarInclude,
          verifyAccountTextView, verifyCodeEditText, verifyCodeEditTextTopGuideline,
          verifyCodeInputInfoTextView, verifyEditTextBackgroundTextView, verifyInputGroup,
          verifyMessageInfoTextView, verifyMessageInfoTopGuideline, verifyPageConstraintLayout);
    }
    // id keeps the value set just before the failed lookup; getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
