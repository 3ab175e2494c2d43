/*
 * Wraps the broadcast_offline layout, whose root must be a FrameLayout holding a TextView with the
 * platform ID android.R.id.text1. Both inflate overloads build the layout and pass it to bind.
 * Callers that already have the view can call bind directly. bind resolves the one child and
 * returns a holder whose fields never change.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

/**
 * 未開始直播頁
 */
public final class BroadcastOfflineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text1;

  /**
   * Private, so every instance comes from bind, which has already checked that text1 exists.
   */
  private BroadcastOfflineBinding(@NonNull FrameLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but a non-null parent still supplies layout params.
    // Calling addView afterwards does the attaching, so passing attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.broadcast_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BroadcastOfflineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    missingId: {
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a FrameLayout throws
      // ClassCastException, not the missing-view error.
      return new BroadcastOfflineBinding((FrameLayout) rootView, text1);
    }
    // The ID belongs to the platform, so the reported name takes the form android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
