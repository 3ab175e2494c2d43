/*
 * Binds a ConstraintLayout product row that holds change-rate, deal-price, name-title and ratio
 * labels, a plain flash view and three vertical guidelines. inflate reads the row layout and
 * passes its root to bind. bind resolves the eight children by id in a fixed order and throws on
 * the first one that is absent. The fields are final and set only in the private constructor, so
 * the row and its child references stay paired for the life of the binding. Callers that reuse an
 * already inflated row can call bind directly and skip inflation.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemListingProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateChangeRateTextView;

  @NonNull
  public final TextView templateDealPriceTextView;

  /**
   * The flash child is typed as a plain View, so any view class under that id satisfies the lookup
   * in bind.
   */
  @NonNull
  public final View templateFlashView;

  @NonNull
  public final TextView templateNameTitleTextView;

  @NonNull
  public final TextView templateRatioTextView;

  /**
   * The three guidelines are exposed along with the labels, so callers can reach them directly.
   */
  @NonNull
  public final Guideline templateVerticalGuideLine0;

  @NonNull
  public final Guideline templateVerticalGuideLine1;

  @NonNull
  public final Guideline templateVerticalGuideLine2;

  private TemplateItemListingProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateChangeRateTextView, @NonNull TextView templateDealPriceTextView,
      @NonNull View templateFlashView, @NonNull TextView templateNameTitleTextView,
      @NonNull TextView templateRatioTextView, @NonNull Guideline templateVerticalGuideLine0,
      @NonNull Guideline templateVerticalGuideLine1,
      @NonNull Guideline templateVerticalGuideLine2) {
    this.rootView = rootView;
    this.templateChangeRateTextView = templateChangeRateTextView;
    this.templateDealPriceTextView = templateDealPriceTextView;
    this.templateFlashView = templateFlashView;
    this.templateNameTitleTextView = templateNameTitleTextView;
    this.templateRatioTextView = templateRatioTextView;
    this.templateVerticalGuideLine0 = templateVerticalGuideLine0;
    this.templateVerticalGuideLine1 = templateVerticalGuideLine1;
    this.templateVerticalGuideLine2 = templateVerticalGuideLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemListingProductBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves the row unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemListingProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater. The addView below is the only attach step, and it
    // throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.template_item_listing_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemListingProductBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // Lookups follow the field order: change rate, deal price, flash, name title, ratio, then
      // guidelines 0, 1 and 2. An earlier missing view hides any later ones from the error.
      id = R.id.template_change_rate_textView;
      TextView templateChangeRateTextView = rootView.findViewById(id);
      if (templateChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.template_deal_price_textView;
      TextView templateDealPriceTextView = rootView.findViewById(id);
      if (templateDealPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_flash_view;
      // No cast is needed beyond View, so this check fails only when the id is absent under the
      // root, not because of the child's type.
      View templateFlashView = rootView.findViewById(id);
      if (templateFlashView == null) {
        break missingId;
      }

      id = R.id.template_name_title_textView;
      TextView templateNameTitleTextView = rootView.findViewById(id);
      if (templateNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_ratio_textView;
      TextView templateRatioTextView = rootView.findViewById(id);
      if (templateRatioTextView == null) {
        break missingId;
      }

      // Each guideline is required just like the labels. A layout without
      // template_vertical_guideLine0 fails here even if every label was found.
      id = R.id.template_vertical_guideLine0;
      Guideline templateVerticalGuideLine0 = rootView.findViewById(id);
      if (templateVerticalGuideLine0 == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine1;
      Guideline templateVerticalGuideLine1 = rootView.findViewById(id);
      if (templateVerticalGuideLine1 == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine2;
      Guideline templateVerticalGuideLine2 = rootView.findViewById(id);
      if (templateVerticalGuideLine2 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all eight lookups have passed.
      return new TemplateItemListingProductBinding((ConstraintLayout) rootView,
          templateChangeRateTextView, templateDealPriceTextView, templateFlashView,
          templateNameTitleTextView, templateRatioTextView, templateVerticalGuideLine0,
          templateVerticalGuideLine1, templateVerticalGuideLine2);
    }
    // id holds the last id assigned before the break. For example, if the first five views exist
    // but guideline 1 is missing, id is template_vertical_guideLine1 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
