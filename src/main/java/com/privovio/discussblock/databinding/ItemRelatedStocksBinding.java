/*
 * Wraps the item_related_stocks layout: a ConstraintLayout root holding a title TextView and five
 * StockTagView children, each exposed as a final field. inflate builds the view tree and passes
 * its root to bind, which finds the title and then stockTagView1 to stockTagView5 in order before
 * calling the private constructor. A layout that lacks any of these ids makes bind throw.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;
import com.privovio.discussblock.view.tag.StockTagView;

/**
 * The slot count is fixed at five fields, so a layout with more or fewer tag views needs matching
 * changes to the fields, the constructor and bind.
 */
public final class ItemRelatedStocksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView relatedStockTitleTextView;

  @NonNull
  public final StockTagView stockTagView1;

  @NonNull
  public final StockTagView stockTagView2;

  @NonNull
  public final StockTagView stockTagView3;

  @NonNull
  public final StockTagView stockTagView4;

  @NonNull
  public final StockTagView stockTagView5;

  /**
   * Reached only from bind after all six lookups have succeeded.
   */
  private ItemRelatedStocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView relatedStockTitleTextView, @NonNull StockTagView stockTagView1,
      @NonNull StockTagView stockTagView2, @NonNull StockTagView stockTagView3,
      @NonNull StockTagView stockTagView4, @NonNull StockTagView stockTagView5) {
    this.rootView = rootView;
    this.relatedStockTitleTextView = relatedStockTitleTextView;
    this.stockTagView1 = stockTagView1;
    this.stockTagView2 = stockTagView2;
    this.stockTagView3 = stockTagView3;
    this.stockTagView4 = stockTagView4;
    this.stockTagView5 = stockTagView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedStocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off so the inflated root, not the parent, comes back. The parent only
    // supplies layout params, and attaching, when asked for, is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_related_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedStocksBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // If stockTagView3 is absent, the title and the first two tag views are found, id stays
    // R.id.stockTagView3, and the break leads to the throw.
    missingId: {
      id = R.id.related_stock_title_textView;
      TextView relatedStockTitleTextView = rootView.findViewById(id);
      if (relatedStockTitleTextView == null) {
        break missingId;
      }

      id = R.id.stockTagView1;
      // findViewById searches the whole subtree of rootView, and the result is typed as
      // StockTagView by assignment.
      StockTagView stockTagView1 = rootView.findViewById(id);
      if (stockTagView1 == null) {
        break missingId;
      }

      id = R.id.stockTagView2;
      StockTagView stockTagView2 = rootView.findViewById(id);
      if (stockTagView2 == null) {
        break missingId;
      }

      id = R.id.stockTagView3;
      StockTagView stockTagView3 = rootView.findViewById(id);
      if (stockTagView3 == null) {
        break missingId;
      }

      id = R.id.stockTagView4;
      StockTagView stockTagView4 = rootView.findViewById(id);
      if (stockTagView4 == null) {
        break missingId;
      }

      id = R.id.stockTagView5;
      StockTagView stockTagView5 = rootView.findViewById(id);
      if (stockTagView5 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws a ClassCastException at this
      // cast, after all lookups have passed.
      return new ItemRelatedStocksBinding((ConstraintLayout) rootView, relatedStockTitleTextView,
          stockTagView1, stockTagView2, stockTagView3, stockTagView4, stockTagView5);
    }
    // getResourceName turns the numeric id into its package:type/name form for the
    // NullPointerException message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
