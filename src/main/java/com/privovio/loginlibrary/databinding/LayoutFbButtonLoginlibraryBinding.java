/*
 * Binds the layout_fb_button_loginlibrary layout, a ConstraintLayout with an ImageView, a TextView
 * and two guidelines. bind checks the four ids in declaration order and throws a
 * NullPointerException naming the first absent one. If all four are found it returns a binding
 * whose getRoot is the ConstraintLayout root.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class LayoutFbButtonLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fbImageView;

  @NonNull
  public final TextView fbTextView;

  /**
   * Both guidelines draw nothing; views that the layout constrains to them move when a caller
   * changes them.
   */
  @NonNull
  public final Guideline iconFbLeftGuideLine;

  @NonNull
  public final Guideline loginFbTextViewLeftGuideLine;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private LayoutFbButtonLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fbImageView, @NonNull TextView fbTextView,
      @NonNull Guideline iconFbLeftGuideLine, @NonNull Guideline loginFbTextViewLeftGuideLine) {
    this.rootView = rootView;
    this.fbImageView = fbImageView;
    this.fbTextView = fbTextView;
    this.iconFbLeftGuideLine = iconFbLeftGuideLine;
    this.loginFbTextViewLeftGuideLine = loginFbTextViewLeftGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFbButtonLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFbButtonLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the optional addView then
    // attaches it to the parent.
    View root = inflater.inflate(R.layout.layout_fb_button_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFbButtonLoginlibraryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fb_imageView;
      // The assignment casts to ImageView, so an ImageView subclass under this id is accepted but
      // any other view class throws ClassCastException.
      ImageView fbImageView = rootView.findViewById(id);
      if (fbImageView == null) {
        break missingId;
      }

      id = R.id.fb_textView;
      TextView fbTextView = rootView.findViewById(id);
      if (fbTextView == null) {
        break missingId;
      }

      id = R.id.icon_fb_left_guideLine;
      Guideline iconFbLeftGuideLine = rootView.findViewById(id);
      if (iconFbLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.login_fb_textView_left_guideLine;
      Guideline loginFbTextViewLeftGuideLine = rootView.findViewById(id);
      if (loginFbTextViewLeftGuideLine == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type would be.
      return new LayoutFbButtonLoginlibraryBinding((ConstraintLayout) rootView, fbImageView,
          fbTextView, iconFbLeftGuideLine, loginFbTextViewLeftGuideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
