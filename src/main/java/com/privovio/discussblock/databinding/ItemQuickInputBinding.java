/*
 * Wraps the item_quick_input layout, whose root is itself the only TextView, so quickInputTextView
 * and getRoot refer to the same object. inflate creates the view, and bind wraps it without any id
 * lookups.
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

public final class ItemQuickInputBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView quickInputTextView;

  private ItemQuickInputBinding(@NonNull TextView rootView, @NonNull TextView quickInputTextView) {
    this.rootView = rootView;
    this.quickInputTextView = quickInputTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quick_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickInputBinding bind(@NonNull View rootView) {
    // Checks explicitly because @NonNull is not enforced at run time, so a null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById: the root is cast directly, and a root of any other view type
    // throws a ClassCastException.
    TextView quickInputTextView = (TextView) rootView;

    return new ItemQuickInputBinding((TextView) rootView, quickInputTextView);
  }
}
