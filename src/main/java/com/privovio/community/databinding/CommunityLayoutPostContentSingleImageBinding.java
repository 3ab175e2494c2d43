/*
 * Binds the single-image post-content layout: one ImageView inside a ConstraintLayout root. The
 * one-argument inflate passes a null parent and no attach. The three-argument inflate inflates and
 * can add the root to parent. Both end in bind, which is also the entry point for a view that was
 * inflated elsewhere. The constructor is private, so the only way to get an instance is through a
 * lookup that succeeded.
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

public final class CommunityLayoutPostContentSingleImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentSingleImageView;

  private CommunityLayoutPostContentSingleImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentSingleImageView) {
    this.rootView = rootView;
    this.contentSingleImageView = contentSingleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutPostContentSingleImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutPostContentSingleImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as the one-argument overload passes, the layout_ attributes on the XML
    // root have no parent to build LayoutParams from. The view then gets default params when it is
    // later added somewhere.
    View root = inflater.inflate(R.layout.community_layout_post_content_single_image, parent, 
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutPostContentSingleImageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_single_imageView;
      // findViewById also checks rootView itself and returns the first match in its subtree. Only
      // IDs inside this hierarchy are found.
      ImageView contentSingleImageView = rootView.findViewById(id);
      if (contentSingleImageView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, not the missing-view error below.
      return new CommunityLayoutPostContentSingleImageBinding((ConstraintLayout) rootView,
          contentSingleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
