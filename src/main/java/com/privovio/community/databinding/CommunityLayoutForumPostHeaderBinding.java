/*
 * Wraps the forum post header layout and exposes ten children as final fields: author name and
 * ranking texts, ranking icon, profile and more-action images, a plain touch View, a Guideline, a
 * Group and a RecyclerView for stock tags, under a ConstraintLayout root. inflate builds the tree
 * and hands it to bind. bind resolves every id in a fixed order and creates the instance only
 * after all succeed. A missing child ends binding with a NullPointerException naming its resource,
 * so callers either get a complete binding or an exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutForumPostHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  @NonNull
  public final ImageView moreActionImageView;

  /**
   * Declared as plain View, so any view class at more_action_touch_view satisfies the lookup; only
   * its absence can make binding fail.
   */
  @NonNull
  public final View moreActionTouchView;

  /**
   * Guideline is a ConstraintLayout helper view used for positioning. It has an id and is found
   * like any other child, so it must exist in the layout too.
   */
  @NonNull
  public final Guideline moreActionTouchViewStartGuideline;

  @NonNull
  public final TextView postCreateTimeTextView;

  @NonNull
  public final ImageView profileImageView;

  /**
   * Group is a ConstraintLayout helper that applies its visibility to the views it references. It
   * is bound here as a single field like the others.
   */
  @NonNull
  public final Group rankingGroup;

  /**
   * Declared as the base RecyclerView, so any RecyclerView subclass at this id binds.
   */
  @NonNull
  public final RecyclerView stockTagContainerRecyclerView;

  /**
   * Private, so instances come only from bind after every argument has passed its null check.
   */
  private CommunityLayoutForumPostHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView, @NonNull ImageView moreActionImageView,
      @NonNull View moreActionTouchView, @NonNull Guideline moreActionTouchViewStartGuideline,
      @NonNull TextView postCreateTimeTextView, @NonNull ImageView profileImageView,
      @NonNull Group rankingGroup, @NonNull RecyclerView stockTagContainerRecyclerView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.moreActionImageView = moreActionImageView;
    this.moreActionTouchView = moreActionTouchView;
    this.moreActionTouchViewStartGuideline = moreActionTouchViewStartGuideline;
    this.postCreateTimeTextView = postCreateTimeTextView;
    this.profileImageView = profileImageView;
    this.rankingGroup = rankingGroup;
    this.stockTagContainerRecyclerView = stockTagContainerRecyclerView;
  }

  /**
   * Covariant return: callers get the ConstraintLayout root directly instead of the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so nothing is attached and the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root, not the parent, is returned and bound
    // below.
    View root = inflater.inflate(R.layout.community_layout_forum_post_header, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Ten lookups in the order written, from author_name_textView to
    // stockTag_container_recyclerView. Example: if ranking_group and profile_imageView are both
    // missing, profile_imageView is reached first, so id holds R.id.profile_imageView and only
    // that name is reported.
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

      id = R.id.more_action_imageView;
      ImageView moreActionImageView = rootView.findViewById(id);
      if (moreActionImageView == null) {
        break missingId;
      }

      id = R.id.more_action_touch_view;
      // Assigning to View performs no narrowing cast, so unlike the typed lookups this step can
      // only fail on null.
      View moreActionTouchView = rootView.findViewById(id);
      if (moreActionTouchView == null) {
        break missingId;
      }

      id = R.id.more_action_touchView_start_guideline;
      // Typed as Guideline, so a different view class at this id throws ClassCastException on
      // assignment instead of being reported as missing.
      Guideline moreActionTouchViewStartGuideline = rootView.findViewById(id);
      if (moreActionTouchViewStartGuideline == null) {
        break missingId;
      }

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

      id = R.id.stockTag_container_recyclerView;
      RecyclerView stockTagContainerRecyclerView = rootView.findViewById(id);
      if (stockTagContainerRecyclerView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new CommunityLayoutForumPostHeaderBinding((ConstraintLayout) rootView,
          authorNameTextView, authorRankingIconImageView, authorRankingTextView,
          moreActionImageView, moreActionTouchView, moreActionTouchViewStartGuideline,
          postCreateTimeTextView, profileImageView, rankingGroup, stockTagContainerRecyclerView);
    }
    // getResourceName maps the failing numeric id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
