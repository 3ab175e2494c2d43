/*
 * Holds direct references to the views of the video detail layout, so callers reach the toolbar,
 * its back image and title, the web view and the view over it without their own lookups. Callers
 * get an instance from either inflate overload, which builds the view tree and hands its root to
 * bind, or by calling bind on a root inflated elsewhere. bind looks up six children by id and
 * calls the private constructor only after all of them are found, so every public field is set
 * once and is never null. A missing child ends binding with a NullPointerException that names its
 * id.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityActivityVideoDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot and set to the same object as videoDetailContainerConstraintLayout, since
   * bind uses the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarConstraintLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final ConstraintLayout videoDetailContainerConstraintLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final View webViewTouchView;

  private CommunityActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarConstraintLayout, @NonNull TextView toolbarTitleTextView,
      @NonNull ConstraintLayout videoDetailContainerConstraintLayout, @NonNull WebView webView,
      @NonNull View webViewTouchView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.toolbar = toolbar;
    this.toolbarConstraintLayout = toolbarConstraintLayout;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.videoDetailContainerConstraintLayout = videoDetailContainerConstraintLayout;
    this.webView = webView;
    this.webViewTouchView = webViewTouchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching happens through addView
    // below; so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.community_activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityVideoDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.back_imageView;
      // A view that has this id but is another type fails this cast with ClassCastException, not
      // the missing-view error.
      ImageView backImageView = (ImageView) rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_constraintLayout;
      ConstraintLayout toolbarConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (toolbarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = (TextView) rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The root is this container, so there is no lookup or null check; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout videoDetailContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webView_touch_view;
      View webViewTouchView = rootView.findViewById(id);
      if (webViewTouchView == null) {
        break missingId;
      }

      return new CommunityActivityVideoDetailBinding((ConstraintLayout) rootView, backImageView,
          toolbar, toolbarConstraintLayout, toolbarTitleTextView,
          videoDetailContainerConstraintLayout, webView, webViewTouchView);
    }
    // id still holds the lookup that failed, so only the first missing view in lookup order is
    // named, given as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
