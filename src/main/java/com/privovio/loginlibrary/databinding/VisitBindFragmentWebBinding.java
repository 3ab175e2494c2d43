/*
 * Binds the web content screen, which holds a WebView and the nested center-title toolbar. Both
 * inflate overloads inflate this layout and pass its root to bind. bind fetches the two views by
 * id and wraps the toolbar include in its own binding. It throws naming the first id that is
 * absent.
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

public final class VisitBindFragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView showUrlWebView;

  @NonNull
  public final VisitBindLayoutCenterTitleToolbarBinding toolbarInclude;

  private VisitBindFragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView showUrlWebView,
      @NonNull VisitBindLayoutCenterTitleToolbarBinding toolbarInclude) {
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
  public static VisitBindFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.visit_bind_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindFragmentWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it identifies the missing view.
    missingId: {
      id = R.id.show_url_webView;
      WebView showUrlWebView = rootView.findViewById(id);
      if (showUrlWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // If the include is present but lacks its inner toolbar or title, the nested bind throws
      // naming that inner id.
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      VisitBindLayoutCenterTitleToolbarBinding binding_toolbarInclude = VisitBindLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new VisitBindFragmentWebBinding((ConstraintLayout) rootView, showUrlWebView,
          binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
