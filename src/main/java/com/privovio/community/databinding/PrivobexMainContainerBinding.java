/*
 * Wraps the view tree inflated from R.layout.privobex_main_container so callers reach its root and
 * child containers through typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which finds each child by id under the given root and hands them all to the private
 * constructor at once. A caller either inflates the layout here or passes an already inflated root
 * to bind. In both paths a child missing from the tree stops construction with a
 * NullPointerException naming that id, so a partial instance is never built.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

/**
 * Holds the RelativeLayout root of R.layout.privobex_main_container and fifteen of its child views.
 * Instances come only from bind, so every field is non-null once an instance exists.
 */
public final class PrivobexMainContainerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as RelativeLayout rather than plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adPlayColumn;

  @NonNull
  public final FrameLayout adSurfaceView;

  @NonNull
  public final RelativeLayout controllerContainer;

  @NonNull
  public final FrameLayout dvrPlaybackAvailableColumn;

  @NonNull
  public final FrameLayout errorMessageColumn;

  @NonNull
  public final FrameLayout loadingBarProgressColumn;

  @NonNull
  public final FrameLayout nextColumn;

  @NonNull
  public final FrameLayout onLineOfflineColumn;

  @NonNull
  public final FrameLayout pauseColumn;

  @NonNull
  public final FrameLayout playColumn;

  @NonNull
  public final RelativeLayout playPauseColumn;

  @NonNull
  public final FrameLayout previousColumn;

  @NonNull
  public final FrameLayout replayColumn;

  @NonNull
  public final FrameLayout textTrack;

  @NonNull
  public final FrameLayout videoSurfaceView;

  /**
   * Receives the views bind found, in the same order as the fields, and stores them unchanged; it
   * does no checking of its own.
   */
  private PrivobexMainContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adPlayColumn, @NonNull FrameLayout adSurfaceView,
      @NonNull RelativeLayout controllerContainer,
      @NonNull FrameLayout dvrPlaybackAvailableColumn, @NonNull FrameLayout errorMessageColumn,
      @NonNull FrameLayout loadingBarProgressColumn, @NonNull FrameLayout nextColumn,
      @NonNull FrameLayout onLineOfflineColumn, @NonNull FrameLayout pauseColumn,
      @NonNull FrameLayout playColumn, @NonNull RelativeLayout playPauseColumn,
      @NonNull FrameLayout previousColumn, @NonNull FrameLayout replayColumn,
      @NonNull FrameLayout textTrack, @NonNull FrameLayout videoSurfaceView) {
    this.rootView = rootView;
    this.adPlayColumn = adPlayColumn;
    this.adSurfaceView = adSurfaceView;
    this.controllerContainer = controllerContainer;
    this.dvrPlaybackAvailableColumn = dvrPlaybackAvailableColumn;
    this.errorMessageColumn = errorMessageColumn;
    this.loadingBarProgressColumn = loadingBarProgressColumn;
    this.nextColumn = nextColumn;
    this.onLineOfflineColumn = onLineOfflineColumn;
    this.pauseColumn = pauseColumn;
    this.playColumn = playColumn;
    this.playPauseColumn = playPauseColumn;
    this.previousColumn = previousColumn;
    this.replayColumn = replayColumn;
    this.textTrack = textTrack;
    this.videoSurfaceView = videoSurfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the inflated root comes back detached and
   * the caller must place it.
   */
  @NonNull
  public static PrivobexMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivobexMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false makes
    // inflate return the new root rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.privobex_main_container, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; the root is added before bind runs, so a missing child still throws after the root
    // was already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all fifteen ids; the root itself must be a RelativeLayout
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static PrivobexMainContainerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with break and land
    // at the code that builds the error; id is reassigned before every lookup so that at the jump
    // it names exactly the view not found.
    missingId: {
      id = R.id.adPlayColumn;
      FrameLayout adPlayColumn = rootView.findViewById(id);
      if (adPlayColumn == null) {
        break missingId;
      }

      // If this lookup fails, id still holds R.id.adSurfaceView, so the error names adSurfaceView
      // and not the adPlayColumn found just before.
      id = R.id.adSurfaceView;
      FrameLayout adSurfaceView = rootView.findViewById(id);
      if (adSurfaceView == null) {
        break missingId;
      }

      id = R.id.controllerContainer;
      RelativeLayout controllerContainer = rootView.findViewById(id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.dvrPlaybackAvailableColumn;
      FrameLayout dvrPlaybackAvailableColumn = rootView.findViewById(id);
      if (dvrPlaybackAvailableColumn == null) {
        break missingId;
      }

      id = R.id.errorMessageColumn;
      FrameLayout errorMessageColumn = rootView.findViewById(id);
      if (errorMessageColumn == null) {
        break missingId;
      }

      id = R.id.loadingBarProgressColumn;
      FrameLayout loadingBarProgressColumn = rootView.findViewById(id);
      if (loadingBarProgressColumn == null) {
        break missingId;
      }

      id = R.id.nextColumn;
      FrameLayout nextColumn = rootView.findViewById(id);
      if (nextColumn == null) {
        break missingId;
      }

      id = R.id.onLineOfflineColumn;
      FrameLayout onLineOfflineColumn = rootView.findViewById(id);
      if (onLineOfflineColumn == null) {
        break missingId;
      }

      id = R.id.pauseColumn;
      FrameLayout pauseColumn = rootView.findViewById(id);
      if (pauseColumn == null) {
        break missingId;
      }

      id = R.id.playColumn;
      FrameLayout playColumn = rootView.findViewById(id);
      if (playColumn == null) {
        break missingId;
      }

      id = R.id.playPauseColumn;
      RelativeLayout playPauseColumn = rootView.findViewById(id);
      if (playPauseColumn == null) {
        break missingId;
      }

      id = R.id.previousColumn;
      FrameLayout previousColumn = rootView.findViewById(id);
      if (previousColumn == null) {
        break missingId;
      }

      id = R.id.replayColumn;
      FrameLayout replayColumn = rootView.findViewById(id);
      if (replayColumn == null) {
        break missingId;
      }

      id = R.id.textTrack;
      FrameLayout textTrack = rootView.findViewById(id);
      if (textTrack == null) {
        break missingId;
      }

      id = R.id.videoSurfaceView;
      FrameLayout videoSurfaceView = rootView.findViewById(id);
      if (videoSurfaceView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; argument order must match the
      // constructor, since most parameters share the FrameLayout type and a swap would still
      // compile.
      return new PrivobexMainContainerBinding((RelativeLayout) rootView, adPlayColumn, adSurfaceView,
          controllerContainer, dvrPlaybackAvailableColumn, errorMessageColumn,
          loadingBarProgressColumn, nextColumn, onLineOfflineColumn, pauseColumn, playColumn,
          playPauseColumn, previousColumn, replayColumn, textTrack, videoSurfaceView);
    }
    // Reached only through break; getResourceName turns the numeric id into a package:type/entry
    // name, for example ending in id/textTrack when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
