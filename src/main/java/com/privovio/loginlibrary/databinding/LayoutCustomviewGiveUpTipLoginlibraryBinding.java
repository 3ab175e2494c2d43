/*
 * Wraps the layout_customview_give_up_tip_loginlibrary layout, a FrameLayout holding one TextView,
 * in a binding. bind checks only the textView id before building it.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class LayoutCustomviewGiveUpTipLoginlibraryBinding implements ViewBinding {
  /**
   * A FrameLayout root, unlike the ConstraintLayout roots of the other bindings here, so getRoot
   * returns FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private LayoutCustomviewGiveUpTipLoginlibraryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomviewGiveUpTipLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomviewGiveUpTipLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_customview_give_up_tip_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomviewGiveUpTipLoginlibraryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // textView is an id from this library's R, not android.R.id, so a layout declaring only the
      // framework id would fail this lookup.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookup, so a missing textView is reported even if the
      // root has another type.
      return new LayoutCustomviewGiveUpTipLoginlibraryBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
