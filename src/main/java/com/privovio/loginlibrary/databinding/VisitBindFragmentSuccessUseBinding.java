/*
 * Binds the views of the success screen: a start button, a success image and text, four guidelines
 * and the nested center-title toolbar. Either inflate overload inflates that layout and passes the
 * root to bind. bind checks each required view by id in a fixed order, stops at the first missing
 * one and throws with its resource name. If none is missing, it returns one instance of final
 * references into that tree.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class VisitBindFragmentSuccessUseBinding implements ViewBinding {
  /**
   * Same view as successUsePageConstraintLayout, since bind casts the one root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  @NonNull
  public final Guideline successSignUpButtonTopGuideline;

  @NonNull
  public final Button successStartButton;

  @NonNull
  public final ConstraintLayout successUsePageConstraintLayout;

  /**
   * Wraps the include's root in the toolbar binding, giving access to its toolbar and title text.
   */
  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  @NonNull
  public final ImageView verifySuccessImageView;

  @NonNull
  public final Guideline verifySuccessImgaeViewTopGuideline;

  @NonNull
  public final TextView verifySuccessTextView;

  private VisitBindFragmentSuccessUseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline successLeftGuideline, @NonNull Guideline successRightGuideline,
      @NonNull Guideline successSignUpButtonTopGuideline, @NonNull Button successStartButton,
      @NonNull ConstraintLayout successUsePageConstraintLayout,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude,
      @NonNull ImageView verifySuccessImageView,
      @NonNull Guideline verifySuccessImgaeViewTopGuideline,
      @NonNull TextView verifySuccessTextView) {
    this.rootView = rootView;
    this.successLeftGuideline = successLeftGuideline;
    this.successRightGuideline = successRightGuideline;
    this.successSignUpButtonTopGuideline = successSignUpButtonTopGuideline;
    this.successStartButton = successStartButton;
    this.successUsePageConstraintLayout = successUsePageConstraintLayout;
    this.toolbarInclude = toolbarInclude;
    this.verifySuccessImageView = verifySuccessImageView;
    this.verifySuccessImgaeViewTopGuideline = verifySuccessImgaeViewTopGuideline;
    this.verifySuccessTextView = verifySuccessTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindFragmentSuccessUseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentSuccessUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching happens below, and a true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.visit_bind_fragment_success_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindFragmentSuccessUseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it names the first missing view; if several
    // are absent, only the earliest in this order is reported.
    missingId: {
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

      id = R.id.success_sign_up_button_top_guideline;
      Guideline successSignUpButtonTopGuideline = rootView.findViewById(id);
      if (successSignUpButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.success_start_button;
      Button successStartButton = rootView.findViewById(id);
      if (successStartButton == null) {
        break missingId;
      }

      // Uses the root itself, with no lookup or null check; a root of another type throws
      // ClassCastException here.
      ConstraintLayout successUsePageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar is bound midway through the sequence. A fault inside the include therefore
      // throws from the nested bind, naming its inner id, before the image, image guideline and
      // text below are checked.
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      id = R.id.verify_success_imageView;
      ImageView verifySuccessImageView = rootView.findViewById(id);
      if (verifySuccessImageView == null) {
        break missingId;
      }

      id = R.id.verify_success_imgaeView_top_guideline;
      Guideline verifySuccessImgaeViewTopGuideline = rootView.findViewById(id);
      if (verifySuccessImgaeViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.verify_success_textView;
      TextView verifySuccessTextView = rootView.findViewById(id);
      if (verifySuccessTextView == null) {
        break missingId;
      }

      return new VisitBindFragmentSuccessUseBinding((ConstraintLayout) rootView,
          successLeftGuideline, successRightGuideline, successSignUpButtonTopGuideline,
          successStartButton, successUsePageConstraintLayout, binding_toolbarInclude,
          verifySuccessImageView, verifySuccessImgaeViewTopGuideline, verifySuccessTextView);
    }
    // Reached only by a break, with id left at the failed lookup; the name is returned in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
