/*
 * Gives typed access to the root and three child views of the fragment_edit_custom_group_group
 * layout. Both inflate overloads end in bind, which finds each child by id under the given root
 * and passes them to the private constructor. An instance therefore exists only once every view
 * has been found. The references are final and set once, and the root is reachable only through
 * getRoot.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class FragmentEditCustomGroupGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addGroupButton;

  @NonNull
  public final ConstraintLayout addGroupButtonContainerConstraintLayout;

  @NonNull
  public final RecyclerView editGroupRecyclerView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentEditCustomGroupGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addGroupButton, @NonNull ConstraintLayout addGroupButtonContainerConstraintLayout,
      @NonNull RecyclerView editGroupRecyclerView) {
    this.rootView = rootView;
    this.addGroupButton = addGroupButton;
    this.addGroupButtonContainerConstraintLayout = addGroupButtonContainerConstraintLayout;
    this.editGroupRecyclerView = editGroupRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters for the root
    // without adding it; adding happens separately below. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still holding the missing view's id.
    missingId: {
      id = R.id.add_group_button;
      Button addGroupButton = (Button) rootView.findViewById(id);
      if (addGroupButton == null) {
        break missingId;
      }

      id = R.id.add_group_button_container_constraintLayout;
      ConstraintLayout addGroupButtonContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (addGroupButtonContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.edit_group_recyclerView;
      RecyclerView editGroupRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (editGroupRecyclerView == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentEditCustomGroupGroupBinding((ConstraintLayout) rootView, addGroupButton,
          addGroupButtonContainerConstraintLayout, editGroupRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
