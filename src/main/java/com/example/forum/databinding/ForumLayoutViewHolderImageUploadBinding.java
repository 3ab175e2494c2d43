/*
 * Binds the views of the image-upload item layout. The two inflate methods inflate the layout and
 * hand its root to bind, which looks up each required child by id and either returns a binding
 * holding the root and both image views or throws naming the first id it could not find. The
 * binding only keeps references; callers reach the views through its fields and getRoot.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

/**
 * Binding for forum_layout_view_holder_image_upload: one picked image waiting to be sent, with a
 * cancel icon over it.
 */
public final class ForumLayoutViewHolderImageUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelImageView;

  @NonNull
  public final AppCompatImageView newPostSendImageImageView;

  private ForumLayoutViewHolderImageUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelImageView,
      @NonNull AppCompatImageView newPostSendImageImageView) {
    this.rootView = rootView;
    this.cancelImageView = cancelImageView;
    this.newPostSendImageImageView = newPostSendImageImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutViewHolderImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumLayoutViewHolderImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand below, so the
    // parent still supplies layout params; passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.forum_layout_view_holder_image_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumLayoutViewHolderImageUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the message after the block names that view; the block returns only when both
    // lookups succeed.
    missingId: {
      id = R.id.cancel_imageView;
      AppCompatImageView cancelImageView = rootView.findViewById(id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.new_post_send_image_imageView;
      AppCompatImageView newPostSendImageImageView = rootView.findViewById(id);
      if (newPostSendImageImageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ForumLayoutViewHolderImageUploadBinding((ConstraintLayout) rootView, cancelImageView, newPostSendImageImageView);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
