/*
 * Wraps one ConstraintLayout row that holds a count label, a price label and a guideline, so
 * callers use typed fields instead of repeated id lookups. Both inflate overloads read the row
 * layout and hand its root to bind, which resolves each child by id and builds the instance.
 * Callers that already hold an inflated view can call bind directly. The fields are final and set
 * once in the private constructor, so a binding always points at the same views.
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

public final class TemplateItemFivePriceSellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateCountTextView;

  @NonNull
  public final TextView templatePriceTextView;

  @NonNull
  public final Guideline templateRatioGuideLine;

  private TemplateItemFivePriceSellBinding(@NonNull ConstraintLayout rootView,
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
  public static TemplateItemFivePriceSellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root, and the row comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemFivePriceSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: parent only supplies layout params here, and
    // the explicit addView below does the attaching. That call throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.template_item_five_price_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemFivePriceSellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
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

      id = R.id.template_ratio_guideLine;
      Guideline templateRatioGuideLine = rootView.findViewById(id);
      if (templateRatioGuideLine == null) {
        break missingId;
      }

      return new TemplateItemFivePriceSellBinding((ConstraintLayout) rootView, templateCountTextView,
          templatePriceTextView, templateRatioGuideLine);
    }
    // Execution reaches here only when a lookup failed, and id then holds the first missing id in
    // check order. For example, if the count label is found but the price label is not, id is
    // template_price_textView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
