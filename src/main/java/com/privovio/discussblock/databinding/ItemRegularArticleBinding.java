/*
 * Wraps the item_regular_article layout in typed final fields, so callers use named references
 * instead of repeated id lookups. inflate turns the layout resource into a view tree and hands its
 * root to bind. bind resolves each required child in a fixed order, wraps the image and video
 * include roots in their own binding objects, and passes all results to the private constructor.
 * The binding never changes after that, and getRoot returns the top-level ConstraintLayout it was
 * built from. Any missing id makes bind throw rather than return an incomplete binding.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

/**
 * The constructor is private, so the only way to get an instance is inflate or bind, and each
 * field is known non-null from the moment it exists.
 */
public final class ItemRegularArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout bookmarkConstraintLayout;

  @NonNull
  public final TextView bookmarkCountTextView;

  @NonNull
  public final ImageView bookmarkImageView;

  /**
   * This is a nested binding, not a View, and the include's own children are reached through it.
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
  public final ConstraintLayout replyConstraintLayout;

  @NonNull
  public final TextView replyCountTextView;

  @NonNull
  public final ImageView replyImageView;

  @NonNull
  public final FrameLayout tagContainerFrameLayout;

  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  private ItemRegularArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout bookmarkConstraintLayout, @NonNull TextView bookmarkCountTextView,
      @NonNull ImageView bookmarkImageView, @NonNull IncludeImagePreviewBinding imagePreviewInclude,
      @NonNull TextView levelTextView, @NonNull ConstraintLayout likeConstraintLayout,
      @NonNull TextView likeCountTextView, @NonNull ImageView likeImageView,
      @NonNull ImageView moreImageView, @NonNull TextView postTimeTextView,
      @NonNull ConstraintLayout replyConstraintLayout, @NonNull TextView replyCountTextView,
      @NonNull ImageView replyImageView, @NonNull FrameLayout tagContainerFrameLayout,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.bookmarkConstraintLayout = bookmarkConstraintLayout;
    this.bookmarkCountTextView = bookmarkCountTextView;
    this.bookmarkImageView = bookmarkImageView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.levelTextView = levelTextView;
    this.likeConstraintLayout = likeConstraintLayout;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.replyConstraintLayout = replyConstraintLayout;
    this.replyCountTextView = replyCountTextView;
    this.replyImageView = replyImageView;
    this.tagContainerFrameLayout = tagContainerFrameLayout;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the view bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemRegularArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller is responsible for placing the returned root
    // in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegularArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so the inflater returns the inflated view itself rather than
    // the parent. The parent still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.item_regular_article, parent, false);
    // Attaching is done by hand, so a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root holding every id looked up below, otherwise this throws.
   */
  @NonNull
  public static ItemRegularArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // id always names the current lookup. For example, if like_count_textView is missing, the ten
    // lookups before it succeed, id stays R.id.like_count_textView, and control leaves the block
    // for the throw.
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

      id = R.id.image_preview_include;
      // Found as a plain View because the include's root type comes from the included layout.
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      // Wrapped right away, before the later lookups, so this nested binding exists even if a
      // following id is missing.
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

      id = R.id.reply_constraintLayout;
      ConstraintLayout replyConstraintLayout = rootView.findViewById(id);
      if (replyConstraintLayout == null) {
        break missingId;
      }

      id = R.id.reply_count_textView;
      TextView replyCountTextView = rootView.findViewById(id);
      if (replyCountTextView == null) {
        break missingId;
      }

      id = R.id.reply_imageView;
      ImageView replyImageView = rootView.findViewById(id);
      if (replyImageView == null) {
        break missingId;
      }

      id = R.id.tag_container_frameLayout;
      FrameLayout tagContainerFrameLayout = rootView.findViewById(id);
      if (tagContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // The root is cast only after every child has been found, so a wrong root type shows up as a
      // ClassCastException here, not as a missing-view error.
      return new ItemRegularArticleBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier, bookmarkConstraintLayout,
          bookmarkCountTextView, bookmarkImageView, binding_imagePreviewInclude, levelTextView,
          likeConstraintLayout, likeCountTextView, likeImageView, moreImageView, postTimeTextView,
          replyConstraintLayout, replyCountTextView, replyImageView, tagContainerFrameLayout,
          binding_videoPreviewInclude);
    }
    // Only reached after a break; the resource name makes the message readable instead of showing
    // a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, which is the type callers have to
    // catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
