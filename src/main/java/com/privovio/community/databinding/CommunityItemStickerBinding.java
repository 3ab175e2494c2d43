/*
 * Binds the sticker item layout, whose ConstraintLayout root holds one required ImageView. inflate
 * builds the tree and hands it to bind, which finds sticker_imageView and wraps it together with
 * the root. If that view is absent, bind throws a NullPointerException naming the id.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityItemStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerImageView;

  private CommunityItemStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stickerImageView) {
    this.rootView = rootView;
    this.stickerImageView = stickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and the root's layout_ attributes
   * yield no LayoutParams.
   */
  @NonNull
  public static CommunityItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.community_item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sticker_imageView;
      ImageView stickerImageView = rootView.findViewById(id);
      if (stickerImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new CommunityItemStickerBinding((ConstraintLayout) rootView, stickerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
