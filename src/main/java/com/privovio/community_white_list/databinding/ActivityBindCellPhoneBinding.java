/*
 * Wraps the activity_bind_cell_phone layout in an object whose public fields point at its action
 * bar layout, back image and frame layout. inflate builds the view tree and passes its root to
 * bind, which looks up the three views by ID and stores them with the root. A binding is only
 * created when all three views are present, so callers can use its fields without null checks.
 */
package com.privovio.community_white_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community_white_list.R;

public final class ActivityBindCellPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarConstraintLayout;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityBindCellPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarConstraintLayout,
      @NonNull AppCompatImageView backImageView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.actionBarConstraintLayout = actionBarConstraintLayout;
    this.backImageView = backImageView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindCellPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindCellPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for it, and attaching
    // is left to the next step; attachToParent true therefore requires a non-null parent, or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_bind_cell_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindCellPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first missing view;
    // for example, if back_imageView is absent, the search stops there and the frame layout is
    // never looked up.
    missingId: {
      id = R.id.action_bar_constraintLayout;
      ConstraintLayout actionBarConstraintLayout = rootView.findViewById(id);
      if (actionBarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      AppCompatImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing ID is reported before
      // a wrong root type would raise ClassCastException.
      return new ActivityBindCellPhoneBinding((ConstraintLayout) rootView,
          actionBarConstraintLayout, backImageView, frameLayout);
    }
    // getResourceName turns the numeric ID into a readable package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
