/*
 * Binds the news web view layout to typed fields. inflate builds the tree from
 * R.layout.template_activity_news_web_view and hands the root to bind. bind looks up five child
 * views by id and stores them with the root. Every path into the class goes through bind, which
 * either finds every id or throws, so any returned binding has all fields non-null.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityNewsWebViewBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so a layout whose top view is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBackImageView;

  @NonNull
  public final WebView templateNewsWebView;

  @NonNull
  public final ImageView templateShareImageView;

  @NonNull
  public final TextView templateTitleTextView;

  @NonNull
  public final Toolbar toolsToolbar;

  private TemplateActivityNewsWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBackImageView, @NonNull WebView templateNewsWebView,
      @NonNull ImageView templateShareImageView, @NonNull TextView templateTitleTextView,
      @NonNull Toolbar toolsToolbar) {
    this.rootView = rootView;
    this.templateBackImageView = templateBackImageView;
    this.templateNewsWebView = templateNewsWebView;
    this.templateShareImageView = templateShareImageView;
    this.templateTitleTextView = templateTitleTextView;
    this.toolsToolbar = toolsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater only uses parent to build layout params, and
    // addView then does the attaching. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.template_activity_news_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityNewsWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.template_back_imageView;
      ImageView templateBackImageView = (ImageView) rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_news_webView;
      WebView templateNewsWebView = (WebView) rootView.findViewById(id);
      if (templateNewsWebView == null) {
        break missingId;
      }

      id = R.id.template_share_imageView;
      ImageView templateShareImageView = (ImageView) rootView.findViewById(id);
      if (templateShareImageView == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = (TextView) rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      id = R.id.tools_toolbar;
      Toolbar toolsToolbar = (Toolbar) rootView.findViewById(id);
      if (toolsToolbar == null) {
        break missingId;
      }

      return new TemplateActivityNewsWebViewBinding((ConstraintLayout) rootView,
          templateBackImageView, templateNewsWebView, templateShareImageView, templateTitleTextView,
          toolsToolbar);
    }
    // Ids are tried in field order, so only the first absent one is named. getResourceName renders
    // it as its full resource name; for example, a missing web view gives a name ending in
    // template_news_webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
