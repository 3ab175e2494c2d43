/*
 * Binds the eight child views of the reply item layout. Both inflate methods inflate the layout
 * and pass its root to bind, which looks each required child up by id in a fixed order and builds
 * the binding from the root and all eight views, or throws for the first one that is missing. The
 * binding holds only references; callers read the fields and getRoot.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

/**
 * Binding for forum_view_holder_content_reply: one reply under an article (author, time, text,
 * an optional image and its like count).
 */
public final class ForumViewHolderContentReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView authorNameTextView;

  @NonNull
  public final AppCompatTextView contentTextView;

  @NonNull
  public final AppCompatTextView createTimeTextview;

  @NonNull
  public final ImageView headImageView;

  @NonNull
  public final AppCompatImageView likeCountImageView;

  @NonNull
  public final AppCompatTextView likeCountTextView;

  @NonNull
  public final AppCompatTextView likeReplyTextView;

  @NonNull
  public final ImageView replyContentImageView;

  private ForumViewHolderContentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView authorNameTextView,
      @NonNull AppCompatTextView contentTextView,
      @NonNull AppCompatTextView createTimeTextview,
      @NonNull ImageView headImageView,
      @NonNull AppCompatImageView likeCountImageView,
      @NonNull AppCompatTextView likeCountTextView,
      @NonNull AppCompatTextView likeReplyTextView,
      @NonNull ImageView replyContentImageView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.contentTextView = contentTextView;
    this.createTimeTextview = createTimeTextview;
    this.headImageView = headImageView;
    this.likeCountImageView = likeCountImageView;
    this.likeCountTextView = likeCountTextView;
    this.likeReplyTextView = likeReplyTextView;
    this.replyContentImageView = replyContentImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumViewHolderContentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumViewHolderContentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent still supplies layout params; attachToParent true
    // needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.forum_view_holder_content_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumViewHolderContentReplyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each null breaks out with id left at the failing id, so when
    // several views are missing only the first in this order, author name before content and so
    // on, is reported.
    missingId: {
      id = R.id.author_name_textView;
      AppCompatTextView authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.content_textView;
      AppCompatTextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.create_time_textview;
      AppCompatTextView createTimeTextview = rootView.findViewById(id);
      if (createTimeTextview == null) {
        break missingId;
      }

      // The head and reply-image fields are plain ImageView while the others are AppCompat types;
      // the view in the layout must be assignable to each field's type or the assignment throws
      // ClassCastException.
      id = R.id.head_imageView;
      ImageView headImageView = rootView.findViewById(id);
      if (headImageView == null) {
        break missingId;
      }

      id = R.id.like_count_imageView;
      AppCompatImageView likeCountImageView = rootView.findViewById(id);
      if (likeCountImageView == null) {
        break missingId;
      }

      id = R.id.like_count_textView;
      AppCompatTextView likeCountTextView = rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.like_reply_textView;
      AppCompatTextView likeReplyTextView = rootView.findViewById(id);
      if (likeReplyTextView == null) {
        break missingId;
      }

      id = R.id.reply_content_imageView;
      ImageView replyContentImageView = rootView.findViewById(id);
      if (replyContentImageView == null) {
        break missingId;
      }

      // Reached only after all eight lookups are non-null; the cast requires the layout's root to
      // be a ConstraintLayout.
      return new ForumViewHolderContentReplyBinding((ConstraintLayout) rootView, authorNameTextView, contentTextView, createTimeTextview, headImageView, likeCountImageView, likeCountTextView, likeReplyTextView, replyContentImageView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
