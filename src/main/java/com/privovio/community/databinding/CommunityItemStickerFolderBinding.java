/*
 * Binds the sticker folder item layout: a ConstraintLayout root with a single required ImageView,
 * folder_imageView. Both inflate overloads end in bind, which also works on an already inflated
 * tree and is the only way to obtain an instance.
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

public final class CommunityItemStickerFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView folderImageView;

  private CommunityItemStickerFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView folderImageView) {
    this.rootView = rootView;
    this.folderImageView = folderImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemStickerFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemStickerFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_item_sticker_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemStickerFolderBinding bind(@NonNull View rootView) {
    int id;
    // The block exits by return when the view is found; a break skips to the exception, with id
    // still holding folder_imageView.
    missingId: {
      id = R.id.folder_imageView;
      ImageView folderImageView = rootView.findViewById(id);
      if (folderImageView == null) {
        break missingId;
      }

      return new CommunityItemStickerFolderBinding((ConstraintLayout) rootView, folderImageView);
    }
    // If the layout lacks the view, the message is the fixed prefix followed by a name ending in
    // id/folder_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
