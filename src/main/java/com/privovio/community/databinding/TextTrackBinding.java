/*
 * Binds R.layout.text_track, a layout of one TextView, so getRoot exposes that TextView directly.
 * The two inflate overloads and bind share one path: inflate, optionally add to the parent, then
 * bind.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class TextTrackBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextTrackBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the result is detached.
   */
  @NonNull
  public static TextTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null rootView gives a NullPointerException with the message rootView; a view that is not a
   * TextView gives ClassCastException.
   */
  @NonNull
  public static TextTrackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextTrackBinding((TextView) rootView);
  }
}
