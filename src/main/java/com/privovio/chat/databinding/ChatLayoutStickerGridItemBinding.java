/*
 * Binds one cell of the sticker grid: a ConstraintLayout root with a single ImageView. inflate
 * loads the layout and passes the root to bind. bind finds the image view and stores it with the
 * root, or throws NullPointerException naming the missing id. getRoot returns the root so the
 * caller can attach or recycle the cell.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatLayoutStickerGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, so callers set the image directly on this view after bind.
   */
  @NonNull
  public final ImageView stickersImageView;

  private ChatLayoutStickerGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stickersImageView) {
    this.rootView = rootView;
    this.stickersImageView = stickersImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutStickerGridItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the cell is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutStickerGridItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the cell root for bind instead of the parent. attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_layout_sticker_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutStickerGridItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so a break means R.id.stickers_imageView was absent from the tree
    // under rootView.
    missingId: {
      id = R.id.stickers_imageView;
      ImageView stickersImageView = rootView.findViewById(id);
      if (stickersImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the cell's root is not a ConstraintLayout.
      return new ChatLayoutStickerGridItemBinding((ConstraintLayout) rootView, stickersImageView);
    }
    // getResourceName renders the id as package:type/entry for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
