/*
 * Inflates the template_item_five_price_buy layout and keeps typed references to its root
 * ConstraintLayout, two TextViews and one Guideline. The one-argument inflate passes a null parent
 * and no attach to the three-argument inflate. That method inflates without attaching, adds the
 * root to the parent if attachToParent is true, and then calls bind. bind finds the count view,
 * the price view and the guideline in that order, and throws NullPointerException naming the first
 * absent id, so a returned binding always has all three fields non-null.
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

public final class TemplateItemFivePriceBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateCountTextView;

  @NonNull
  public final TextView templatePriceTextView;

  /**
   * A Guideline draws nothing. It marks a position that sibling views constrain to, so holding it
   * here lets callers shift that position, for example by changing its percent.
   */
  @NonNull
  public final Guideline templateRatioGuideLine;

  private TemplateItemFivePriceBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateCountTextView, @NonNull TextView templatePriceTextView,
      @NonNull Guideline templateRatioGuideLine) {
    this.rootView = rootView;
    this.templateCountTextView = templateCountTextView;
    this.templatePriceTextView = templatePriceTextView;
    this.templateRatioGuideLine = templateRatioGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemFivePriceBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is unattached and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemFivePriceBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is left to the addView below. With attachToParent true,
    // a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.template_item_five_price_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemFivePriceBuyBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    missingId: {
      id = R.id.template_count_textView;
      TextView templateCountTextView = rootView.findViewById(id);
      if (templateCountTextView == null) {
        break missingId;
      }

      id = R.id.template_price_textView;
      TextView templatePriceTextView = rootView.findViewById(id);
      if (templatePriceTextView == null) {
        break missingId;
      }

      // This check is reached only if both TextViews were found. If template_ratio_guideLine alone
      // is missing, id holds it and the exception names id/template_ratio_guideLine.
      id = R.id.template_ratio_guideLine;
      Guideline templateRatioGuideLine = rootView.findViewById(id);
      if (templateRatioGuideLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new TemplateItemFivePriceBuyBinding((ConstraintLayout) rootView, templateCountTextView,
          templatePriceTextView, templateRatioGuideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
