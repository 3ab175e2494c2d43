/*
 * Binds a dropdown row layout that is a single CheckedTextView, so getRoot and text1 return the
 * same object. Both inflate methods end in bind, which only checks for null and casts.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * An alias of the root; bind does no child lookup for it.
   */
  @NonNull
  public final CheckedTextView text1;

  private TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding(
      @NonNull CheckedTextView rootView, @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding bind(
      @NonNull View rootView) {
    // There are no child ids to look up, so a null root is the only case with a message, here just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CheckedTextView throws ClassCastException here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new TextviewCountrycodeSpinnerDropdownItemLoginlibraryBinding((CheckedTextView) rootView, text1);
  }
}
