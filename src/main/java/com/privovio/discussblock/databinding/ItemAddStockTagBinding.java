/*
 * Wraps a view inflated from the item_add_stock_tag layout, whose root is a FrameLayout, and keeps
 * a direct reference to its add_tag_textView child. Callers get an instance from either inflate
 * overload, both of which end in bind, or by calling bind on a view they inflated themselves.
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

public final class ItemAddStockTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addTagTextView;

  private ItemAddStockTagBinding(@NonNull FrameLayout rootView, @NonNull TextView addTagTextView) {
    this.rootView = rootView;
    this.addTagTextView = addTagTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the new root rather than the parent.
    // A given parent still supplies layout parameters, and the root is attached by hand below, so
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddStockTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_tag_textView;
      TextView addTagTextView = rootView.findViewById(id);
      if (addTagTextView == null) {
        break missingId;
      }

      return new ItemAddStockTagBinding((FrameLayout) rootView, addTagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
