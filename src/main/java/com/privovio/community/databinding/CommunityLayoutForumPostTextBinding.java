/*
 * Binds the text-only forum post layout to typed fields, using the same inflate-then-bind path as
 * the image post binding but without its image views, image groups, overlay and sizing reference
 * view. bind checks each required child in a fixed order and wraps the included footer in its own
 * footer binding. Only then does it construct the instance, so no field is ever null. A missing
 * child ends the lookup with a NullPointerException naming that child's resource.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

/**
 * Holds view references only. All fields are final and set once by the private constructor.
 */
public final class CommunityLayoutForumPostTextBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind passes this same object as postContainerConstrainLayout too.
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
  public final TextView contentTextView;

  @NonNull
  public final Barrier headerBottomBarrier;

  @NonNull
  public final ImageView moreActionImageView;

  @NonNull
  public final View moreActionTouchView;

  @NonNull
  public final Guideline moreActionTouchViewStartGuideline;

  /**
   * Same instance as rootView, since bind casts the root once and uses the result for both
   * arguments.
   */
  @NonNull
  public final ConstraintLayout postContainerConstrainLayout;

  @NonNull
  public final TextView postCreateTimeTextView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final RecyclerView stockTagContainerRecyclerView;

  /**
   * A nested footer binding built from the view under text_footer_include, not the included View
   * itself.
   */
  @NonNull
  public final CommunityLayoutForumPostFooterBinding textFooterInclude;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private CommunityLayoutForumPostTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView, @NonNull TextView contentTextView,
      @NonNull Barrier headerBottomBarrier, @NonNull ImageView moreActionImageView,
      @NonNull View moreActionTouchView, @NonNull Guideline moreActionTouchViewStartGuideline,
      @NonNull ConstraintLayout postContainerConstrainLayout,
      @NonNull TextView postCreateTimeTextView, @NonNull ImageView profileImageView,
      @NonNull Group rankingGroup, @NonNull TextView readMoreTextView,
      @NonNull RecyclerView stockTagContainerRecyclerView,
      @NonNull CommunityLayoutForumPostFooterBinding textFooterInclude) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.contentTextView = contentTextView;
    this.headerBottomBarrier = headerBottomBarrier;
    this.moreActionImageView = moreActionImageView;
    this.moreActionTouchView = moreActionTouchView;
    this.moreActionTouchViewStartGuideline = moreActionTouchViewStartGuideline;
    this.postContainerConstrainLayout = postContainerConstrainLayout;
    this.postCreateTimeTextView = postCreateTimeTextView;
    this.profileImageView = profileImageView;
    this.rankingGroup = rankingGroup;
    this.readMoreTextView = readMoreTextView;
    this.stockTagContainerRecyclerView = stockTagContainerRecyclerView;
    this.textFooterInclude = textFooterInclude;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout because bind cast it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are ignored by LayoutInflater.
   */
  @NonNull
  public static CommunityLayoutForumPostTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static CommunityLayoutForumPostTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for the root;
    // attachToRoot stays false.
    View root = inflater.inflate(R.layout.community_layout_forum_post_text, parent, false);
    if (attachToParent) {
      // Manual attachment keeps the inflated root as the value handed to bind, instead of the
      // parent that an attaching inflate would return.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in the order below and stops at the first one that is absent.
   */
  @NonNull
  public static CommunityLayoutForumPostTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // A failed check breaks out of this block, skipping construction and falling through to the
    // error report.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the ID that returned null.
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

      id = R.id.content_text_view;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.header_bottom_barrier;
      Barrier headerBottomBarrier = rootView.findViewById(id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      id = R.id.more_action_imageView;
      ImageView moreActionImageView = rootView.findViewById(id);
      if (moreActionImageView == null) {
        break missingId;
      }

      id = R.id.more_action_touch_view;
      View moreActionTouchView = rootView.findViewById(id);
      if (moreActionTouchView == null) {
        break missingId;
      }

      id = R.id.more_action_touchView_start_guideline;
      Guideline moreActionTouchViewStartGuideline = rootView.findViewById(id);
      if (moreActionTouchViewStartGuideline == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException, and only after
      // the earlier lookups have succeeded.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.post_createTime_textView;
      TextView postCreateTimeTextView = rootView.findViewById(id);
      if (postCreateTimeTextView == null) {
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

      id = R.id.read_more_textView;
      TextView readMoreTextView = rootView.findViewById(id);
      if (readMoreTextView == null) {
        break missingId;
      }

      id = R.id.stockTag_container_recyclerView;
      RecyclerView stockTagContainerRecyclerView = rootView.findViewById(id);
      if (stockTagContainerRecyclerView == null) {
        break missingId;
      }

      // The include is found as a plain View first, so a missing footer is reported like any other
      // missing view.
      id = R.id.text_footer_include;
      View textFooterInclude = rootView.findViewById(id);
      if (textFooterInclude == null) {
        break missingId;
      }
      // Any exception from the footer binding's own bind propagates out of this method as is.
      CommunityLayoutForumPostFooterBinding binding_textFooterInclude = CommunityLayoutForumPostFooterBinding.bind(textFooterInclude);

      // Reached only when every lookup above returned non-null.
      return new CommunityLayoutForumPostTextBinding((ConstraintLayout) rootView,
          authorNameTextView, authorRankingIconImageView, authorRankingTextView, contentTextView,
          headerBottomBarrier, moreActionImageView, moreActionTouchView,
          moreActionTouchViewStartGuideline, constraintLayout, postCreateTimeTextView,
          profileImageView, rankingGroup, readMoreTextView, stockTagContainerRecyclerView,
          binding_textFooterInclude);
    }
    // For example, a failed read_more_textView lookup yields a resource name ending in
    // id/read_more_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
