/*
 * Binds a small ConstraintLayout holding an ImageView and a TextView, found by the framework ids
 * android.R.id.icon and android.R.id.text1 rather than by this library's own ids. The root is
 * exposed twice, through getRoot and through forgotPasswordTabCustomViewConstraintLayout. The
 * inflate overloads inflate layout_forgotpassword_tabitem_loginlirary and pass its root to bind.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class LayoutForgotpasswordTabitemLoginliraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout forgotPasswordTabCustomViewConstraintLayout;

  /**
   * Looked up under android.R.id.icon, so the layout must declare that exact framework id, not a
   * library id of the same name.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  private LayoutForgotpasswordTabitemLoginliraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout forgotPasswordTabCustomViewConstraintLayout,
      @NonNull ImageView icon, @NonNull TextView text1) {
    this.rootView = rootView;
    this.forgotPasswordTabCustomViewConstraintLayout = forgotPasswordTabCustomViewConstraintLayout;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForgotpasswordTabitemLoginliraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForgotpasswordTabitemLoginliraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.layout_forgotpassword_tabitem_loginlirary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForgotpasswordTabitemLoginliraryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Unlike the other bindings, the cast runs before any lookup, so a root of another type
      // throws ClassCastException even when both children exist.
      ConstraintLayout forgotPasswordTabCustomViewConstraintLayout = (ConstraintLayout) rootView;

      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      return new LayoutForgotpasswordTabitemLoginliraryBinding((ConstraintLayout) rootView,
          forgotPasswordTabCustomViewConstraintLayout, icon, text1);
    }
    // For the framework ids getResourceName yields a name in the android package, such as
    // android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
