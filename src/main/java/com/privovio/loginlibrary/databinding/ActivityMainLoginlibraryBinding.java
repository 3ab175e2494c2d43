/*
 * Binds an activity layout whose root is a ConstraintLayout holding one required ConstraintLayout
 * child. inflate builds the view tree and hands it to bind, which looks the child up by id and
 * keeps both views; a missing child raises NullPointerException naming the resource.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class ActivityMainLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentContainerConstraintLayout;

  private ActivityMainLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContainerConstraintLayout) {
    this.rootView = rootView;
    this.fragmentContainerConstraintLayout = fragmentContainerConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps root as the layout's own root; adding it to the parent by
    // hand still attaches it when asked.
    View root = inflater.inflate(R.layout.activity_main_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLoginlibraryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.fragment_container_constraintLayout;
      ConstraintLayout fragmentContainerConstraintLayout = rootView.findViewById(id);
      if (fragmentContainerConstraintLayout == null) {
        // Leaves the labeled block with id still holding the missing view's id for the message
        // below.
        break missingId;
      }

      return new ActivityMainLoginlibraryBinding((ConstraintLayout) rootView,
          fragmentContainerConstraintLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
