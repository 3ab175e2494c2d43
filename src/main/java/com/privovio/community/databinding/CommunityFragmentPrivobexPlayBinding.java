/*
 * Turns an inflated community_fragment_privobex_play tree into a typed holder. Its fields point at
 * the player view and its aspect-ratio frame, and the ConstraintLayout root is reached through
 * getRoot. inflate builds the tree and delegates to bind, and bind also accepts a tree inflated
 * elsewhere. Either path throws before construction if a view is missing.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;
import com.privovio.community.page.livestream.privobex.widget.PrivobexPlayerView;
import com.privovio.community.page.livestream.privobex.widget.ui.AspectRatioFrameLayout;

/**
 * Binds community_fragment_privobex_play: an AspectRatioFrameLayout and a PrivobexPlayerView, both
 * required.
 */
public final class CommunityFragmentPrivobexPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout privobexPlayerAspectRatioFrameLayout;

  @NonNull
  public final PrivobexPlayerView privobexPlayerView;

  private CommunityFragmentPrivobexPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioFrameLayout privobexPlayerAspectRatioFrameLayout,
      @NonNull PrivobexPlayerView privobexPlayerView) {
    this.rootView = rootView;
    this.privobexPlayerAspectRatioFrameLayout = privobexPlayerAspectRatioFrameLayout;
    this.privobexPlayerView = privobexPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentPrivobexPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentPrivobexPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only shapes the root's layout parameters. The
    // addView below attaches, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.community_fragment_privobex_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentPrivobexPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The frame layout is checked first, so with both views absent the error names
    // privobex_player_aspectRatioFrameLayout.
    missingId: {
      id = R.id.privobex_player_aspectRatioFrameLayout;
      AspectRatioFrameLayout privobexPlayerAspectRatioFrameLayout = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (privobexPlayerAspectRatioFrameLayout == null) {
        break missingId;
      }

      id = R.id.privobex_playerView;
      // If the id belongs to a view that is not a PrivobexPlayerView, this cast throws
      // ClassCastException rather than the NullPointerException below.
      PrivobexPlayerView privobexPlayerView = (PrivobexPlayerView) rootView.findViewById(id);
      if (privobexPlayerView == null) {
        break missingId;
      }

      return new CommunityFragmentPrivobexPlayBinding((ConstraintLayout) rootView,
          privobexPlayerAspectRatioFrameLayout, privobexPlayerView);
    }
    // The message names the id assigned last, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
