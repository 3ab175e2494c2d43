/*
 * Wraps the video detail screen's layout in one object that holds typed references to its back
 * image, toolbar parts, WebView and a touch view. A caller either uses an inflate overload, which
 * inflates the layout and passes its root on to bind, or calls bind directly on a view tree it
 * already has. bind looks up each child by id in a fixed order and stops at the first one that is
 * absent. The constructor is private and only bind calls it, after every lookup has succeeded, so
 * a built instance has every field set.
 */
package com.privovio.productionline.template.databinding;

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

import com.privovio.productionline.template.R;

public final class TemplateActicvityVideoDetailBinding implements ViewBinding {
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

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout videoDetailContainerConstraintLayout;

  @NonNull
  public final WebView webView;

  /**
   * This is held only as a plain View, so callers see no widget type for it.
   */
  @NonNull
  public final View webViewTouchView;

  private TemplateActicvityVideoDetailBinding(@NonNull ConstraintLayout rootView,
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
    // Returns the layout's outermost ConstraintLayout, which contains every other field's view
    // except videoDetailContainerConstraintLayout; that field is this same object.
    return rootView;
  }

  @NonNull
  public static TemplateActicvityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no parent to size against, and the root
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActicvityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root's layout attributes become
    // LayoutParams that suit that parent. The last argument stays false so inflate returns the
    // layout's own root rather than the parent, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.template_acticvity_video_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActicvityVideoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in this order. For example, if back_imageView is found but toolbar is not,
      // id still holds R.id.toolbar when the block is left, and the exception names the toolbar.
      id = R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_constraintLayout;
      ConstraintLayout toolbarConstraintLayout = rootView.findViewById(id);
      if (toolbarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException before the
      // remaining lookups run.
      ConstraintLayout videoDetailContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webView_touch_view;
      View webViewTouchView = rootView.findViewById(id);
      if (webViewTouchView == null) {
        break missingId;
      }

      return new TemplateActicvityVideoDetailBinding((ConstraintLayout) rootView, backImageView,
          toolbar, toolbarConstraintLayout, toolbarTitleTextView,
          videoDetailContainerConstraintLayout, webView, webViewTouchView);
    }
    // Converts the numeric id into its full resource name, so the message shows a readable id
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
