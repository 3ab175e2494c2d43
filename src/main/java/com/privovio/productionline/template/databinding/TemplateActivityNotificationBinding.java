/*
 * Binds the notification layout. inflate creates the tree from
 * R.layout.template_activity_notification and passes its root to bind, which resolves a back
 * image, a frame container, a title text and a toolbar by id. The binding only exists once all
 * four are found, so callers can use its public fields without null checks. getRoot returns that
 * same root for placing on screen.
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

public final class TemplateActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBackImageView;

  @NonNull
  public final FrameLayout templateNotificationFrameLayout;

  @NonNull
  public final TextView templateTitleTextView;

  @NonNull
  public final Toolbar toolsToolbar;

  private TemplateActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBackImageView,
      @NonNull FrameLayout templateNotificationFrameLayout,
      @NonNull TextView templateTitleTextView, @NonNull Toolbar toolsToolbar) {
    this.rootView = rootView;
    this.templateBackImageView = templateBackImageView;
    this.templateNotificationFrameLayout = templateNotificationFrameLayout;
    this.templateTitleTextView = templateTitleTextView;
    this.toolsToolbar = toolsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by the explicit addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.template_back_imageView;
      // findViewById searches the root and its descendants. The cast requires the view with this
      // id to be an ImageView; otherwise a ClassCastException is thrown instead of the
      // missing-view error.
      ImageView templateBackImageView = (ImageView) rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_notification_frameLayout;
      FrameLayout templateNotificationFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (templateNotificationFrameLayout == null) {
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

      return new TemplateActivityNotificationBinding((ConstraintLayout) rootView,
          templateBackImageView, templateNotificationFrameLayout, templateTitleTextView,
          toolsToolbar);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if only the
    // frame layout is missing, the message names template_notification_frameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
