/*
 * Binds a layout with a title text view, a toolbar and a WebView into one object with typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind finds the three
 * children by id in a fixed order and throws NullPointerException naming the first missing one.
 * The object is built only after all three lookups succeed.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityMoreAppWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateOtherToolsTitleTextView;

  /**
   * This is the platform android.widget.Toolbar, as imported, rather than the AppCompat one.
   */
  @NonNull
  public final Toolbar templateOtherToolsToolbar;

  /**
   * The binding only holds this WebView and does not configure it or load any content into it.
   */
  @NonNull
  public final WebView templateOtherToolsWebView;

  private TemplateActivityMoreAppWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateOtherToolsTitleTextView,
      @NonNull Toolbar templateOtherToolsToolbar, @NonNull WebView templateOtherToolsWebView) {
    this.rootView = rootView;
    this.templateOtherToolsTitleTextView = templateOtherToolsTitleTextView;
    this.templateOtherToolsToolbar = templateOtherToolsToolbar;
    this.templateOtherToolsWebView = templateOtherToolsWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityMoreAppWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller is left to place the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityMoreAppWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout attributes are resolved against it. Passing
    // false keeps the layout root as the result, so it can be handed to bind.
    View root = inflater.inflate(R.layout.template_activity_more_app_web_view, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityMoreAppWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The title view is looked up first, then the toolbar, then the WebView. If the toolbar is
      // absent, id holds R.id.template_other_tools_toolbar at the break, and the WebView lookup
      // never runs.
      id = R.id.template_other_tools_title_textView;
      TextView templateOtherToolsTitleTextView = rootView.findViewById(id);
      if (templateOtherToolsTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_other_tools_toolbar;
      Toolbar templateOtherToolsToolbar = rootView.findViewById(id);
      if (templateOtherToolsToolbar == null) {
        break missingId;
      }

      id = R.id.template_other_tools_webView;
      WebView templateOtherToolsWebView = rootView.findViewById(id);
      if (templateOtherToolsWebView == null) {
        break missingId;
      }

      // The root is cast without a check, so bind fails with a ClassCastException on a tree whose
      // root is not a ConstraintLayout.
      return new TemplateActivityMoreAppWebViewBinding((ConstraintLayout) rootView,
          templateOtherToolsTitleTextView, templateOtherToolsToolbar, templateOtherToolsWebView);
    }
    // Only reached after a break, and turns the failing id into the resource name that the
    // exception reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
