/*
 * Binds the item_answer layout: the root ConstraintLayout plus 25 child views, each held in a
 * public final field. Either inflate overload creates the view tree and passes its root to bind.
 * bind looks up every child by ID in a fixed order and throws a NullPointerException at the first
 * one that is absent. The resulting object only holds references and sets no text, images or
 * listeners itself, so callers fill the views after binding.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemAnswerBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout and returned by getRoot so callers can place
   * it in a parent. It is also the view that every lookup in bind searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout answerContentConstraintLayout;

  @NonNull
  public final TextView articleContentTextView;

  @NonNull
  public final ImageView authorAvatarImageView;

  @NonNull
  public final TextView authorNameTextView;

  /**
   * A ConstraintLayout Barrier draws nothing. It exists only to position other views against the
   * edge of the views it references, so it seldom needs code.
   */
  @NonNull
  public final Barrier barrier13;

  @NonNull
  public final View bestAnswerBackgroundView;

  /**
   * A ConstraintLayout Group applies its visibility to every view the layout lists in it, so
   * toggling this one field shows or hides all of them together.
   */
  @NonNull
  public final Group bestAnswerGroup;

  @NonNull
  public final ImageView blurView;

  @NonNull
  public final ConstraintLayout constraintLayout25;

  @NonNull
  public final ConstraintLayout containerContentImageConstraintLayout;

  @NonNull
  public final ImageView contentImage1ImageView;

  @NonNull
  public final ImageView contentImage2ImageView;

  @NonNull
  public final ImageView contentImage3ImageView;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView54;

  @NonNull
  public final LinearLayout interestedLinearLayout;

  @NonNull
  public final TextView levelTextView;

  /**
   * Typed as a plain View, so without a cast this field offers only the base View API, such as
   * click listeners and visibility.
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
   * An android.widget.Space takes up room in the layout but draws nothing.
   */
  @NonNull
  public final Space space2;

  @NonNull
  public final TextView textView181;

  @NonNull
  public final TextView textView182;

  /**
   * Only bind calls this constructor, after it has checked every argument for null. Many
   * parameters share a type, so the argument order in bind must match this parameter order
   * exactly; a swap would still compile and would silently put the wrong views in the fields.
   */
  private ItemAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout answerContentConstraintLayout,
      @NonNull TextView articleContentTextView, @NonNull ImageView authorAvatarImageView,
      @NonNull TextView authorNameTextView, @NonNull Barrier barrier13,
      @NonNull View bestAnswerBackgroundView, @NonNull Group bestAnswerGroup,
      @NonNull ImageView blurView, @NonNull ConstraintLayout constraintLayout25,
      @NonNull ConstraintLayout containerContentImageConstraintLayout,
      @NonNull ImageView contentImage1ImageView, @NonNull ImageView contentImage2ImageView,
      @NonNull ImageView contentImage3ImageView, @NonNull ImageView imageView53,
      @NonNull ImageView imageView54, @NonNull LinearLayout interestedLinearLayout,
      @NonNull TextView levelTextView, @NonNull View likeClickView,
      @NonNull TextView likeCountTextView, @NonNull ImageView likeImageView,
      @NonNull ImageView moreImageView, @NonNull TextView postTimeTextView,
      @NonNull Space space2, @NonNull TextView textView181, @NonNull TextView textView182) {
    this.rootView = rootView;
    this.answerContentConstraintLayout = answerContentConstraintLayout;
    this.articleContentTextView = articleContentTextView;
    this.authorAvatarImageView = authorAvatarImageView;
    this.authorNameTextView = authorNameTextView;
    this.barrier13 = barrier13;
    this.bestAnswerBackgroundView = bestAnswerBackgroundView;
    this.bestAnswerGroup = bestAnswerGroup;
    this.blurView = blurView;
    this.constraintLayout25 = constraintLayout25;
    this.containerContentImageConstraintLayout = containerContentImageConstraintLayout;
    this.contentImage1ImageView = contentImage1ImageView;
    this.contentImage2ImageView = contentImage2ImageView;
    this.contentImage3ImageView = contentImage3ImageView;
    this.imageView53 = imageView53;
    this.imageView54 = imageView54;
    this.interestedLinearLayout = interestedLinearLayout;
    this.levelTextView = levelTextView;
    this.likeClickView = likeClickView;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.postTimeTextView = postTimeTextView;
    this.space2 = space2;
    this.textView181 = textView181;
    this.textView182 = textView182;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root instead of the parent. The parent, when
    // given, still supplies layout parameters; attachment happens below only on request.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // and names the lookup that just failed.
    int id;
    // Each step stores the ID, looks it up and breaks out of missingId on null, so reaching the
    // return means all 25 lookups succeeded. For example, if answer_content_constraintLayout is
    // present but article_content_textView is missing, the second check breaks with id set to
    // R.id.article_content_textView. The error then names that ID, and the later views are never
    // searched.
    missingId: {
      id = R.id.answer_content_constraintLayout;
      ConstraintLayout answerContentConstraintLayout = rootView.findViewById(id);
      if (answerContentConstraintLayout == null) {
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

      id = R.id.barrier13;
      Barrier barrier13 = rootView.findViewById(id);
      if (barrier13 == null) {
        break missingId;
      }

      id = R.id.best_answer_background_view;
      View bestAnswerBackgroundView = rootView.findViewById(id);
      if (bestAnswerBackgroundView == null) {
        break missingId;
      }

      id = R.id.best_answer_group;
      Group bestAnswerGroup = rootView.findViewById(id);
      if (bestAnswerGroup == null) {
        break missingId;
      }

      id = R.id.blur_view;
      ImageView blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.constraintLayout25;
      ConstraintLayout constraintLayout25 = rootView.findViewById(id);
      if (constraintLayout25 == null) {
        break missingId;
      }

      id = R.id.container_content_image_constraintLayout;
      ConstraintLayout containerContentImageConstraintLayout = rootView.findViewById(id);
      if (containerContentImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.content_image1_imageView;
      ImageView contentImage1ImageView = rootView.findViewById(id);
      if (contentImage1ImageView == null) {
        break missingId;
      }

      id = R.id.content_image2_imageView;
      ImageView contentImage2ImageView = rootView.findViewById(id);
      if (contentImage2ImageView == null) {
        break missingId;
      }

      id = R.id.content_image3_imageView;
      ImageView contentImage3ImageView = rootView.findViewById(id);
      if (contentImage3ImageView == null) {
        break missingId;
      }

      id = R.id.imageView53;
      ImageView imageView53 = rootView.findViewById(id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.imageView54;
      ImageView imageView54 = rootView.findViewById(id);
      if (imageView54 == null) {
        break missingId;
      }

      id = R.id.interested_linearLayout;
      LinearLayout interestedLinearLayout = rootView.findViewById(id);
      if (interestedLinearLayout == null) {
        break missingId;
      }

      id = R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.like_click_view;
      View likeClickView = rootView.findViewById(id);
      if (likeClickView == null) {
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

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.textView181;
      TextView textView181 = rootView.findViewById(id);
      if (textView181 == null) {
        break missingId;
      }

      id = R.id.textView182;
      TextView textView182 = rootView.findViewById(id);
      if (textView182 == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a ConstraintLayout, even
      // when every child was found.
      return new ItemAnswerBinding((ConstraintLayout) rootView, answerContentConstraintLayout,
          articleContentTextView, authorAvatarImageView, authorNameTextView, barrier13,
          bestAnswerBackgroundView, bestAnswerGroup, blurView, constraintLayout25,
          containerContentImageConstraintLayout, contentImage1ImageView, contentImage2ImageView,
          contentImage3ImageView, imageView53, imageView54, interestedLinearLayout, levelTextView,
          likeClickView, likeCountTextView, likeImageView, moreImageView, postTimeTextView, space2,
          textView181, textView182);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for a readable
    // message. It throws Resources.NotFoundException if the resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning, means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
