/*
 * Holds typed references to a layout whose root is a ConstraintLayout containing one required
 * FrameLayout. Each inflate overload builds the view tree and passes it to bind. Callers can also
 * give bind a view that is already inflated. bind looks the child up by id and throws if it is
 * absent, so a returned binding never holds a null view.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

public final class ForumActivityCmoneyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout webFrameLayout;

  private ForumActivityCmoneyWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout webFrameLayout) {
    this.rootView = rootView;
    this.webFrameLayout = webFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumActivityCmoneyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumActivityCmoneyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attaching happens
    // below under the caller's flag, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.forum_activity_cmoney_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumActivityCmoneyWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_frameLayout;
      FrameLayout webFrameLayout = rootView.findViewById(id);
      if (webFrameLayout == null) {
        break missingId;
      }

      return new ForumActivityCmoneyWebBinding((ConstraintLayout) rootView, webFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
