/*
 * Binds the single WebView of this class's layout, with the root cast to ConstraintLayout. Both
 * inflate overloads inflate the layout without attaching it and call bind. bind throws a
 * NullPointerException naming the id when the WebView is absent, so every binding holds a WebView.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Cannot change once built; only bind reaches the private constructor.
 */
public final class TemplateFragmentCmoneyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView templateWebView;

  private TemplateFragmentCmoneyWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView templateWebView) {
    this.rootView = rootView;
    this.templateWebView = templateWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentCmoneyWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params from the XML root are not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentCmoneyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout root that bind searches; attaching
    // happens below, only on request.
    View root = inflater.inflate(R.layout.template_fragment_cmoney_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentCmoneyWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      id = R.id.template_webView;
      // The assignment casts the found view to WebView, so a view of another class under this id
      // throws ClassCastException.
      WebView templateWebView = rootView.findViewById(id);
      if (templateWebView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new TemplateFragmentCmoneyWebBinding((ConstraintLayout) rootView, templateWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
