/*
 * Binds the novice guide page layout: a button, a text view, an image view and two horizontal
 * guidelines, all required. The inflate overloads create the tree from the layout resource and
 * delegate to bind. Bind resolves each child by id under the given root and returns an instance
 * holding them with the root. A caller that already has the inflated tree can call bind directly;
 * any missing child makes it throw instead of returning a partial binding.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * 新手導引
 */
public final class TemplateItemNoviceGuidePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button templateGuidedButton;

  /**
   * The guidelines carry no content, yet bind still looks them up, so removing either one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline templateHorizontalGuideLine0;

  @NonNull
  public final Guideline templateHorizontalGuideLine1;

  @NonNull
  public final TextView templateIgnoreTextView;

  @NonNull
  public final ImageView templateImageView;

  private TemplateItemNoviceGuidePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button templateGuidedButton, @NonNull Guideline templateHorizontalGuideLine0,
      @NonNull Guideline templateHorizontalGuideLine1, @NonNull TextView templateIgnoreTextView,
      @NonNull ImageView templateImageView) {
    this.rootView = rootView;
    this.templateGuidedButton = templateGuidedButton;
    this.templateHorizontalGuideLine0 = templateHorizontalGuideLine0;
    this.templateHorizontalGuideLine1 = templateHorizontalGuideLine1;
    this.templateIgnoreTextView = templateIgnoreTextView;
    this.templateImageView = templateImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemNoviceGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemNoviceGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the attached result when
    // attachToParent is true; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.template_item_novice_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemNoviceGuidePageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Lookups stop at the first missing view; with both the button and the image view absent, the
    // message names template_guided_button because it is checked first.
    missingId: {
      id = R.id.template_guided_button;
      Button templateGuidedButton = rootView.findViewById(id);
      if (templateGuidedButton == null) {
        break missingId;
      }

      id = R.id.template_horizontal_guideLine0;
      Guideline templateHorizontalGuideLine0 = rootView.findViewById(id);
      if (templateHorizontalGuideLine0 == null) {
        break missingId;
      }

      id = R.id.template_horizontal_guideLine1;
      Guideline templateHorizontalGuideLine1 = rootView.findViewById(id);
      if (templateHorizontalGuideLine1 == null) {
        break missingId;
      }

      id = R.id.template_ignore_textView;
      TextView templateIgnoreTextView = rootView.findViewById(id);
      if (templateIgnoreTextView == null) {
        break missingId;
      }

      id = R.id.template_imageView;
      ImageView templateImageView = rootView.findViewById(id);
      if (templateImageView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the view passed to bind is not a
      // ConstraintLayout.
      return new TemplateItemNoviceGuidePageBinding((ConstraintLayout) rootView,
          templateGuidedButton, templateHorizontalGuideLine0, templateHorizontalGuideLine1,
          templateIgnoreTextView, templateImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
