/*
 * Wraps the notification view holder layout in a set of typed, final view references so callers
 * avoid repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * Bind finds every required child by id and builds the instance; it can also be called on a tree
 * inflated elsewhere. Nothing is stored beyond those references, so an instance stays tied to the
 * one tree it was bound to.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemNotificationViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateAuthorImageView;

  @NonNull
  public final TextView templateContentTextView;

  @NonNull
  public final TextView templateTimeTextView;

  @NonNull
  public final TextView templateTitleTextView;

  @NonNull
  public final Guideline templateVerticalGuideLine0;

  private TemplateItemNotificationViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateAuthorImageView, @NonNull TextView templateContentTextView,
      @NonNull TextView templateTimeTextView, @NonNull TextView templateTitleTextView,
      @NonNull Guideline templateVerticalGuideLine0) {
    this.rootView = rootView;
    this.templateAuthorImageView = templateAuthorImageView;
    this.templateContentTextView = templateContentTextView;
    this.templateTimeTextView = templateTimeTextView;
    this.templateTitleTextView = templateTitleTextView;
    this.templateVerticalGuideLine0 = templateVerticalGuideLine0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemNotificationViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a parent, and attachToParent false means
    // the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemNotificationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root; attaching is done by
    // hand below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_item_notification_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemNotificationViewHolderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The first null lookup breaks out of this labeled block and skips the constructor; lookups
    // run in a fixed order, so only the first missing view is named even if several are absent.
    missingId: {
      id = R.id.template_author_imageView;
      ImageView templateAuthorImageView = rootView.findViewById(id);
      if (templateAuthorImageView == null) {
        break missingId;
      }

      id = R.id.template_content_textView;
      TextView templateContentTextView = rootView.findViewById(id);
      if (templateContentTextView == null) {
        break missingId;
      }

      id = R.id.template_time_textView;
      TextView templateTimeTextView = rootView.findViewById(id);
      if (templateTimeTextView == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine0;
      Guideline templateVerticalGuideLine0 = rootView.findViewById(id);
      if (templateVerticalGuideLine0 == null) {
        break missingId;
      }

      return new TemplateItemNotificationViewHolderBinding((ConstraintLayout) rootView,
          templateAuthorImageView, templateContentTextView, templateTimeTextView, templateTitleTextView,
          templateVerticalGuideLine0);
    }
    // Example: if the time text view is absent, id still holds R.id.template_time_textView after
    // the break, and getResourceName turns it into a name of the form
    // package:id/template_time_textView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
