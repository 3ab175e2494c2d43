/*
 * Binds the item_pick_stock_tag layout, whose root is itself a TextView with no child lookups.
 * bind just checks the view and casts it, and getRoot returns that same TextView.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemPickStockTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPickStockTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the TextView root itself is returned. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_pick_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickStockTagBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView". A view that is not a TextView fails
    // at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPickStockTagBinding((TextView) rootView);
  }
}
