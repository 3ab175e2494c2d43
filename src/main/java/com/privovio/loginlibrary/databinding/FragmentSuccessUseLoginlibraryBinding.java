/*
 * Holds typed references to the views of the fragment_success_use_loginlibrary layout so callers
 * need no repeated findViewById calls. Either inflate overload builds the view tree and passes its
 * root to bind. bind checks every required id, wraps the included toolbar in its own
 * LayoutCenterTitleToolbarLoginlibraryBinding, and creates the instance through the private
 * constructor. A missing view stops construction with a NullPointerException naming that view's
 * resource, so a returned binding never holds a null field.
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

public final class FragmentSuccessUseLoginlibraryBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind stores the same object again as
   * successUsePageConstraintLayout, so the two fields always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final TextView flowSuccessTextView;

  /**
   * Guidelines draw nothing and only anchor constraints, so moving one moves whichever views the
   * layout ties to it.
   */
  @NonNull
  public final Guideline successLeftGuideline;

  @NonNull
  public final Guideline successRightGuideline;

  @NonNull
  public final Guideline successSignUpButtonTopGuideline;

  @NonNull
  public final ConstraintLayout successUsePageConstraintLayout;

  /**
   * A nested binding rather than a View, so the toolbar parts are reached as
   * toolbarInclude.normalToolbar and toolbarInclude.toolbarTitleTextView.
   */
  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  @NonNull
  public final ImageView verifySuccessImageView;

  @NonNull
  public final Guideline verifySuccessImgaeViewTopGuideline;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private FragmentSuccessUseLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button completeButton, @NonNull TextView flowSuccessTextView,
      @NonNull Guideline successLeftGuideline, @NonNull Guideline successRightGuideline,
      @NonNull Guideline successSignUpButtonTopGuideline,
      @NonNull ConstraintLayout successUsePageConstraintLayout,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude,
      @NonNull ImageView verifySuccessImageView,
      @NonNull Guideline verifySuccessImgaeViewTopGuideline) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.flowSuccessTextView = flowSuccessTextView;
    this.successLeftGuideline = successLeftGuideline;
    this.successRightGuideline = successRightGuideline;
    this.successSignUpButtonTopGuideline = successSignUpButtonTopGuideline;
    this.successUsePageConstraintLayout = successUsePageConstraintLayout;
    this.toolbarInclude = toolbarInclude;
    this.verifySuccessImageView = verifySuccessImageView;
    this.verifySuccessImgaeViewTopGuideline = verifySuccessImgaeViewTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: the parent only supplies matching
    // layout params, and the view is added by hand below, so bind receives the layout's own root
    // and not the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.fragment_success_use_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessUseLoginlibraryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.complete_button;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.flow_success_textView;
      TextView flowSuccessTextView = rootView.findViewById(id);
      if (flowSuccessTextView == null) {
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

      id = R.id.success_sign_up_button_top_guideline;
      Guideline successSignUpButtonTopGuideline = rootView.findViewById(id);
      if (successSignUpButtonTopGuideline == null) {
        break missingId;
      }

      // The root itself is the page layout; if the layout's root is not a ConstraintLayout this
      // cast throws ClassCastException, before the toolbar and image lookups are tried.
      ConstraintLayout successUsePageConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar binding repeats the same checks on the include and throws its own
      // NullPointerException, naming normal_toolbar or toolbar_title_textView, if either is
      // absent.
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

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

      return new FragmentSuccessUseLoginlibraryBinding((ConstraintLayout) rootView, completeButton,
          flowSuccessTextView, successLeftGuideline, successRightGuideline,
          successSignUpButtonTopGuideline, successUsePageConstraintLayout, binding_toolbarInclude,
          verifySuccessImageView, verifySuccessImgaeViewTopGuideline);
    }
    // Reached only through a break, with id still holding the failed lookup; for complete_button
    // the message ends in a name of the form package:id/complete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
