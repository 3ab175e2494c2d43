/*
 * Binds the item_editing_stock_tag layout, a FrameLayout root holding the
 * editing_stock_tag_textView child. Callers inflate it through one of the overloads or bind an
 * existing view.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemEditingStockTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView editingStockTagTextView;

  private ItemEditingStockTagBinding(@NonNull FrameLayout rootView,
      @NonNull TextView editingStockTagTextView) {
    this.rootView = rootView;
    this.editingStockTagTextView = editingStockTagTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditingStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The root therefore gets no layout parameters
    // from a parent, and the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditingStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_editing_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditingStockTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editing_stock_tag_textView;
      // findViewById searches rootView and all its descendants, so the text view may sit at any
      // depth in the tree.
      TextView editingStockTagTextView = rootView.findViewById(id);
      if (editingStockTagTextView == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the root type. Binding any other root that holds this child
      // throws a ClassCastException here.
      return new ItemEditingStockTagBinding((FrameLayout) rootView, editingStockTagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
