/*
 * Binds the item_stock_tag layout, whose root is a LinearLayout holding one image and one text
 * view. The inflate overloads build the tree and pass it to bind. bind finds the two children by
 * id and reuses the root itself as tagLinearLayout. If either child is missing, bind throws a
 * NullPointerException naming that id.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemStockTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tagImageView;

  /**
   * This is the same object as the root. bind assigns the root here rather than searching for a
   * child with this id.
   */
  @NonNull
  public final LinearLayout tagLinearLayout;

  @NonNull
  public final TextView tagTextView;

  private ItemStockTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView tagImageView,
      @NonNull LinearLayout tagLinearLayout, @NonNull TextView tagTextView) {
    this.rootView = rootView;
    this.tagImageView = tagImageView;
    this.tagLinearLayout = tagLinearLayout;
    this.tagTextView = tagTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_tag, parent, false);
    // When attachToParent is true, parent must not be null. The tree is inflated with attach set
    // to false so that the layout root, not the parent, reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each search, so a break carries the id of the view that could not be found.
    missingId: {
      id = R.id.tag_imageView;
      ImageView tagImageView = (ImageView) rootView.findViewById(id);
      if (tagImageView == null) {
        break missingId;
      }

      // No search happens here, so id still holds R.id.tag_imageView. If the root is not a
      // LinearLayout, this cast throws ClassCastException rather than the missing-view exception.
      LinearLayout tagLinearLayout = (LinearLayout) rootView;

      id = R.id.tag_textView;
      TextView tagTextView = (TextView) rootView.findViewById(id);
      if (tagTextView == null) {
        break missingId;
      }

      return new ItemStockTagBinding((LinearLayout) rootView, tagImageView, tagLinearLayout,
          tagTextView);
    }
    // This is reached only through a break. The resource name of the missing id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
