/*
 * Binds the notification target layout, which holds three frame containers, a back image, a title
 * text and a toolbar. inflate builds the tree from R.layout.template_activity_notification_target
 * and defers to bind. bind resolves six views by id in a fixed order and throws on the first
 * missing one. A returned binding therefore has every field set, and getRoot returns the bound
 * ConstraintLayout.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityNotificationTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBackImageView;

  /**
   * The three FrameLayout fields are only looked up here; filling them is not done by this class,
   * and bind requires each id to resolve to a FrameLayout.
   */
  @NonNull
  public final FrameLayout templateCommentListFrameLayout;

  @NonNull
  public final FrameLayout templateSendCommentFrameLayout;

  @NonNull
  public final FrameLayout templateTargetArticleFrameLayout;

  @NonNull
  public final TextView templateTitleTextView;

  @NonNull
  public final Toolbar toolsToolbar;

  private TemplateActivityNotificationTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBackImageView,
      @NonNull FrameLayout templateCommentListFrameLayout,
      @NonNull FrameLayout templateSendCommentFrameLayout,
      @NonNull FrameLayout templateTargetArticleFrameLayout,
      @NonNull TextView templateTitleTextView, @NonNull Toolbar toolsToolbar) {
    this.rootView = rootView;
    this.templateBackImageView = templateBackImageView;
    this.templateCommentListFrameLayout = templateCommentListFrameLayout;
    this.templateSendCommentFrameLayout = templateSendCommentFrameLayout;
    this.templateTargetArticleFrameLayout = templateTargetArticleFrameLayout;
    this.templateTitleTextView = templateTitleTextView;
    this.toolsToolbar = toolsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityNotificationTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityNotificationTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the parent only shapes layout params. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.template_activity_notification_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityNotificationTargetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labelled block lets each lookup exit early to one shared error path instead of repeating
    // the throw six times.
    missingId: {
      id = R.id.template_back_imageView;
      ImageView templateBackImageView = (ImageView) rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_comment_list_frameLayout;
      FrameLayout templateCommentListFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (templateCommentListFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_send_comment_frameLayout;
      FrameLayout templateSendCommentFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (templateSendCommentFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_target_article_frameLayout;
      FrameLayout templateTargetArticleFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (templateTargetArticleFrameLayout == null) {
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

      return new TemplateActivityNotificationTargetBinding((ConstraintLayout) rootView,
          templateBackImageView, templateCommentListFrameLayout, templateSendCommentFrameLayout,
          templateTargetArticleFrameLayout, templateTitleTextView, toolsToolbar);
    }
    // id still holds the failed lookup. For example, a layout lacking the send-comment frame
    // reports template_send_comment_frameLayout even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
