/*
 * Exposes the WebView and the included centered-title toolbar of the fragment_web_loginlibrary
 * layout as final fields. inflate creates the tree, and bind looks up show_url_webView and then
 * toolbar_include, wrapping the latter in LayoutCenterTitleToolbarLoginlibraryBinding. The first
 * absent id ends in a NullPointerException that names it.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class FragmentWebLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once bind returns; no settings are applied and no page is loaded here.
   */
  @NonNull
  public final WebView showUrlWebView;

  @NonNull
  public final LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude;

  /**
   * Private, so instances come only from bind.
   */
  private FragmentWebLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView showUrlWebView,
      @NonNull LayoutCenterTitleToolbarLoginlibraryBinding toolbarInclude) {
    this.rootView = rootView;
    this.showUrlWebView = showUrlWebView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens separately
    // so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_web_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebLoginlibraryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.show_url_webView;
      WebView showUrlWebView = rootView.findViewById(id);
      if (showUrlWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      LayoutCenterTitleToolbarLoginlibraryBinding binding_toolbarInclude = LayoutCenterTitleToolbarLoginlibraryBinding.bind(toolbarInclude);

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after both child views were found.
      return new FragmentWebLoginlibraryBinding((ConstraintLayout) rootView, showUrlWebView,
          binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
