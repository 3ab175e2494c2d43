/*
 * Binds the profile layout's twenty-one views. These are text rows for account, nickname and
 * expiry, avatar images with a frame view, three line views, touch views for changing name and
 * photo, a log-out text, a Group, a Guideline and the toolbar parts. inflate builds the tree from
 * R.layout.template_activity_profile and hands its root to bind. bind resolves every id in a fixed
 * order and throws on the first missing one. Callers therefore receive a binding whose fields are
 * all non-null and found under that one root.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityProfileBinding implements ViewBinding {
  /**
   * The Group and Guideline fields below only take effect inside a ConstraintLayout, which the
   * cast on the root in bind requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateAccountTitleTextView;

  @NonNull
  public final ImageView templateBackImageView;

  /**
   * Typed as plain View, so bind does no cast for this and the other View fields. Any widget type
   * under these ids is accepted, and only absence fails.
   */
  @NonNull
  public final View templateChangeNameTouchView;

  @NonNull
  public final View templateChangePhotoTouchView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * one field can show or hide several views at once. Which views it covers is set in the layout,
   * not here.
   */
  @NonNull
  public final Group templateExpiredGroup;

  @NonNull
  public final TextView templateExpiredTextView;

  @NonNull
  public final TextView templateExpiredTitleTextView;

  @NonNull
  public final TextView templateMoreProfileAccountTextView;

  /**
   * Declared and cast as ImageView, so the view under template_more_profile_avatar_change_textView
   * must be an ImageView or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView templateMoreProfileAvatarChangeTextView;

  @NonNull
  public final View templateMoreProfileAvatarFrameView;

  @NonNull
  public final ImageView templateMoreProfileAvatarImageView;

  @NonNull
  public final View templateMoreProfileLineOneView;

  @NonNull
  public final View templateMoreProfileLineThreeView;

  @NonNull
  public final View templateMoreProfileLineTwoView;

  @NonNull
  public final TextView templateMoreProfileLogOut;

  @NonNull
  public final TextView templateMoreProfileNickNameTextView;

  @NonNull
  public final TextView templateMoreProfileNickNameTitleTextView;

  /**
   * A guideline is invisible yet still required; deleting it from the layout makes bind fail.
   */
  @NonNull
  public final Guideline templateMoreProfilePictureBottomGuideline;

  @NonNull
  public final ImageView templateNickNameEditIconImageView;

  @NonNull
  public final TextView templateTitleTextView;

  @NonNull
  public final Toolbar toolsToolbar;

  /**
   * Private, so instances come only from bind after every lookup succeeded. It stores the
   * references without further checks.
   */
  private TemplateActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateAccountTitleTextView, @NonNull ImageView templateBackImageView,
      @NonNull View templateChangeNameTouchView, @NonNull View templateChangePhotoTouchView,
      @NonNull Group templateExpiredGroup, @NonNull TextView templateExpiredTextView,
      @NonNull TextView templateExpiredTitleTextView,
      @NonNull TextView templateMoreProfileAccountTextView,
      @NonNull ImageView templateMoreProfileAvatarChangeTextView,
      @NonNull View templateMoreProfileAvatarFrameView,
      @NonNull ImageView templateMoreProfileAvatarImageView,
      @NonNull View templateMoreProfileLineOneView, @NonNull View templateMoreProfileLineThreeView,
      @NonNull View templateMoreProfileLineTwoView, @NonNull TextView templateMoreProfileLogOut,
      @NonNull TextView templateMoreProfileNickNameTextView,
      @NonNull TextView templateMoreProfileNickNameTitleTextView,
      @NonNull Guideline templateMoreProfilePictureBottomGuideline,
      @NonNull ImageView templateNickNameEditIconImageView, @NonNull TextView templateTitleTextView,
      @NonNull Toolbar toolsToolbar) {
    this.rootView = rootView;
    this.templateAccountTitleTextView = templateAccountTitleTextView;
    this.templateBackImageView = templateBackImageView;
    this.templateChangeNameTouchView = templateChangeNameTouchView;
    this.templateChangePhotoTouchView = templateChangePhotoTouchView;
    this.templateExpiredGroup = templateExpiredGroup;
    this.templateExpiredTextView = templateExpiredTextView;
    this.templateExpiredTitleTextView = templateExpiredTitleTextView;
    this.templateMoreProfileAccountTextView = templateMoreProfileAccountTextView;
    this.templateMoreProfileAvatarChangeTextView = templateMoreProfileAvatarChangeTextView;
    this.templateMoreProfileAvatarFrameView = templateMoreProfileAvatarFrameView;
    this.templateMoreProfileAvatarImageView = templateMoreProfileAvatarImageView;
    this.templateMoreProfileLineOneView = templateMoreProfileLineOneView;
    this.templateMoreProfileLineThreeView = templateMoreProfileLineThreeView;
    this.templateMoreProfileLineTwoView = templateMoreProfileLineTwoView;
    this.templateMoreProfileLogOut = templateMoreProfileLogOut;
    this.templateMoreProfileNickNameTextView = templateMoreProfileNickNameTextView;
    this.templateMoreProfileNickNameTitleTextView = templateMoreProfileNickNameTitleTextView;
    this.templateMoreProfilePictureBottomGuideline = templateMoreProfilePictureBottomGuideline;
    this.templateNickNameEditIconImageView = templateNickNameEditIconImageView;
    this.templateTitleTextView = templateTitleTextView;
    this.toolsToolbar = toolsToolbar;
  }

  /**
   * Returns the same ConstraintLayout that bind received, under which every field was found.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. The explicit addView does
    // the attaching and throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.template_activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Twenty-one lookups run in field order. Each null check breaks to the shared throw below,
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.template_account_title_textView;
      TextView templateAccountTitleTextView = (TextView) rootView.findViewById(id);
      if (templateAccountTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_back_imageView;
      ImageView templateBackImageView = (ImageView) rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_change_name_touch_view;
      // No cast is needed because findViewById already returns View, which matches the field type.
      View templateChangeNameTouchView = rootView.findViewById(id);
      if (templateChangeNameTouchView == null) {
        break missingId;
      }

      id = R.id.template_change_photo_touch_view;
      View templateChangePhotoTouchView = rootView.findViewById(id);
      if (templateChangePhotoTouchView == null) {
        break missingId;
      }

      id = R.id.template_expired_group;
      // The Group is found like a child view because ConstraintLayout keeps its helpers in the
      // view tree.
      Group templateExpiredGroup = (Group) rootView.findViewById(id);
      if (templateExpiredGroup == null) {
        break missingId;
      }

      id = R.id.template_expired_textView;
      TextView templateExpiredTextView = (TextView) rootView.findViewById(id);
      if (templateExpiredTextView == null) {
        break missingId;
      }

      id = R.id.template_expired_title_textView;
      TextView templateExpiredTitleTextView = (TextView) rootView.findViewById(id);
      if (templateExpiredTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_account_textView;
      TextView templateMoreProfileAccountTextView = (TextView) rootView.findViewById(id);
      if (templateMoreProfileAccountTextView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_avatar_change_textView;
      ImageView templateMoreProfileAvatarChangeTextView = (ImageView) rootView.findViewById(id);
      if (templateMoreProfileAvatarChangeTextView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_avatar_frame_view;
      View templateMoreProfileAvatarFrameView = rootView.findViewById(id);
      if (templateMoreProfileAvatarFrameView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_avatar_imageView;
      ImageView templateMoreProfileAvatarImageView = (ImageView) rootView.findViewById(id);
      if (templateMoreProfileAvatarImageView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_line_one_view;
      // The three line views are looked up in the order one, three, two, following the field
      // order. So with both line three and line two missing, line three is the one reported.
      View templateMoreProfileLineOneView = rootView.findViewById(id);
      if (templateMoreProfileLineOneView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_line_three_view;
      View templateMoreProfileLineThreeView = rootView.findViewById(id);
      if (templateMoreProfileLineThreeView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_line_two_view;
      View templateMoreProfileLineTwoView = rootView.findViewById(id);
      if (templateMoreProfileLineTwoView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_log_out;
      TextView templateMoreProfileLogOut = (TextView) rootView.findViewById(id);
      if (templateMoreProfileLogOut == null) {
        break missingId;
      }

      id = R.id.template_more_profile_nick_name_textView;
      TextView templateMoreProfileNickNameTextView = (TextView) rootView.findViewById(id);
      if (templateMoreProfileNickNameTextView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_nick_name_title_textView;
      TextView templateMoreProfileNickNameTitleTextView = (TextView) rootView.findViewById(id);
      if (templateMoreProfileNickNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_more_profile_picture_bottom_guideline;
      Guideline templateMoreProfilePictureBottomGuideline = (Guideline) rootView.findViewById(id);
      if (templateMoreProfilePictureBottomGuideline == null) {
        break missingId;
      }

      id = R.id.template_nickName_edit_icon_imageView;
      ImageView templateNickNameEditIconImageView = (ImageView) rootView.findViewById(id);
      if (templateNickNameEditIconImageView == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = (TextView) rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      id = R.id.tools_toolbar;
      Toolbar toolsToolbar = (Toolbar) rootView.findViewById(id);
      if (toolsToolbar == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter order. Because many arguments share
      // types such as TextView and View, swapping two would still compile but bind the wrong
      // views.
      return new TemplateActivityProfileBinding((ConstraintLayout) rootView,
          templateAccountTitleTextView, templateBackImageView, templateChangeNameTouchView,
          templateChangePhotoTouchView, templateExpiredGroup, templateExpiredTextView,
          templateExpiredTitleTextView, templateMoreProfileAccountTextView,
          templateMoreProfileAvatarChangeTextView, templateMoreProfileAvatarFrameView,
          templateMoreProfileAvatarImageView, templateMoreProfileLineOneView,
          templateMoreProfileLineThreeView, templateMoreProfileLineTwoView, templateMoreProfileLogOut,
          templateMoreProfileNickNameTextView, templateMoreProfileNickNameTitleTextView,
          templateMoreProfilePictureBottomGuideline, templateNickNameEditIconImageView,
          templateTitleTextView, toolsToolbar);
    }
    // For example, if every earlier lookup succeeds but the log-out text is missing, the message
    // ends with the template_more_profile_log_out resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
