/*
 * Gives typed access to the views of the item_main_article layout so that callers read fields
 * instead of looking views up by id themselves. Either inflate method builds the view tree and
 * passes it to bind. bind finds each required child by id, wraps the two included sub-layouts in
 * their own binding objects, and hands everything to the private constructor. The object holds
 * only these final references, fixed once at construction, and getRoot returns the top
 * ConstraintLayout for use as the item view.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemMainArticleBinding implements ViewBinding {
  /**
   * This is the top of the bound tree and the value getRoot returns. bind casts whatever view it
   * is given to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * This is a ConstraintLayout helper that other views can be constrained against. It is looked up
   * and checked like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout bookmarkConstraintLayout;

  @NonNull
  public final TextView bookmarkCountTextView;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final TextView followAuthorTextView;

  /**
   * Holds a nested binding rather than a raw view. bind builds it from the view carrying the
   * include's id.
   */
  @NonNull
  public final IncludeImagePreviewBinding imagePreviewInclude;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ConstraintLayout likeConstraintLayout;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  @NonNull
  public final RecyclerView stockTagRecyclerView;

  /**
   * Holds a nested binding for the second included layout, built the same way as
   * imagePreviewInclude.
   */
  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind calls it only
   * after every lookup has succeeded. Each argument is stored as given.
   */
  private ItemMainArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bookmarkConstraintLayout,
      @NonNull TextView bookmarkCountTextView, @NonNull ImageView bookmarkImageView,
      @NonNull TextView followAuthorTextView, @NonNull IncludeImagePreviewBinding imagePreviewInclude,
      @NonNull TextView levelTextView, @NonNull ConstraintLayout likeConstraintLayout,
      @NonNull TextView likeCountTextView, @NonNull ImageView likeImageView,
      @NonNull ImageView moreImageView, @NonNull TextView postTimeTextView,
      @NonNull RecyclerView stockTagRecyclerView,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.bookmarkConstraintLayout = bookmarkConstraintLayout;
    this.bookmarkCountTextView = bookmarkCountTextView;
    this.bookmarkImageView = bookmarkImageView;
    this.followAuthorTextView = followAuthorTextView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.levelTextView = levelTextView;
    this.likeConstraintLayout = likeConstraintLayout;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.stockTagRecyclerView = stockTagRecyclerView;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater cannot turn the root's layout_ attributes into layout
    // params, so the view carries none until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, and bind receives the right view. A non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_main_article, parent, false);
    // Attaching is done by hand after inflation. Passing true requires a non-null parent, because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainArticleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed. Only full success returns from inside the block. For example, if like_count_textView
    // is absent, the lookups before it succeed, id ends as R.id.like_count_textView, and the
    // exception message names that resource.
    missingId: {
      id = R.id.article_content_textView;
      TextView articleContentTextView = rootView.findViewById(id);
      if (articleContentTextView == null) {
        break missingId;
      }

      id = R.id.author_avatar_imageView;
      ImageView authorAvatarImageView = rootView.findViewById(id);
      if (authorAvatarImageView == null) {
        break missingId;
      }

      id = R.id.author_name_textView;
      TextView authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bookmark_constraintLayout;
      ConstraintLayout bookmarkConstraintLayout = rootView.findViewById(id);
      if (bookmarkConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_count_textView;
      TextView bookmarkCountTextView = rootView.findViewById(id);
      if (bookmarkCountTextView == null) {
        break missingId;
      }

      id = R.id.bookmark_imageView;
      ImageView bookmarkImageView = rootView.findViewById(id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.follow_author_textView;
      TextView followAuthorTextView = rootView.findViewById(id);
      if (followAuthorTextView == null) {
        break missingId;
      }

      id = R.id.image_preview_include;
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      // The nested binding is created at this point in the sequence, so it already exists before
      // the later lookups run, even if one of them then fails.
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      id = R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.like_constraintLayout;
      ConstraintLayout likeConstraintLayout = rootView.findViewById(id);
      if (likeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.like_count_textView;
      TextView likeCountTextView = rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.like_imageView;
      ImageView likeImageView = rootView.findViewById(id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.more_imageView;
      ImageView moreImageView = rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.post_time_textView;
      TextView postTimeTextView = rootView.findViewById(id);
      if (postTimeTextView == null) {
        break missingId;
      }

      id = R.id.stock_tag_recyclerView;
      RecyclerView stockTagRecyclerView = rootView.findViewById(id);
      if (stockTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // The cast happens only after every child has been found. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error.
      return new ItemMainArticleBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier, bookmarkConstraintLayout,
          bookmarkCountTextView, bookmarkImageView, followAuthorTextView,
          binding_imagePreviewInclude, levelTextView, likeConstraintLayout, likeCountTextView,
          likeImageView, moreImageView, postTimeTextView, stockTagRecyclerView,
          binding_videoPreviewInclude);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    // Because the exception is thrown here, a broken layout fails when it is bound, not later when
    // a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
