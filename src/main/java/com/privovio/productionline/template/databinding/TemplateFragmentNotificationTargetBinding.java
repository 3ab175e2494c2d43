/*
 * Maps the notification target layout onto a holder of eleven typed views plus its
 * ConstraintLayout root. inflate creates the view tree from the layout resource and passes it to
 * bind. bind fetches each view by ID in a fixed order and throws on the first one missing. The
 * fields therefore exist only when every view was found, and they keep those references for the
 * binding's lifetime. getRoot returns the top view to place on screen.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentNotificationTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateAuthorImageView;

  @NonNull
  public final TextView templateAuthorNameTextView;

  @NonNull
  public final TextView templateContentTextView;

  /**
   * Bound as a FrameLayout, so ViewGroup methods such as addView and removeAllViews can be called
   * on it without a cast.
   */
  @NonNull
  public final FrameLayout templateImageGroupFrameLayout;

  @NonNull
  public final TextView templateLikeCountTextView;

  @NonNull
  public final ImageView templateLikeImageView;

  @NonNull
  public final TextView templateReplyCountTextView;

  @NonNull
  public final ImageView templateReplyImageView;

  @NonNull
  public final ImageView templateSettingImageView;

  /**
   * A RecyclerView lays out no items until code gives it a LayoutManager and an adapter. This
   * binding only finds the view and sets neither.
   */
  @NonNull
  public final RecyclerView templateStockTagRecyclerView;

  @NonNull
  public final TextView templateTimeTextView;

  /**
   * Private, so every instance comes from bind, after all eleven views have been checked for null.
   */
  private TemplateFragmentNotificationTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateAuthorImageView, @NonNull TextView templateAuthorNameTextView,
      @NonNull TextView templateContentTextView,
      @NonNull FrameLayout templateImageGroupFrameLayout,
      @NonNull TextView templateLikeCountTextView, @NonNull ImageView templateLikeImageView,
      @NonNull TextView templateReplyCountTextView, @NonNull ImageView templateReplyImageView,
      @NonNull ImageView templateSettingImageView,
      @NonNull RecyclerView templateStockTagRecyclerView, @NonNull TextView templateTimeTextView) {
    this.rootView = rootView;
    this.templateAuthorImageView = templateAuthorImageView;
    this.templateAuthorNameTextView = templateAuthorNameTextView;
    this.templateContentTextView = templateContentTextView;
    this.templateImageGroupFrameLayout = templateImageGroupFrameLayout;
    this.templateLikeCountTextView = templateLikeCountTextView;
    this.templateLikeImageView = templateLikeImageView;
    this.templateReplyCountTextView = templateReplyCountTextView;
    this.templateReplyImageView = templateReplyImageView;
    this.templateSettingImageView = templateSettingImageView;
    this.templateStockTagRecyclerView = templateStockTagRecyclerView;
    this.templateTimeTextView = templateTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root tag's layout_width and layout_height do not become
   * LayoutParams on the returned view.
   */
  @NonNull
  public static TemplateFragmentNotificationTargetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only supplies layout parameters. The view is added by hand
   * when attachToParent is true, and that case needs a non-null parent.
   */
  @NonNull
  public static TemplateFragmentNotificationTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_notification_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentNotificationTargetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order, and each one records its ID in id before searching. The
    // first miss breaks out with id still set to that ID. For example, if template_like_imageView
    // and template_time_textView were both absent, the scan would stop at the sixth lookup and
    // only template_like_imageView would be named.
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

      id = R.id.template_content_textView;
      TextView templateContentTextView = rootView.findViewById(id);
      if (templateContentTextView == null) {
        break missingId;
      }

      id = R.id.template_image_group_frameLayout;
      FrameLayout templateImageGroupFrameLayout = rootView.findViewById(id);
      if (templateImageGroupFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_like_count_textView;
      TextView templateLikeCountTextView = rootView.findViewById(id);
      if (templateLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.template_like_imageView;
      ImageView templateLikeImageView = rootView.findViewById(id);
      if (templateLikeImageView == null) {
        break missingId;
      }

      id = R.id.template_reply_count_textView;
      TextView templateReplyCountTextView = rootView.findViewById(id);
      if (templateReplyCountTextView == null) {
        break missingId;
      }

      id = R.id.template_reply_imageView;
      ImageView templateReplyImageView = rootView.findViewById(id);
      if (templateReplyImageView == null) {
        break missingId;
      }

      id = R.id.template_setting_imageView;
      ImageView templateSettingImageView = rootView.findViewById(id);
      if (templateSettingImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_tag_recyclerView;
      RecyclerView templateStockTagRecyclerView = rootView.findViewById(id);
      if (templateStockTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.template_time_textView;
      TextView templateTimeTextView = rootView.findViewById(id);
      if (templateTimeTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new TemplateFragmentNotificationTargetBinding((ConstraintLayout) rootView,
          templateAuthorImageView, templateAuthorNameTextView, templateContentTextView,
          templateImageGroupFrameLayout, templateLikeCountTextView, templateLikeImageView,
          templateReplyCountTextView, templateReplyImageView, templateSettingImageView,
          templateStockTagRecyclerView, templateTimeTextView);
    }
    // getResourceName turns the ID left by the failed lookup into its package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
