/*
 * Holds direct references to the views of the comment dialog item layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id in a fixed order and calls the private constructor only when
 * every lookup succeeds; callers can also call bind on a tree they inflated themselves. The first
 * id that is not found ends the lookup and is reported by resource name in a NullPointerException.
 * The root must be a ConstraintLayout, and it is stored both as the root and as
 * communityCommentSingleConstraintLayout.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityItemCommentDialogFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as communityCommentSingleConstraintLayout,
   * because bind uses the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null once an instance exists, because bind is the only caller
   * of the constructor and throws before reaching it if any lookup returns null.
   */
  @NonNull
  public final ImageView communityAvatarImageView;

  @NonNull
  public final Guideline communityAvatarStartGuideline;

  @NonNull
  public final Guideline communityAvatarTopGuideline;

  @NonNull
  public final ConstraintLayout communityCommentSingleConstraintLayout;

  @NonNull
  public final TextView communityCommentTextView;

  @NonNull
  public final TextView communityCommentTimeTextView;

  @NonNull
  public final Barrier communityCommentTopBarrier;

  @NonNull
  public final Guideline communityContentEndGuideline;

  @NonNull
  public final TextView communityLikeCountTextView;

  @NonNull
  public final ImageView communityLikeIconImageView;

  @NonNull
  public final ImageView communityMoreImageView;

  @NonNull
  public final TextView communityNicknameTextView;

  /**
   * Private, so instances only come from bind after each view has been found; it stores the
   * arguments without further checks.
   */
  private CommunityItemCommentDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView communityAvatarImageView,
      @NonNull Guideline communityAvatarStartGuideline,
      @NonNull Guideline communityAvatarTopGuideline,
      @NonNull ConstraintLayout communityCommentSingleConstraintLayout,
      @NonNull TextView communityCommentTextView, @NonNull TextView communityCommentTimeTextView,
      @NonNull Barrier communityCommentTopBarrier,
      @NonNull Guideline communityContentEndGuideline, @NonNull TextView communityLikeCountTextView,
      @NonNull ImageView communityLikeIconImageView, @NonNull ImageView communityMoreImageView,
      @NonNull TextView communityNicknameTextView) {
    this.rootView = rootView;
    this.communityAvatarImageView = communityAvatarImageView;
    this.communityAvatarStartGuideline = communityAvatarStartGuideline;
    this.communityAvatarTopGuideline = communityAvatarTopGuideline;
    this.communityCommentSingleConstraintLayout = communityCommentSingleConstraintLayout;
    this.communityCommentTextView = communityCommentTextView;
    this.communityCommentTimeTextView = communityCommentTimeTextView;
    this.communityCommentTopBarrier = communityCommentTopBarrier;
    this.communityContentEndGuideline = communityContentEndGuideline;
    this.communityLikeCountTextView = communityLikeCountTextView;
    this.communityLikeIconImageView = communityLikeIconImageView;
    this.communityMoreImageView = communityMoreImageView;
    this.communityNicknameTextView = communityNicknameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams
   * and the result is not attached anywhere.
   */
  @NonNull
  public static CommunityItemCommentDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemCommentDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // always false here and is done separately below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.community_item_comment_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemCommentDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so when a break leaves the block, id still names
    // the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception; a
    // full pass returns from inside it.
    missingId: {
      id = R.id.community_avatar_imageView;
      ImageView communityAvatarImageView = rootView.findViewById(id);
      if (communityAvatarImageView == null) {
        break missingId;
      }

      id = R.id.community_avatar_start_guideline;
      Guideline communityAvatarStartGuideline = rootView.findViewById(id);
      if (communityAvatarStartGuideline == null) {
        break missingId;
      }

      id = R.id.community_avatar_top_guideline;
      Guideline communityAvatarTopGuideline = rootView.findViewById(id);
      if (communityAvatarTopGuideline == null) {
        break missingId;
      }

      // This view has no lookup of its own: the root itself is reused. The cast throws
      // ClassCastException if the layout's root is some other type.
      ConstraintLayout communityCommentSingleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.community_comment_textView;
      TextView communityCommentTextView = rootView.findViewById(id);
      if (communityCommentTextView == null) {
        break missingId;
      }

      id = R.id.community_comment_time_textView;
      TextView communityCommentTimeTextView = rootView.findViewById(id);
      if (communityCommentTimeTextView == null) {
        break missingId;
      }

      id = R.id.community_comment_top_barrier;
      Barrier communityCommentTopBarrier = rootView.findViewById(id);
      if (communityCommentTopBarrier == null) {
        break missingId;
      }

      id = R.id.community_content_end_guideline;
      Guideline communityContentEndGuideline = rootView.findViewById(id);
      if (communityContentEndGuideline == null) {
        break missingId;
      }

      id = R.id.community_like_count_textView;
      TextView communityLikeCountTextView = rootView.findViewById(id);
      if (communityLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.community_like_icon_imageView;
      ImageView communityLikeIconImageView = rootView.findViewById(id);
      if (communityLikeIconImageView == null) {
        break missingId;
      }

      id = R.id.community_more_imageView;
      ImageView communityMoreImageView = rootView.findViewById(id);
      if (communityMoreImageView == null) {
        break missingId;
      }

      id = R.id.community_nickname_textView;
      TextView communityNicknameTextView = rootView.findViewById(id);
      if (communityNicknameTextView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView parameter.
      return new CommunityItemCommentDialogFragmentBinding((ConstraintLayout) rootView,
          communityAvatarImageView, communityAvatarStartGuideline, communityAvatarTopGuideline,
          communityCommentSingleConstraintLayout, communityCommentTextView,
          communityCommentTimeTextView, communityCommentTopBarrier, communityContentEndGuideline,
          communityLikeCountTextView, communityLikeIconImageView, communityMoreImageView,
          communityNicknameTextView);
    }
    // getResourceName gives the full name in package:type/entry form, for example one ending in
    // id/community_comment_textView when that view is absent. Later ids are not checked, so only
    // the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
