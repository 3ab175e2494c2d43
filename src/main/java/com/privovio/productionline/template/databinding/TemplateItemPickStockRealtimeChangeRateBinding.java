/*
 * Binds a small layout holding the change price icon, the change price text and the change rate
 * text. Its three ids are the same ones the full stock row binding looks up; each binding resolves
 * them only inside the root it is given. The inflate overloads create the tree and delegate to
 * bind, which returns an instance or throws on the first missing child.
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

public final class TemplateItemPickStockRealtimeChangeRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templatePickStockItemStockChangePriceImageview;

  @NonNull
  public final TextView templatePickStockItemStockChangePriceTextView;

  @NonNull
  public final TextView templatePickStockItemStockChangeRateTextView;

  private TemplateItemPickStockRealtimeChangeRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templatePickStockItemStockChangePriceImageview,
      @NonNull TextView templatePickStockItemStockChangePriceTextView,
      @NonNull TextView templatePickStockItemStockChangeRateTextView) {
    this.rootView = rootView;
    this.templatePickStockItemStockChangePriceImageview = templatePickStockItemStockChangePriceImageview;
    this.templatePickStockItemStockChangePriceTextView = templatePickStockItemStockChangePriceTextView;
    this.templatePickStockItemStockChangeRateTextView = templatePickStockItemStockChangeRateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockRealtimeChangeRateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeChangeRateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_change_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeChangeRateBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Checks go icon, price text, rate text; with the price and rate texts both missing, the
    // message names the price text only.
    missingId: {
      id = R.id.template_pick_stock_item_stock_change_price_imageview;
      ImageView templatePickStockItemStockChangePriceImageview = rootView.findViewById(id);
      if (templatePickStockItemStockChangePriceImageview == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_change_price_textView;
      TextView templatePickStockItemStockChangePriceTextView = rootView.findViewById(id);
      if (templatePickStockItemStockChangePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_change_rate_textView;
      TextView templatePickStockItemStockChangeRateTextView = rootView.findViewById(id);
      if (templatePickStockItemStockChangeRateTextView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even after all three lookups succeed.
      return new TemplateItemPickStockRealtimeChangeRateBinding((ConstraintLayout) rootView,
          templatePickStockItemStockChangePriceImageview,
          templatePickStockItemStockChangePriceTextView, templatePickStockItemStockChangeRateTextView);
    }
    // getResourceName gives the full name of the id held at the break, such as
    // package:id/template_pick_stock_item_stock_change_rate_textView when only the rate text is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
