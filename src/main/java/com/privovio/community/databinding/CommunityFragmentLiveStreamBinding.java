/*
 * Wraps the community_fragment_live_stream layout and exposes its ConstraintLayout root, a
 * RecyclerView and a SwipeRefreshLayout. Both inflate overloads inflate the layout and pass the
 * root to bind. bind finds the two children by id and throws if either is absent, so a returned
 * binding never holds a null view.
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

public final class CommunityFragmentLiveStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView liveStreamPostRecyclerView;

  @NonNull
  public final SwipeRefreshLayout liveStreamSwipeRefreshLayout;

  private CommunityFragmentLiveStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView liveStreamPostRecyclerView,
      @NonNull SwipeRefreshLayout liveStreamSwipeRefreshLayout) {
    this.rootView = rootView;
    this.liveStreamPostRecyclerView = liveStreamPostRecyclerView;
    this.liveStreamSwipeRefreshLayout = liveStreamSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only supplies layout parameters
    // here. The addView below does the attaching, so parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.community_fragment_live_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentLiveStreamBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The recycler view is checked before the swipe-refresh layout, so if both ids are missing the
    // message names live_stream_post_recyclerView.
    missingId: {
      id = R.id.live_stream_post_recyclerView;
      RecyclerView liveStreamPostRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (liveStreamPostRecyclerView == null) {
        break missingId;
      }

      id = R.id.live_stream_swipeRefreshLayout;
      SwipeRefreshLayout liveStreamSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (liveStreamSwipeRefreshLayout == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new CommunityFragmentLiveStreamBinding((ConstraintLayout) rootView,
          liveStreamPostRecyclerView, liveStreamSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
