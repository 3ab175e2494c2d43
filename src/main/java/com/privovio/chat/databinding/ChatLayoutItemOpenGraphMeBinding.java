/*
 * Gives typed access to the parts of the link preview card layout: title, description, preview
 * image, a hint view and a barrier. inflate loads the layout and passes the root to bind. bind
 * finds five children by id and treats the root itself as the card container. Both rootView and
 * ogRootConstraintLayout end up holding the same ConstraintLayout, which getRoot returns.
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
 * 我自己的 OpenGraph View Holder
 */
public final class ChatLayoutItemOpenGraphMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed as a field so callers can reach the barrier, though it draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as plain View, so any view type under R.id.left_hint_view is accepted.
   */
  @NonNull
  public final View leftHintView;

  /**
   * Not looked up by id; bind fills it with the root itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout ogRootConstraintLayout;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final TextView titleTextView;

  private ChatLayoutItemOpenGraphMeBinding(@NonNull ConstraintLayout rootView,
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
  public static ChatLayoutItemOpenGraphMeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemOpenGraphMeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root for bind. A
    // parent given here only shapes layout params, and attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.chat_layout_item_open_graph_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemOpenGraphMeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when a break jumps out, the exception names that view.
    // For example, a missing title leaves id at R.id.title_textView after the four earlier lookups
    // passed.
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

      // The cast happens before the last two lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException even if preview or title is also missing.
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

      // Reached only after all five id lookups succeed; rootView is passed twice in effect, once
      // for getRoot and once as the card field.
      return new ChatLayoutItemOpenGraphMeBinding((ConstraintLayout) rootView, barrier,
          descriptionTextView, leftHintView, ogRootConstraintLayout, previewImageView,
          titleTextView);
    }
    // getResourceName renders the id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
