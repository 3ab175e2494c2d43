/*
 * Wraps the item_question_article layout so callers reach each child view through a typed final
 * field instead of looking it up by id. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind looks up every listed child by id in a fixed order, turns the two
 * include roots into nested binding objects, and hands everything to the private constructor. The
 * fields are set once and never change, and getRoot returns the same top-level ConstraintLayout
 * every time. If the layout lacks any listed id, bind throws instead of returning a partly filled
 * binding.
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
 * Instances come only from inflate or bind, because the constructor is private, so every field has
 * been checked non-null before an instance exists.
 */
public final class ItemQuestionArticleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answerConstraintLayout;

  @NonNull
  public final TextView answerCountTextView;

  @NonNull
  public final ImageView answerImageView;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * The Barrier is looked up like every other view, so the layout must keep a view with this id
   * even if no caller reads the field.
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
  public final ImageView coinImageView;

  /**
   * Holds a nested binding object rather than a View; callers reach the include's children through
   * it.
   */
  @NonNull
  public final IncludeImagePreviewBinding imagePreviewInclude;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ConstraintLayout interestedConstraintLayout;

  @NonNull
  public final TextView interestedCountTextView;

  @NonNull
  public final ImageView interestedImageView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final TextView postTimeTextView;

  @NonNull
  public final TextView questionStateTextView;

  @NonNull
  public final FrameLayout tagContainerFrameLayout;

  @NonNull
  public final IncludeVideoPreviewBinding videoPreviewInclude;

  private ItemQuestionArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerConstraintLayout, @NonNull TextView answerCountTextView,
      @NonNull ImageView answerImageView, @NonNull TextView articleContentTextView,
      @NonNull ImageView authorAvatarImageView, @NonNull TextView authorNameTextView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout bookmarkConstraintLayout,
      @NonNull TextView bookmarkCountTextView, @NonNull ImageView bookmarkImageView,
      @NonNull ImageView coinImageView, @NonNull IncludeImagePreviewBinding imagePreviewInclude,
      @NonNull ImageView imageView50, @NonNull ConstraintLayout interestedConstraintLayout,
      @NonNull TextView interestedCountTextView, @NonNull ImageView interestedImageView,
      @NonNull TextView levelTextView, @NonNull ImageView moreImageView,
      @NonNull TextView postTimeTextView, @NonNull TextView questionStateTextView,
      @NonNull FrameLayout tagContainerFrameLayout,
      @NonNull IncludeVideoPreviewBinding videoPreviewInclude) {
    this.rootView = rootView;
    this.answerConstraintLayout = answerConstraintLayout;
    this.answerCountTextView = answerCountTextView;
    this.answerImageView = answerImageView;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier = barrier;
    this.bookmarkConstraintLayout = bookmarkConstraintLayout;
    this.bookmarkCountTextView = bookmarkCountTextView;
    this.bookmarkImageView = bookmarkImageView;
    this.coinImageView = coinImageView;
    this.imagePreviewInclude = imagePreviewInclude;
    this.imageView50 = imageView50;
    this.interestedConstraintLayout = interestedConstraintLayout;
    this.interestedCountTextView = interestedCountTextView;
    this.interestedImageView = interestedImageView;
    this.levelTextView = levelTextView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.questionStateTextView = questionStateTextView;
    this.tagContainerFrameLayout = tagContainerFrameLayout;
    this.videoPreviewInclude = videoPreviewInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is the view inflate produced when inflate was used.
    return rootView;
  }

  @NonNull
  public static ItemQuestionArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always off here because LayoutInflater returns the parent, not the inflated view, when it
    // attaches. That would break the bind call below.
    View root = inflater.inflate(R.layout.item_question_article, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout that contains every id below. A missing id
   * raises a NullPointerException naming it, and a root of another type raises a
   * ClassCastException at the final cast.
   */
  @NonNull
  public static ItemQuestionArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // Each step stores its id before the lookup. For example, if article_content_textView is
    // absent, the first three lookups succeed, id is left as R.id.article_content_textView, and
    // the break jumps past the return to the throw.
    missingId: {
      id = R.id.answer_constraintLayout;
      // findViewById searches rootView and its descendants, and the result is typed by the
      // variable it is assigned to.
      ConstraintLayout answerConstraintLayout = rootView.findViewById(id);
      if (answerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.answer_count_textView;
      TextView answerCountTextView = rootView.findViewById(id);
      if (answerCountTextView == null) {
        break missingId;
      }

      id = R.id.answer_imageView;
      ImageView answerImageView = rootView.findViewById(id);
      if (answerImageView == null) {
        break missingId;
      }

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

      id = R.id.coin_imageView;
      ImageView coinImageView = rootView.findViewById(id);
      if (coinImageView == null) {
        break missingId;
      }

      id = R.id.image_preview_include;
      // The include is found as a plain View because its root type belongs to the included layout,
      // not to this one.
      View imagePreviewInclude = rootView.findViewById(id);
      if (imagePreviewInclude == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups run, so it is created even
      // when a later id turns out to be missing and bind throws.
      IncludeImagePreviewBinding binding_imagePreviewInclude = IncludeImagePreviewBinding.bind(imagePreviewInclude);

      id = R.id.imageView50;
      ImageView imageView50 = rootView.findViewById(id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.interested_constraintLayout;
      ConstraintLayout interestedConstraintLayout = rootView.findViewById(id);
      if (interestedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.interested_count_textView;
      TextView interestedCountTextView = rootView.findViewById(id);
      if (interestedCountTextView == null) {
        break missingId;
      }

      id = R.id.interested_imageView;
      ImageView interestedImageView = rootView.findViewById(id);
      if (interestedImageView == null) {
        break missingId;
      }

      id = R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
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

      id = R.id.question_state_textView;
      TextView questionStateTextView = rootView.findViewById(id);
      if (questionStateTextView == null) {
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

      // The cast runs only after every lookup has passed. A root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than with the missing-view message.
      return new ItemQuestionArticleBinding((ConstraintLayout) rootView, answerConstraintLayout,
          answerCountTextView, answerImageView, articleContentTextView, authorAvatarImageView,
          authorNameTextView, barrier, bookmarkConstraintLayout, bookmarkCountTextView,
          bookmarkImageView, coinImageView, binding_imagePreviewInclude, imageView50,
          interestedConstraintLayout, interestedCountTextView, interestedImageView, levelTextView,
          moreImageView, postTimeTextView, questionStateTextView, tagContainerFrameLayout,
          binding_videoPreviewInclude);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a malformed layout must catch NullPointerException, because that
    // is the exception type used for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
