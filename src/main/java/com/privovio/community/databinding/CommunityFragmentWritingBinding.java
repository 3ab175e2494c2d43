/*
 * Binds community_fragment_writing into typed references: the ConstraintLayout root, a
 * RecyclerView of posts and a SwipeRefreshLayout. inflate creates the tree and delegates to bind.
 * bind reuses the root as the container and resolves the other two views by id, throwing on the
 * first absent one. writingContainerConstraintLayout and getRoot() therefore return the same
 * object.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityFragmentWritingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled with rootView itself rather than found by id, so any change made through it also
   * changes the root.
   */
  @NonNull
  public final ConstraintLayout writingContainerConstraintLayout;

  @NonNull
  public final RecyclerView writingPostRecyclerView;

  @NonNull
  public final SwipeRefreshLayout writingPostSwipeRefreshLayout;

  private CommunityFragmentWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout writingContainerConstraintLayout,
      @NonNull RecyclerView writingPostRecyclerView,
      @NonNull SwipeRefreshLayout writingPostSwipeRefreshLayout) {
    this.rootView = rootView;
    this.writingContainerConstraintLayout = writingContainerConstraintLayout;
    this.writingPostRecyclerView = writingPostRecyclerView;
    this.writingPostSwipeRefreshLayout = writingPostSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lets the inflater generate the root's layout parameters; attaching is always
    // left to the addView below. That call needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.community_fragment_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentWritingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root is reused without a lookup, so this step never triggers the missing-view message.
      // A root of any other type throws ClassCastException at this cast instead.
      ConstraintLayout writingContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.writing_post_recyclerView;
      RecyclerView writingPostRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (writingPostRecyclerView == null) {
        break missingId;
      }

      // Checked after the recycler view, so with both views absent the message names
      // writing_post_recyclerView.
      id = R.id.writing_post_swipe_refresh_layout;
      SwipeRefreshLayout writingPostSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (writingPostSwipeRefreshLayout == null) {
        break missingId;
      }

      return new CommunityFragmentWritingBinding((ConstraintLayout) rootView,
          writingContainerConstraintLayout, writingPostRecyclerView, writingPostSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
