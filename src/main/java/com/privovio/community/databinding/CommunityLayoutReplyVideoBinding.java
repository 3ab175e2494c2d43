/*
 * Wraps the reply layout that holds a video in a ConstraintLayout root, and keeps a direct
 * reference to each of its thirteen child views so callers skip repeated lookups. Both inflate
 * overloads inflate the layout resource and pass the new root to bind. bind is also the entry
 * point for a view inflated elsewhere. It finds the children one at a time in a fixed order, and
 * it either builds the binding with all of them or throws for the first id it cannot find. Every
 * reference is final, so an instance keeps pointing at the views it was built with.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutReplyVideoBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, so getRoot can return this narrower type instead
   * of plain View.
   */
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

  /**
   * Typed as plain View, so the lookup for this id accepts any view class the layout puts there.
   */
  @NonNull
  public final View likeReplyTouchView;

  @NonNull
  public final ImageView profileImageView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so
   * callers can show or hide those views together through this one field.
   */
  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView replyContentTextView;

  @NonNull
  public final TextView replyCreateTimeTextView;

  @NonNull
  public final ProgressBar videoLoadingProgressBar;

  @NonNull
  public final FrameLayout videoPlayContainerFrameLayout;

  @NonNull
  public final ImageView videoThumbnailImageView;

  /**
   * Private, so instances come only from bind, which passes every view after its null check.
   */
  private CommunityLayoutReplyVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView, @NonNull TextView likeReplyCountTextView,
      @NonNull ImageView likeReplyIconImageView, @NonNull View likeReplyTouchView,
      @NonNull ImageView profileImageView, @NonNull Group rankingGroup,
      @NonNull TextView replyContentTextView, @NonNull TextView replyCreateTimeTextView,
      @NonNull ProgressBar videoLoadingProgressBar,
      @NonNull FrameLayout videoPlayContainerFrameLayout,
      @NonNull ImageView videoThumbnailImageView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.likeReplyCountTextView = likeReplyCountTextView;
    this.likeReplyIconImageView = likeReplyIconImageView;
    this.likeReplyTouchView = likeReplyTouchView;
    this.profileImageView = profileImageView;
    this.rankingGroup = rankingGroup;
    this.replyContentTextView = replyContentTextView;
    this.replyCreateTimeTextView = replyCreateTimeTextView;
    this.videoLoadingProgressBar = videoLoadingProgressBar;
    this.videoPlayContainerFrameLayout = videoPlayContainerFrameLayout;
    this.videoThumbnailImageView = videoThumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must add it to a hierarchy.
   */
  @NonNull
  public static CommunityLayoutReplyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutReplyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent. A given
    // parent is still used to build layout params for the root.
    View root = inflater.inflate(R.layout.community_layout_reply_video, parent, false);
    // Adding the root here, after inflating with false, attaches it the same way the inflater
    // would, but bind still receives the layout root instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, from inflate or from another inflater, and
   * builds the binding only after all thirteen lookups succeed.
   */
  @NonNull
  public static CommunityLayoutReplyVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so a failed check leaves it naming that view. For example,
      // if like_reply_icon_imageView is absent, the four lookups before it succeed and the block
      // exits with id holding its id.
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

      id = R.id.video_loading_progressBar;
      ProgressBar videoLoadingProgressBar = rootView.findViewById(id);
      if (videoLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.video_play_container_frameLayout;
      FrameLayout videoPlayContainerFrameLayout = rootView.findViewById(id);
      if (videoPlayContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_imageView;
      ImageView videoThumbnailImageView = rootView.findViewById(id);
      if (videoThumbnailImageView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new CommunityLayoutReplyVideoBinding((ConstraintLayout) rootView, authorNameTextView,
          authorRankingIconImageView, authorRankingTextView, likeReplyCountTextView,
          likeReplyIconImageView, likeReplyTouchView, profileImageView, rankingGroup,
          replyContentTextView, replyCreateTimeTextView, videoLoadingProgressBar,
          videoPlayContainerFrameLayout, videoThumbnailImageView);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // exception message names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
