/*
 * Binds the item_tag_query layout, whose only view is an EditText at the root. Because nothing is
 * found by id, bind just checks the root for null and casts it, and both fields refer to that same
 * EditText.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemTagQueryBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText queryEditText;

  private ItemTagQueryBinding(@NonNull EditText rootView, @NonNull EditText queryEditText) {
    this.rootView = rootView;
    this.queryEditText = queryEditText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_query, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagQueryBinding bind(@NonNull View rootView) {
    // No findViewById call follows, so without this check a null root would pass the cast and
    // produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // queryEditText and rootView are the same object. If the root is not an EditText, this cast
    // throws ClassCastException.
    EditText queryEditText = (EditText) rootView;

    return new ItemTagQueryBinding((EditText) rootView, queryEditText);
  }
}
