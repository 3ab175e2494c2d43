/*
 * Inflates the template_item_comment_stock_tag_view_holder layout and exposes its root
 * ConstraintLayout, one ImageView and one TextView as final fields. Both inflate overloads end in
 * bind. The short one supplies a null parent and no attach. The long one adds the root to the
 * parent only after inflating with attachToRoot false. bind checks the ImageView id before the
 * TextView id and throws NullPointerException, naming the first one absent, so no partial binding
 * is ever returned.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemCommentStockTagViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateStockImageView;

  @NonNull
  public final TextView templateStockNameTextView;

  private TemplateItemCommentStockTagViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateStockImageView, @NonNull TextView templateStockNameTextView) {
    this.rootView = rootView;
    this.templateStockImageView = templateStockImageView;
    this.templateStockNameTextView = templateStockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemCommentStockTagViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemCommentStockTagViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException
    // before bind runs.
    View root = inflater.inflate(R.layout.template_item_comment_stock_tag_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemCommentStockTagViewHolderBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    missingId: {
      id = R.id.template_stock_imageView;
      // The generic findViewById result is cast to ImageView on assignment, so a non-ImageView
      // with this id fails with ClassCastException rather than taking the missing-view path.
      ImageView templateStockImageView = rootView.findViewById(id);
      if (templateStockImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_name_textView;
      TextView templateStockNameTextView = rootView.findViewById(id);
      if (templateStockNameTextView == null) {
        break missingId;
      }

      return new TemplateItemCommentStockTagViewHolderBinding((ConstraintLayout) rootView,
          templateStockImageView, templateStockNameTextView);
    }
    // The lookup reports only the first absent id. If both views are missing, the message names
    // template_stock_imageView because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
