/*
 * Binds the realtime price layout, whose only required child is the deal price text view, found by
 * bind under the root given to it. The inflate overloads create that root from the layout resource
 * and then call bind.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemPickStockRealtimePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templatePickStockItemDealPriceTextView;

  private TemplateItemPickStockRealtimePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templatePickStockItemDealPriceTextView) {
    this.rootView = rootView;
    this.templatePickStockItemDealPriceTextView = templatePickStockItemDealPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockRealtimePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself comes back; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimePriceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // With a single lookup, any failure reports template_pick_stock_item_deal_price_textView, and
    // a root lacking it never yields an instance.
    missingId: {
      id = R.id.template_pick_stock_item_deal_price_textView;
      TextView templatePickStockItemDealPriceTextView = rootView.findViewById(id);
      if (templatePickStockItemDealPriceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new TemplateItemPickStockRealtimePriceBinding((ConstraintLayout) rootView,
          templatePickStockItemDealPriceTextView);
    }
    // Reached only through the break above, with id still set to the deal price text view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
