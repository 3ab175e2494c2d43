/*
 * Finds the views of the item_retweet layout once and keeps them in final fields, so callers can
 * reach them without searching the tree again. Both inflate overloads build the view tree and pass
 * its root to bind, which can also take a tree built elsewhere. bind looks up twenty-two child
 * views in a fixed order. For the two included sub-layouts, it stores nested binding objects
 * instead of raw views, built by handing each include's root to that layout's own bind. The
 * private constructor runs only when every lookup succeeds. Otherwise bind throws a
 * NullPointerException naming the first id it could not find.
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

public final class ItemRetweetBinding implements ViewBinding {
  /**
   * The outermost view, cast to ConstraintLayout in bind. getRoot returns it.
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
   * A Barrier is a ConstraintLayout helper view. bind finds it by id like any other child, and a
   * missing barrier fails the whole bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier12;

  @NonNull
  public final ConstraintLayout bookmarkConstraintLayout;

  @NonNull
  public final TextView bookmarkCountTextView;

  @NonNull
  public final ImageView bookmarkImageView;

  /**
   * This field holds a nested binding rather than a view. Reach the views of the included layout
   * through this object, not through findViewById on the root.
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
  public final ConstraintLayout retweetContainerConstraintLayout;

  @NonNull
  public final TextView retweetContentTextView;

  @NonNull
  public final TextView retweetSourceTextView;

  @NonNull
  public final FrameLayout tagContainerFrameLayout;

  @NonNull
  public final TextView textView165;

  /**
   * Like imagePreviewInclude, this is a nested binding built from the included layout's root view.
   */
  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  /**
   * Only bind calls this constructor, after every lookup and both nested binds have finished, so
   * no field is ever null.
   */
  private ItemRetweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier, @NonNull Barrier barrier12,
      @NonNull ConstraintLayout bookmarkConstraintLayout, @NonNull TextView bookmarkCountTextView,
      @NonNull ImageView bookmarkImageView, @NonNull IncludeImagePreviewBinding imagePreviewInclude,
      @NonNull TextView levelTextView, @NonNull ConstraintLayout likeConstraintLayout,
      @NonNull TextView likeCountTextView, @NonNull ImageView likeImageView,
      @NonNull ImageView moreImageView, @NonNull TextView postTimeTextView,
      @NonNull ConstraintLayout replyConstraintLayout, @NonNull TextView replyCountTextView,
      @NonNull ImageView replyImageView,
      @NonNull ConstraintLayout retweetContainerConstraintLayout,
      @NonNull TextView retweetContentTextView, @NonNull TextView retweetSourceTextView,
      @NonNull FrameLayout tagContainerFrameLayout, @NonNull TextView textView165,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.barrier12 = barrier12;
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
    this.retweetContainerConstraintLayout = retweetContainerConstraintLayout;
    this.retweetContentTextView = retweetContentTextView;
    this.retweetSourceTextView = retweetSourceTextView;
    this.tagContainerFrameLayout = tagContainerFrameLayout;
    this.textView165 = textView165;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The field is final, so every call returns the same root object.
    return rootView;
  }

  @NonNull
  public static ItemRetweetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRetweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only to get layout params of the right type. Attaching
    // stays false so that inflate returns the layout root, which bind expects, rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_retweet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRetweetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step assigns id before it searches, so a break leaves id naming the view that failed.
    // Only the first gap in this order is reported. For example, if barrier12 is absent, the first
    // four searches succeed, id becomes R.id.barrier12, and the fifth check exits with that value.
    missingId: {
      id = R.id.article_content_textView;
      // The search covers rootView and its descendants. If a view has this id but is of another
      // class, the cast throws ClassCastException instead of taking the missing-view path.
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

      id = R.id.barrier;
      Barrier barrier = (Barrier) rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier12;
      Barrier barrier12 = (Barrier) rootView.findViewById(id);
      if (barrier12 == null) {
        break missingId;
      }

      id = R.id.bookmark_constraintLayout;
      ConstraintLayout bookmarkConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bookmarkConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_count_textView;
      TextView bookmarkCountTextView = (TextView) rootView.findViewById(id);
      if (bookmarkCountTextView == null) {
        break missingId;
      }

      id = R.id.bookmark_imageView;
      ImageView bookmarkImageView = (ImageView) rootView.findViewById(id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.image_preview_include;
      // An include tag's id replaces the id of the included layout's root, so this search returns
      // that root as a plain View.
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      // This nested bind runs right after its include is found and before the remaining lookups
      // here. Any exception it throws therefore surfaces before later ids in this layout are
      // checked.
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      id = R.id.level_textView;
      TextView levelTextView = (TextView) rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.like_constraintLayout;
      ConstraintLayout likeConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (likeConstraintLayout == null) {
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

      id = R.id.reply_constraintLayout;
      ConstraintLayout replyConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (replyConstraintLayout == null) {
        break missingId;
      }

      id = R.id.reply_count_textView;
      TextView replyCountTextView = (TextView) rootView.findViewById(id);
      if (replyCountTextView == null) {
        break missingId;
      }

      id = R.id.reply_imageView;
      ImageView replyImageView = (ImageView) rootView.findViewById(id);
      if (replyImageView == null) {
        break missingId;
      }

      id = R.id.retweet_container_constraintLayout;
      ConstraintLayout retweetContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (retweetContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.retweet_content_textView;
      TextView retweetContentTextView = (TextView) rootView.findViewById(id);
      if (retweetContentTextView == null) {
        break missingId;
      }

      id = R.id.retweet_source_textView;
      TextView retweetSourceTextView = (TextView) rootView.findViewById(id);
      if (retweetSourceTextView == null) {
        break missingId;
      }

      id = R.id.tag_container_frameLayout;
      FrameLayout tagContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (tagContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.textView165;
      TextView textView165 = (TextView) rootView.findViewById(id);
      if (textView165 == null) {
        break missingId;
      }

      id = R.id.video_preview_include;
      View videoPreviewInclude = rootView.findViewById(id);
      if (videoPreviewInclude == null) {
        break missingId;
      }
      // The second include follows the same pattern. It is resolved last, so every other view must
      // already be present before it is bound.
      IncludeVideoPreviewBinding binding_videoPreviewInclude = IncludeVideoPreviewBinding.bind(videoPreviewInclude);

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new ItemRetweetBinding((ConstraintLayout) rootView, articleContentTextView,
          authorAvatarImageView, authorNameTextView, barrier, barrier12, bookmarkConstraintLayout,
          bookmarkCountTextView, bookmarkImageView, binding_imagePreviewInclude, levelTextView,
          likeConstraintLayout, likeCountTextView, likeImageView, moreImageView, postTimeTextView,
          replyConstraintLayout, replyCountTextView, replyImageView,
          retweetContainerConstraintLayout, retweetContentTextView, retweetSourceTextView,
          tagContainerFrameLayout, textView165, binding_videoPreviewInclude);
    }
    // This is reached only through a break. getResourceName converts the stored int id into a name
    // of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
