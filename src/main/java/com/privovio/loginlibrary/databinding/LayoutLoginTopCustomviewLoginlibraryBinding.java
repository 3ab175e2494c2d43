/*
 * Wraps a layout whose root ConstraintLayout holds one ImageView, and gives a typed field for
 * each. Both inflate methods end in bind. bind can also be called on a view that was inflated
 * elsewhere. It finds the image by id and builds the holder, or throws with the name of the id it
 * could not find.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class LayoutLoginTopCustomviewLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind gets it by casting the root rather than by a search, so it needs
   * no id of its own.
   */
  @NonNull
  public final ConstraintLayout loginCustomTopConstrainLayout;

  @NonNull
  public final ImageView loginCustomTopImageView;

  private LayoutLoginTopCustomviewLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginCustomTopConstrainLayout,
      @NonNull ImageView loginCustomTopImageView) {
    this.rootView = rootView;
    this.loginCustomTopConstrainLayout = loginCustomTopConstrainLayout;
    this.loginCustomTopImageView = loginCustomTopImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginTopCustomviewLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false returns the root detached, without layout params built for a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginTopCustomviewLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflater returns the layout root instead of the parent. When
    // attaching is asked for, the next line does it by hand.
    View root = inflater.inflate(R.layout.layout_login_top_customview_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginTopCustomviewLoginlibraryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // A root of any other class fails here with ClassCastException, before any id is checked.
      ConstraintLayout loginCustomTopConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.login_customTop_imageView;
      ImageView loginCustomTopImageView = rootView.findViewById(id);
      if (loginCustomTopImageView == null) {
        break missingId;
      }

      return new LayoutLoginTopCustomviewLoginlibraryBinding((ConstraintLayout) rootView,
          loginCustomTopConstrainLayout, loginCustomTopImageView);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
