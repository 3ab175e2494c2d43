/*
 * Binds a layout whose root is itself an ExoPlayer PlayerView and which keeps no child references.
 * inflate passes the inflated root to bind, which only checks it for null and casts it, so getRoot
 * returns the player view with its own type.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class CommunityLayoutViewExoPlayerBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  private CommunityLayoutViewExoPlayerBinding(@NonNull PlayerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutViewExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutViewExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the PlayerView root rather than the parent; attaching
    // follows only when requested.
    View root = inflater.inflate(R.layout.community_layout_view_exo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutViewExoPlayerBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would build a binding whose root
    // is null; instead it throws a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a PlayerView.
    return new CommunityLayoutViewExoPlayerBinding((PlayerView) rootView);
  }
}
