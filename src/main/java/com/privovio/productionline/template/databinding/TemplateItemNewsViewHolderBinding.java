/*
 * Holds direct references to the views of the template_item_news_view_holder layout: an image
 * view, a guideline and three text views. The inflate overloads create the tree and pass its root
 * to bind. bind resolves each id in declaration order and returns an instance only when all five
 * are present; otherwise it throws a NullPointerException naming the first absent id.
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

public final class TemplateItemNewsViewHolderBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the given view to ConstraintLayout, so another root class
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateNewsEyeImageView;

  /**
   * Must be a Guideline in the layout; a different view class under this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final Guideline templateNewsTimeAndSourceStartGuideline;

  @NonNull
  public final TextView templateNewsTimeAndSourceTextView;

  @NonNull
  public final TextView templateNewsTitleTextView;

  @NonNull
  public final TextView templateNewsViewCountTextView;

  /**
   * Private, so the only path in is bind, which has already checked every argument for null.
   */
  private TemplateItemNewsViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateNewsEyeImageView,
      @NonNull Guideline templateNewsTimeAndSourceStartGuideline,
      @NonNull TextView templateNewsTimeAndSourceTextView,
      @NonNull TextView templateNewsTitleTextView,
      @NonNull TextView templateNewsViewCountTextView) {
    this.rootView = rootView;
    this.templateNewsEyeImageView = templateNewsEyeImageView;
    this.templateNewsTimeAndSourceStartGuideline = templateNewsTimeAndSourceStartGuideline;
    this.templateNewsTimeAndSourceTextView = templateNewsTimeAndSourceTextView;
    this.templateNewsTitleTextView = templateNewsTitleTextView;
    this.templateNewsViewCountTextView = templateNewsViewCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes are not applied against a container and
   * the returned view is not attached.
   */
  @NonNull
  public static TemplateItemNewsViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, if given, only supplies layout parameters; attachToRoot is fixed at false so inflate
   * returns the new root rather than the parent.
   */
  @NonNull
  public static TemplateItemNewsViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_item_news_view_holder, parent, false);
    // attachToParent true needs a non-null parent; otherwise this addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemNewsViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break exits the block with id still set to the failed lookup, so the lookups after it
    // never run and only the first missing view is reported.
    missingId: {
      id = R.id.template_news_eye_imageView;
      ImageView templateNewsEyeImageView = rootView.findViewById(id);
      if (templateNewsEyeImageView == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so the guideline may sit at any
      // depth in the layout.
      id = R.id.template_news_time_and_source_start_guideline;
      Guideline templateNewsTimeAndSourceStartGuideline = rootView.findViewById(id);
      if (templateNewsTimeAndSourceStartGuideline == null) {
        break missingId;
      }

      id = R.id.template_news_time_and_source_textView;
      TextView templateNewsTimeAndSourceTextView = rootView.findViewById(id);
      if (templateNewsTimeAndSourceTextView == null) {
        break missingId;
      }

      id = R.id.template_news_title_textView;
      TextView templateNewsTitleTextView = rootView.findViewById(id);
      if (templateNewsTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_news_view_count_textView;
      TextView templateNewsViewCountTextView = rootView.findViewById(id);
      if (templateNewsViewCountTextView == null) {
        break missingId;
      }

      // The three TextView arguments share a type, so their order here must match the
      // constructor's parameters or the fields would silently swap.
      return new TemplateItemNewsViewHolderBinding((ConstraintLayout) rootView,
          templateNewsEyeImageView, templateNewsTimeAndSourceStartGuideline,
          templateNewsTimeAndSourceTextView, templateNewsTitleTextView,
          templateNewsViewCountTextView);
    }
    // Example: if the eye image and the guideline resolve but
    // template_news_time_and_source_textView does not, id equals that constant and getResourceName
    // gives the "package:id/..." text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
