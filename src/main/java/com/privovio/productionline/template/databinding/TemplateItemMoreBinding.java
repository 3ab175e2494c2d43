/*
 * Holds the two views of the template_item_more layout, an image view and a title text view, under
 * a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind resolves both
 * ids in order and returns an instance only if both exist; otherwise it throws a
 * NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * 更多
 */
public final class TemplateItemMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateMoreAppImageView;

  @NonNull
  public final TextView templateMoreAppTitleTextView;

  /**
   * Private, so instances come only from bind after both lookups have succeeded.
   */
  private TemplateItemMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateMoreAppImageView, @NonNull TextView templateMoreAppTitleTextView) {
    this.rootView = rootView;
    this.templateMoreAppImageView = templateMoreAppImageView;
    this.templateMoreAppTitleTextView = templateMoreAppTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so inflate returns the new root; when attachToParent is true,
   * parent must be non-null because addView is then called on it.
   */
  @NonNull
  public static TemplateItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves the block with id still set to the failed lookup; if the image view is
    // missing, the title is never searched.
    missingId: {
      id = R.id.template_more_app_imageView;
      ImageView templateMoreAppImageView = rootView.findViewById(id);
      if (templateMoreAppImageView == null) {
        break missingId;
      }

      id = R.id.template_more_app_title_textView;
      TextView templateMoreAppTitleTextView = rootView.findViewById(id);
      if (templateMoreAppTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout; any other class
      // throws ClassCastException here.
      return new TemplateItemMoreBinding((ConstraintLayout) rootView, templateMoreAppImageView,
          templateMoreAppTitleTextView);
    }
    // Example: if the image view resolves but the title does not, id equals
    // R.id.template_more_app_title_textView, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
