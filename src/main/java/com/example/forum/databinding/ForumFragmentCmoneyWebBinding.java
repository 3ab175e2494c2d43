/*
 * Binds a fragment layout holding two constraint containers and a VideoEnabledWebView to typed
 * fields. The inflate overloads build the tree and pass its root to bind. bind requires all three
 * views and throws, naming the first missing id, otherwise it returns a holder whose references
 * never change.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;
import com.example.forum.view.cmoneyweb.VideoEnabledWebView;

public final class ForumFragmentCmoneyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout nonVideoConstraintLayout;

  @NonNull
  public final ConstraintLayout videoConstraintLayout;

  @NonNull
  public final VideoEnabledWebView webView;

  /**
   * Both ConstraintLayout arguments share a type, so swapping them compiles but mixes up the two
   * containers.
   */
  private ForumFragmentCmoneyWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nonVideoConstraintLayout,
      @NonNull ConstraintLayout videoConstraintLayout, @NonNull VideoEnabledWebView webView) {
    this.rootView = rootView;
    this.nonVideoConstraintLayout = nonVideoConstraintLayout;
    this.videoConstraintLayout = videoConstraintLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumFragmentCmoneyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumFragmentCmoneyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching, when requested, happens on the next lines,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.forum_fragment_cmoney_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumFragmentCmoneyWebBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, keeping its id.
    int id;
    // Lookups run in the order non-video container, video container, web view. The first one
    // missing is reported.
    missingId: {
      id = R.id.non_video_constraintLayout;
      ConstraintLayout nonVideoConstraintLayout = rootView.findViewById(id);
      if (nonVideoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.video_constraintLayout;
      ConstraintLayout videoConstraintLayout = rootView.findViewById(id);
      if (videoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      VideoEnabledWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws after all three lookups
      // succeed.
      return new ForumFragmentCmoneyWebBinding((ConstraintLayout) rootView,
          nonVideoConstraintLayout, videoConstraintLayout, webView);
    }
    // Reached only through a break. If webView alone is missing, id is R.id.webView, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
