/*
 * Binds a row layout made of one TextView, which serves as both the root and text1. Both inflate
 * methods reach bind, which rejects null and casts.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class TextviewCountrycodeSpinnerItemLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final TextView text1;

  private TextviewCountrycodeSpinnerItemLoginlibraryBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewCountrycodeSpinnerItemLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerItemLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the TextView itself. The next line attaches it if asked.
    View root = inflater.inflate(R.layout.textview_countrycode_spinner_item_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerItemLoginlibraryBinding bind(@NonNull View rootView) {
    // With no ids to look up, null is the only failure that gets a message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast accepts any TextView subclass, so a CheckedTextView root like the dropdown row's
    // also passes here.
    TextView text1 = (TextView) rootView;

    return new TextviewCountrycodeSpinnerItemLoginlibraryBinding((TextView) rootView, text1);
  }
}
