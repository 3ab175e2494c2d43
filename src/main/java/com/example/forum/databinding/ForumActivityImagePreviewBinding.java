/*
 * Holds typed references to the views of an image-preview layout whose root is a ConstraintLayout.
 * The inflate overloads build the tree and delegate to bind. bind resolves six required children
 * by id in declaration order and constructs the binding only when every lookup succeeds. Otherwise
 * it throws, naming the first id that was not found.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;
import com.example.forum.view.customview.HandleTouchErrorViewPager;

public final class ForumActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final AppCompatTextView deleteImageTextView;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final View downloadView;

  /**
   * findViewById is generic, so if the layout declares some other view type under image_viewPager,
   * the assignment in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final HandleTouchErrorViewPager imageViewPager;

  @NonNull
  public final ProgressBar progressBar;

  private ForumActivityImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImageView,
      @NonNull AppCompatTextView deleteImageTextView, @NonNull TextView downloadTextView,
      @NonNull View downloadView, @NonNull HandleTouchErrorViewPager imageViewPager,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.deleteImageTextView = deleteImageTextView;
    this.downloadTextView = downloadTextView;
    this.downloadView = downloadView;
    this.imageViewPager = imageViewPager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachment is left to the flag below, and a
    // null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.forum_activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break out of the labelled block, it still holds
    // the id of the view that could not be found.
    int id;
    missingId: {
      id = R.id.close_imageView;
      AppCompatImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.delete_image_textView;
      AppCompatTextView deleteImageTextView = rootView.findViewById(id);
      if (deleteImageTextView == null) {
        break missingId;
      }

      id = R.id.download_textView;
      TextView downloadTextView = rootView.findViewById(id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.download_view;
      View downloadView = rootView.findViewById(id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.image_viewPager;
      HandleTouchErrorViewPager imageViewPager = rootView.findViewById(id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast assumes the inflated root
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new ForumActivityImagePreviewBinding((ConstraintLayout) rootView, closeImageView,
          deleteImageTextView, downloadTextView, downloadView, imageViewPager, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing progress
    // bar is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
