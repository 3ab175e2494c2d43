/*
 * Holds direct references to the views of the template_item_notification_comment_view_holder
 * layout: three image views, four text views, a nested ConstraintLayout and a guideline. The
 * inflate overloads build the view tree and pass its root to bind. bind resolves each id in a
 * fixed order and returns an instance only when all nine are found; otherwise it throws a
 * NullPointerException carrying the resource name of the first id that failed. Every field is
 * final, so a binding stays tied to the one tree it was built from.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemNotificationCommentViewHolderBinding implements ViewBinding {
  /**
   * Outer root of the tree, distinct from the nested layout field below; bind casts the given view
   * to ConstraintLayout, so another root class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateAuthorImageView;

  @NonNull
  public final TextView templateAuthorNameTextView;

  /**
   * A second ConstraintLayout found by id inside the root, so callers can adjust this inner group
   * separately from the outer root.
   */
  @NonNull
  public final ConstraintLayout templateContentConstraintLayout;

  @NonNull
  public final ImageView templateContentImageView;

  @NonNull
  public final TextView templateContentTextView;

  @NonNull
  public final ImageView templateIsLikeImageView;

  @NonNull
  public final TextView templateLikeCountTextView;

  @NonNull
  public final TextView templateTimeTextView;

  /**
   * Must be a Guideline in the layout; another view class under this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final Guideline templateVerticalGuideLine0;

  /**
   * Private so instances come only from bind; the argument order must match, since the ImageView
   * and TextView parameters repeat types and a swap would still compile.
   */
  private TemplateItemNotificationCommentViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateAuthorImageView, @NonNull TextView templateAuthorNameTextView,
      @NonNull ConstraintLayout templateContentConstraintLayout,
      @NonNull ImageView templateContentImageView, @NonNull TextView templateContentTextView,
      @NonNull ImageView templateIsLikeImageView, @NonNull TextView templateLikeCountTextView,
      @NonNull TextView templateTimeTextView, @NonNull Guideline templateVerticalGuideLine0) {
    this.rootView = rootView;
    this.templateAuthorImageView = templateAuthorImageView;
    this.templateAuthorNameTextView = templateAuthorNameTextView;
    this.templateContentConstraintLayout = templateContentConstraintLayout;
    this.templateContentImageView = templateContentImageView;
    this.templateContentTextView = templateContentTextView;
    this.templateIsLikeImageView = templateIsLikeImageView;
    this.templateLikeCountTextView = templateLikeCountTextView;
    this.templateTimeTextView = templateTimeTextView;
    this.templateVerticalGuideLine0 = templateVerticalGuideLine0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not resolved against a container and the
   * returned view is detached.
   */
  @NonNull
  public static TemplateItemNotificationCommentViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only provides layout parameters during inflation; attachToRoot is passed as
   * false so inflate returns the new root that bind expects.
   */
  @NonNull
  public static TemplateItemNotificationCommentViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_item_notification_comment_view_holder, parent, false);
    // attachToParent true requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemNotificationCommentViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves the block with id still at the failed lookup, so the later lookups are
    // skipped and only the first missing view is reported; reaching the return means all nine
    // resolved.
    missingId: {
      id = R.id.template_author_imageView;
      ImageView templateAuthorImageView = rootView.findViewById(id);
      if (templateAuthorImageView == null) {
        break missingId;
      }

      id = R.id.template_author_name_textView;
      TextView templateAuthorNameTextView = rootView.findViewById(id);
      if (templateAuthorNameTextView == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants, so this inner layout is found wherever
      // it sits beneath the root.
      id = R.id.template_content_constraintLayout;
      ConstraintLayout templateContentConstraintLayout = rootView.findViewById(id);
      if (templateContentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.template_content_imageView;
      ImageView templateContentImageView = rootView.findViewById(id);
      if (templateContentImageView == null) {
        break missingId;
      }

      id = R.id.template_content_textView;
      TextView templateContentTextView = rootView.findViewById(id);
      if (templateContentTextView == null) {
        break missingId;
      }

      id = R.id.template_is_like_imageView;
      ImageView templateIsLikeImageView = rootView.findViewById(id);
      if (templateIsLikeImageView == null) {
        break missingId;
      }

      id = R.id.template_like_count_textView;
      TextView templateLikeCountTextView = rootView.findViewById(id);
      if (templateLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.template_time_textView;
      TextView templateTimeTextView = rootView.findViewById(id);
      if (templateTimeTextView == null) {
        break missingId;
      }

      // Checked last, so a layout missing both this guideline and an earlier view reports only the
      // earlier one.
      id = R.id.template_vertical_guideLine0;
      Guideline templateVerticalGuideLine0 = rootView.findViewById(id);
      if (templateVerticalGuideLine0 == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout, separate from
      // the inner one passed as the fourth argument.
      return new TemplateItemNotificationCommentViewHolderBinding((ConstraintLayout) rootView,
          templateAuthorImageView, templateAuthorNameTextView, templateContentConstraintLayout,
          templateContentImageView, templateContentTextView, templateIsLikeImageView,
          templateLikeCountTextView, templateTimeTextView, templateVerticalGuideLine0);
    }
    // Example: if the first six lookups succeed and template_like_count_textView is absent, id
    // still holds that constant, and getResourceName turns it into the
    // "package:id/template_like_count_textView" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
