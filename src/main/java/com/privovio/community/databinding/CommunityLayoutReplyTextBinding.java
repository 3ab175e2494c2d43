/*
 * Binds the text-only reply layout. It holds the same author, ranking, profile, content,
 * creation-time and like views as the image reply binding, with no image slots, plus a Guideline.
 * bind resolves the 11 children in a fixed order that matches the constructor parameters. It
 * breaks at the first absent one and reports that ID in a NullPointerException. Because a binding
 * is only built after every lookup succeeds, callers can use each field without a null check. Both
 * inflate overloads, and any caller holding an already-inflated root, go through bind.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutReplyTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  @NonNull
  public final TextView likeReplyCountTextView;

  @NonNull
  public final ImageView likeReplyIconImageView;

  @NonNull
  public final View likeReplyTouchView;

  /**
   * A Guideline draws nothing and only serves as a position that other views are constrained to.
   * Moving it means changing its ConstraintLayout params, which shifts every view anchored to it.
   */
  @NonNull
  public final Guideline moreActionTouchViewStartGuideline;

  @NonNull
  public final ImageView profileImageView;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references, so the ranking views can be shown or hidden together.
   */
  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView replyContentTextView;

  @NonNull
  public final TextView replyCreateTimeTextView;

  private CommunityLayoutReplyTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView, @NonNull TextView likeReplyCountTextView,
      @NonNull ImageView likeReplyIconImageView, @NonNull View likeReplyTouchView,
      @NonNull Guideline moreActionTouchViewStartGuideline, @NonNull ImageView profileImageView,
      @NonNull Group rankingGroup, @NonNull TextView replyContentTextView,
      @NonNull TextView replyCreateTimeTextView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.likeReplyCountTextView = likeReplyCountTextView;
    this.likeReplyIconImageView = likeReplyIconImageView;
    this.likeReplyTouchView = likeReplyTouchView;
    this.moreActionTouchViewStartGuideline = moreActionTouchViewStartGuideline;
    this.profileImageView = profileImageView;
    this.rankingGroup = rankingGroup;
    this.replyContentTextView = replyContentTextView;
    this.replyCreateTimeTextView = replyCreateTimeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutReplyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutReplyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that suit
    // parent; attaching happens in the next step. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.community_layout_reply_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutReplyTextBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // The lookups follow the constructor parameter order, which is sorted by field name. When
    // several IDs are absent, the earliest is reported. For example, if like_reply_count_textView
    // and reply_content_textView are both gone, id holds R.id.like_reply_count_textView at the
    // break.
    missingId: {
      id = R.id.author_name_textView;
      TextView authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.author_ranking_icon_imageView;
      ImageView authorRankingIconImageView = rootView.findViewById(id);
      if (authorRankingIconImageView == null) {
        break missingId;
      }

      id = R.id.author_ranking_textView;
      TextView authorRankingTextView = rootView.findViewById(id);
      if (authorRankingTextView == null) {
        break missingId;
      }

      id = R.id.like_reply_count_textView;
      TextView likeReplyCountTextView = rootView.findViewById(id);
      if (likeReplyCountTextView == null) {
        break missingId;
      }

      id = R.id.like_reply_icon_imageView;
      ImageView likeReplyIconImageView = rootView.findViewById(id);
      if (likeReplyIconImageView == null) {
        break missingId;
      }

      id = R.id.like_reply_touch_view;
      View likeReplyTouchView = rootView.findViewById(id);
      if (likeReplyTouchView == null) {
        break missingId;
      }

      // The lookup is typed as Guideline, so a view with this ID of another class fails the
      // assignment with ClassCastException instead of producing the missing-view message.
      id = R.id.more_action_touchView_start_guideline;
      Guideline moreActionTouchViewStartGuideline = rootView.findViewById(id);
      if (moreActionTouchViewStartGuideline == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      ImageView profileImageView = rootView.findViewById(id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.ranking_group;
      Group rankingGroup = rootView.findViewById(id);
      if (rankingGroup == null) {
        break missingId;
      }

      id = R.id.reply_content_textView;
      TextView replyContentTextView = rootView.findViewById(id);
      if (replyContentTextView == null) {
        break missingId;
      }

      id = R.id.reply_createTime_textView;
      TextView replyCreateTimeTextView = rootView.findViewById(id);
      if (replyCreateTimeTextView == null) {
        break missingId;
      }

      // The arguments are positional and several share a type: five TextViews and three
      // ImageViews. Swapping two arguments of the same type compiles but binds the wrong field.
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new CommunityLayoutReplyTextBinding((ConstraintLayout) rootView, authorNameTextView,
          authorRankingIconImageView, authorRankingTextView, likeReplyCountTextView,
          likeReplyIconImageView, likeReplyTouchView, moreActionTouchViewStartGuideline,
          profileImageView, rankingGroup, replyContentTextView, replyCreateTimeTextView);
    }
    // Reached only through a break, so id is the first absent view. getResourceName turns it into
    // its full name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
