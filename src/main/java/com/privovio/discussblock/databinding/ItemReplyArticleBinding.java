/*
 * Finds the views of the item_reply_article layout once and keeps them in final fields, so callers
 * can reach each one without searching the tree again. Both inflate overloads build the view tree
 * and pass its root to bind. bind can also take a tree that was built elsewhere. bind looks up
 * every listed id under that root and calls the private constructor only after all fourteen child
 * views are found. If any of them is absent, bind throws a NullPointerException that names the
 * resource id of the first view it failed to find.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemReplyArticleBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts it to ConstraintLayout, and getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ConstraintLayout constraintLayout31;

  @NonNull
  public final ConstraintLayout containerContentImageConstraintLayout;

  @NonNull
  public final ImageView contentImage1ImageView;

  @NonNull
  public final ImageView contentImage2ImageView;

  @NonNull
  public final ImageView contentImage3ImageView;

  @NonNull
  public final TextView levelTextView;

  /**
   * This field is typed as a plain View, and bind looks it up without a cast, so a view of any
   * class that carries this id is accepted.
   */
  @NonNull
  public final View likeClickView;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of these
   * fields is ever null.
   */
  private ItemReplyArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull ConstraintLayout constraintLayout31,
      @NonNull ConstraintLayout containerContentImageConstraintLayout,
      @NonNull ImageView contentImage1ImageView, @NonNull ImageView contentImage2ImageView,
      @NonNull ImageView contentImage3ImageView, @NonNull TextView levelTextView,
      @NonNull View likeClickView, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeImageView, @NonNull ImageView moreImageView,
      @NonNull TextView postTimeTextView) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.constraintLayout31 = constraintLayout31;
    this.containerContentImageConstraintLayout = containerContentImageConstraintLayout;
    this.contentImage1ImageView = contentImage1ImageView;
    this.contentImage2ImageView = contentImage2ImageView;
    this.contentImage3ImageView = contentImage3ImageView;
    this.levelTextView = levelTextView;
    this.likeClickView = likeClickView;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Because the field is final, this returns the same object for the whole life of the binding.
    return rootView;
  }

  @NonNull
  public static ItemReplyArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so that its layout_ attributes become layout params
    // for that parent's type. Attaching is always false here and is done by hand below, because
    // inflate with attach set to true would return the parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.item_reply_article, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before it searches, so a break leaves id holding the view that
    // failed. The lookups run in this fixed order, and only the first missing view is reported.
    // For example, if the tree has no author_name_textView, the first two searches succeed, id
    // becomes R.id.author_name_textView, and the third check breaks out of the block with that
    // value.
    missingId: {
      id = R.id.article_content_textView;
      // findViewById checks rootView and all of its descendants. If a view has this id but is of
      // another class, the cast throws ClassCastException here instead of taking the missing-view
      // path.
      TextView articleContentTextView = (TextView) rootView.findViewById(id);
      if (articleContentTextView == null) {
        break missingId;
      }

      id = R.id.author_avatar_imageView;
      ImageView authorAvatarImageView = (ImageView) rootView.findViewById(id);
      if (authorAvatarImageView == null) {
        break missingId;
      }

      id = R.id.author_name_textView;
      TextView authorNameTextView = (TextView) rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout31;
      ConstraintLayout constraintLayout31 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout31 == null) {
        break missingId;
      }

      id = R.id.container_content_image_constraintLayout;
      ConstraintLayout containerContentImageConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (containerContentImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.content_image1_imageView;
      ImageView contentImage1ImageView = (ImageView) rootView.findViewById(id);
      if (contentImage1ImageView == null) {
        break missingId;
      }

      id = R.id.content_image2_imageView;
      ImageView contentImage2ImageView = (ImageView) rootView.findViewById(id);
      if (contentImage2ImageView == null) {
        break missingId;
      }

      id = R.id.content_image3_imageView;
      ImageView contentImage3ImageView = (ImageView) rootView.findViewById(id);
      if (contentImage3ImageView == null) {
        break missingId;
      }

      id = R.id.level_textView;
      TextView levelTextView = (TextView) rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.like_click_view;
      View likeClickView = rootView.findViewById(id);
      if (likeClickView == null) {
        break missingId;
      }

      id = R.id.like_count_textView;
      TextView likeCountTextView = (TextView) rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.like_imageView;
      ImageView likeImageView = (ImageView) rootView.findViewById(id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.more_imageView;
      ImageView moreImageView = (ImageView) rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.post_time_textView;
      TextView postTimeTextView = (TextView) rootView.findViewById(id);
      if (postTimeTextView == null) {
        break missingId;
      }

      // Even when every child is found, this cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new ItemReplyArticleBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, constraintLayout31,
          containerContentImageConstraintLayout, contentImage1ImageView, contentImage2ImageView,
          contentImage3ImageView, levelTextView, likeClickView, likeCountTextView, likeImageView,
          moreImageView, postTimeTextView);
    }
    // This is reached only through a break. getResourceName turns the int id into a readable name
    // of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
