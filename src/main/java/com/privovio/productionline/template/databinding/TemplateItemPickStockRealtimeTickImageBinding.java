/*
 * Binds a layout whose only required child is one image view. inflate creates the view tree and
 * bind resolves that image view by id. The binding is returned only if the view is found. If it is
 * absent, the resource name of the missing id goes into a NullPointerException instead.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemPickStockRealtimeTickImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templatePickStockStockTrendChartImageView;

  private TemplateItemPickStockRealtimeTickImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templatePickStockStockTrendChartImageView) {
    this.rootView = rootView;
    this.templatePickStockStockTrendChartImageView = templatePickStockStockTrendChartImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTickImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTickImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only to work out its layout params; adding
    // it to parent is left to the check below.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_tick_image, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this dereference throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTickImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.template_pick_stock_stock_trend_chart_imageView;
      ImageView templatePickStockStockTrendChartImageView = rootView.findViewById(id);
      if (templatePickStockStockTrendChartImageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind fails with ClassCastException for a root of
      // another type even if the image view exists.
      return new TemplateItemPickStockRealtimeTickImageBinding((ConstraintLayout) rootView,
          templatePickStockStockTrendChartImageView);
    }
    // There is only one lookup, so any failure here always reports
    // template_pick_stock_stock_trend_chart_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
