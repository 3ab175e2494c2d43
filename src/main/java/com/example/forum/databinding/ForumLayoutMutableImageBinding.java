/*
 * Binds the mutable-image layout, a guideline plus three image views, to a parent that contains
 * them. inflate adds the layout's content straight into parent and then binds parent itself.
 * getRoot therefore returns the caller's ViewGroup rather than a newly created view. bind looks up
 * the four views in a fixed order and throws naming the first one not found.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

public final class ForumLayoutMutableImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline appendImageGuideline;

  @NonNull
  public final ImageView firstAppendImageView;

  @NonNull
  public final ImageView secondAppendImageView;

  @NonNull
  public final ImageView thirdAppendImageView;

  private ForumLayoutMutableImageBinding(@NonNull View rootView,
      @NonNull Guideline appendImageGuideline, @NonNull ImageView firstAppendImageView,
      @NonNull ImageView secondAppendImageView, @NonNull ImageView thirdAppendImageView) {
    this.rootView = rootView;
    this.appendImageGuideline = appendImageGuideline;
    this.firstAppendImageView = firstAppendImageView;
    this.secondAppendImageView = secondAppendImageView;
    this.thirdAppendImageView = thirdAppendImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutMutableImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and it becomes the binding root. A
    // null parent is rejected before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches its result to a non-null parent, so no addView follows,
    // and bind then searches from parent.
    inflater.inflate(R.layout.forum_layout_mutable_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ForumLayoutMutableImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.append_image_guideline;
      Guideline appendImageGuideline = rootView.findViewById(id);
      if (appendImageGuideline == null) {
        break missingId;
      }

      id = R.id.first_append_imageView;
      ImageView firstAppendImageView = rootView.findViewById(id);
      if (firstAppendImageView == null) {
        break missingId;
      }

      id = R.id.second_append_imageView;
      ImageView secondAppendImageView = rootView.findViewById(id);
      if (secondAppendImageView == null) {
        break missingId;
      }

      id = R.id.third_append_imageView;
      ImageView thirdAppendImageView = rootView.findViewById(id);
      if (thirdAppendImageView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View whose subtree holds all four IDs can be
      // bound.
      return new ForumLayoutMutableImageBinding(rootView, appendImageGuideline,
          firstAppendImageView, secondAppendImageView, thirdAppendImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
