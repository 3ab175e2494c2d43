/*
 * Binds the layout_stock_tag views, a chart ImageView and a name TextView, placed directly inside
 * a parent the caller supplies. inflate adds the layout's views to that parent and then binds
 * against the parent. The binding's root is therefore the parent itself, not a view created from
 * the layout.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class LayoutStockTagBinding implements ViewBinding {
  /**
   * Typed as View because it holds whatever container was passed in, not a fixed layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView stockTagChartImageView;

  @NonNull
  public final TextView stockTagNameTextView;

  private LayoutStockTagBinding(@NonNull View rootView,
      @NonNull ImageView stockTagChartImageView, @NonNull TextView stockTagNameTextView) {
    this.rootView = rootView;
    this.stockTagChartImageView = stockTagChartImageView;
    this.stockTagNameTextView = stockTagNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate form offered, because this layout is always inflated into an existing parent;
   * a null parent is rejected up front with a NullPointerException naming it.
   */
  @NonNull
  public static LayoutStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views become
    // children of parent.
    inflater.inflate(R.layout.layout_stock_tag, parent);
    // Binds against parent, so the lookups search the whole parent subtree, including any views it
    // held before this call.
    return bind(parent);
  }

  /**
   * Accepts any View without a cast; binding succeeds whenever both ids are found under it.
   */
  @NonNull
  public static LayoutStockTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.stock_tag_chart_imageView;
      ImageView stockTagChartImageView = rootView.findViewById(id);
      if (stockTagChartImageView == null) {
        break missingId;
      }

      id = R.id.stock_tag_name_textView;
      TextView stockTagNameTextView = rootView.findViewById(id);
      if (stockTagNameTextView == null) {
        break missingId;
      }

      return new LayoutStockTagBinding(rootView, stockTagChartImageView, stockTagNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
