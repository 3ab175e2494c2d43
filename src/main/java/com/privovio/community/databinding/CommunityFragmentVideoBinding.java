/*
 * Wraps community_fragment_video: its root, a RecyclerView and a SwipeRefreshLayout. inflate
 * builds the tree and passes it to bind. bind takes the container straight from the root, then
 * looks up the other two views by id and throws on the first one absent. Because the container is
 * the root, getRoot() and videoContainerConstraintLayout return the same object.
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

public final class CommunityFragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id; bind fills it with rootView itself.
   */
  @NonNull
  public final ConstraintLayout videoContainerConstraintLayout;

  @NonNull
  public final RecyclerView videoPostRecyclerView;

  @NonNull
  public final SwipeRefreshLayout videoSwipeRefreshLayout;

  private CommunityFragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoContainerConstraintLayout,
      @NonNull RecyclerView videoPostRecyclerView,
      @NonNull SwipeRefreshLayout videoSwipeRefreshLayout) {
    this.rootView = rootView;
    this.videoContainerConstraintLayout = videoContainerConstraintLayout;
    this.videoPostRecyclerView = videoPostRecyclerView;
    this.videoSwipeRefreshLayout = videoSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters. The addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // No lookup or null check here, because the root is reused as the container. So the first id
      // that can be reported missing is video_post_recyclerView, and a root that is not a
      // ConstraintLayout fails this cast before any lookup.
      ConstraintLayout videoContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.video_post_recyclerView;
      RecyclerView videoPostRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (videoPostRecyclerView == null) {
        break missingId;
      }

      // Reached only after the recycler view was found, so if both views are missing the message
      // names video_post_recyclerView, not this id.
      id = R.id.video_swipe_refresh_layout;
      SwipeRefreshLayout videoSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (videoSwipeRefreshLayout == null) {
        break missingId;
      }

      return new CommunityFragmentVideoBinding((ConstraintLayout) rootView,
          videoContainerConstraintLayout, videoPostRecyclerView, videoSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
