/*
 * Collects the views of the other party's link preview card: barrier, title, description, preview
 * image and a hint view, plus the root under a second name. inflate loads the layout and passes
 * the root to bind. bind checks five ids in order and throws on the first absent one. The private
 * constructor stores the results in final fields, and getRoot returns the shared root
 * ConstraintLayout.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

/**
 * 別人的 OpenGraph View Holder
 */
public final class ChatLayoutItemOpenGraphOtherBinding implements ViewBinding {
  /**
   * Same object as ogRootConstraintLayout; both come from the single view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Declared as plain View, so the layout may use any view class for R.id.left_hint_view.
   */
  @NonNull
  public final View leftHintView;

  /**
   * Filled from the root in bind with no id lookup, so it can never be missing, only of the wrong
   * type.
   */
  @NonNull
  public final ConstraintLayout ogRootConstraintLayout;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final TextView titleTextView;

  private ChatLayoutItemOpenGraphOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView descriptionTextView, @NonNull View leftHintView,
      @NonNull ConstraintLayout ogRootConstraintLayout, @NonNull ImageView previewImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.descriptionTextView = descriptionTextView;
    this.leftHintView = leftHintView;
    this.ogRootConstraintLayout = ogRootConstraintLayout;
    this.previewImageView = previewImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutItemOpenGraphOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root keeps only the layout file's own
    // defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemOpenGraphOtherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which is what bind
    // expects. Attaching is done by hand after that, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_layout_item_open_graph_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemOpenGraphOtherBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the id whose lookup just failed. For example, a missing description
    // exits with id equal to R.id.description_textView after the barrier was found.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.left_hint_view;
      View leftHintView = rootView.findViewById(id);
      if (leftHintView == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root of the wrong type throws ClassCastException
      // before the preview and title checks.
      ConstraintLayout ogRootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.preview_imageView;
      ImageView previewImageView = rootView.findViewById(id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached once every lookup passed.
      return new ChatLayoutItemOpenGraphOtherBinding((ConstraintLayout) rootView, barrier,
          descriptionTextView, leftHintView, ogRootConstraintLayout, previewImageView,
          titleTextView);
    }
    // The package:type/entry name from getResourceName makes the exception show which id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
