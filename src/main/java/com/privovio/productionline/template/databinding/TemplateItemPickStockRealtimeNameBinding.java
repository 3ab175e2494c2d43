/*
 * Binds a layout with the stock name and number texts, a candlestick chart and two separate flash
 * views. Both inflate overloads produce the tree and pass its root to bind. Bind resolves the five
 * children by id and wraps them and the root in final references. A caller holding a tree inflated
 * another way can call bind directly; it throws as soon as one required child is missing.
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
import com.privovio.productionline.template.view.customview.CandlestickView;

public final class TemplateItemPickStockRealtimeNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from templatePickStockFlashView: the two come from different ids, template_flash_view
   * and template_pick_stock_flash_view, and both must exist.
   */
  @NonNull
  public final View templateFlashView;

  /**
   * The view under this id must be a CandlestickView or a subclass, since the lookup result is
   * assigned to that type.
   */
  @NonNull
  public final CandlestickView templatePickStockCandleStickChartsView;

  @NonNull
  public final View templatePickStockFlashView;

  @NonNull
  public final TextView templatePickStockItemStockNameTextView;

  @NonNull
  public final TextView templatePickStockItemStockNumberTextView;

  private TemplateItemPickStockRealtimeNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View templateFlashView,
      @NonNull CandlestickView templatePickStockCandleStickChartsView,
      @NonNull View templatePickStockFlashView,
      @NonNull TextView templatePickStockItemStockNameTextView,
      @NonNull TextView templatePickStockItemStockNumberTextView) {
    this.rootView = rootView;
    this.templateFlashView = templateFlashView;
    this.templatePickStockCandleStickChartsView = templatePickStockCandleStickChartsView;
    this.templatePickStockFlashView = templatePickStockFlashView;
    this.templatePickStockItemStockNameTextView = templatePickStockItemStockNameTextView;
    this.templatePickStockItemStockNumberTextView = templatePickStockItemStockNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockRealtimeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the root itself; attachToParent is applied by addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeNameBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The first null lookup exits this labeled block and skips construction; template_flash_view
    // is checked first, so it is named whenever it is missing.
    missingId: {
      id = R.id.template_flash_view;
      View templateFlashView = rootView.findViewById(id);
      if (templateFlashView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_candle_stick_charts_view;
      CandlestickView templatePickStockCandleStickChartsView = rootView.findViewById(id);
      if (templatePickStockCandleStickChartsView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_flash_view;
      View templatePickStockFlashView = rootView.findViewById(id);
      if (templatePickStockFlashView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_name_textView;
      TextView templatePickStockItemStockNameTextView = rootView.findViewById(id);
      if (templatePickStockItemStockNameTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_number_textView;
      TextView templatePickStockItemStockNumberTextView = rootView.findViewById(id);
      if (templatePickStockItemStockNumberTextView == null) {
        break missingId;
      }

      return new TemplateItemPickStockRealtimeNameBinding((ConstraintLayout) rootView,
          templateFlashView, templatePickStockCandleStickChartsView, templatePickStockFlashView,
          templatePickStockItemStockNameTextView, templatePickStockItemStockNumberTextView);
    }
    // The message is built from the id held at the break, e.g.
    // package:id/template_pick_stock_item_stock_number_textView when only the number text view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
