/*
 * Binds the layout of a web screen with a back image, a title, a frame for web content and a
 * toolbar into one object with typed fields. The inflate overloads inflate that layout and hand
 * its root to bind. bind resolves the four children by id in order and throws on the first one it
 * can't find. It only builds the object once all four are present.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityCmoneyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBackImageView;

  @NonNull
  public final TextView templateTitleTextView;

  @NonNull
  public final FrameLayout templateWebFrameLayout;

  /**
   * This field is the platform android.widget.Toolbar, as imported, not the AppCompat Toolbar.
   */
  @NonNull
  public final Toolbar toolsToolbar;

  private TemplateActivityCmoneyWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBackImageView, @NonNull TextView templateTitleTextView,
      @NonNull FrameLayout templateWebFrameLayout, @NonNull Toolbar toolsToolbar) {
    this.rootView = rootView;
    this.templateBackImageView = templateBackImageView;
    this.templateTitleTextView = templateTitleTextView;
    this.templateWebFrameLayout = templateWebFrameLayout;
    this.toolsToolbar = toolsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityCmoneyWebBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, and it has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityCmoneyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand after inflating, so the returned binding wraps the layout
    // root, whether or not a parent was given. A null parent with attachToParent true makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.template_activity_cmoney_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityCmoneyWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // As an example, if all views but template_web_frameLayout are present, the first two
      // lookups pass and the third leaves the block with id set to that frame's id.
      id = R.id.template_back_imageView;
      ImageView templateBackImageView = rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_web_frameLayout;
      FrameLayout templateWebFrameLayout = rootView.findViewById(id);
      if (templateWebFrameLayout == null) {
        break missingId;
      }

      id = R.id.tools_toolbar;
      Toolbar toolsToolbar = rootView.findViewById(id);
      if (toolsToolbar == null) {
        break missingId;
      }

      // The unchecked cast means bind only accepts a tree whose outermost view is a
      // ConstraintLayout.
      return new TemplateActivityCmoneyWebBinding((ConstraintLayout) rootView,
          templateBackImageView, templateTitleTextView, templateWebFrameLayout, toolsToolbar);
    }
    // Resources turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
