/*
 * Binds the custom_group_layout_add_stock_choose_list layout, whose ConstraintLayout root holds
 * one RecyclerView. inflate creates the tree and hands it to bind, which either wraps the root and
 * the list view or throws if the list's ID is absent.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class CustomGroupLayoutAddStockChooseListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView customGroupAddStockChooseRecyclerView;

  private CustomGroupLayoutAddStockChooseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView customGroupAddStockChooseRecyclerView) {
    this.rootView = rootView;
    this.customGroupAddStockChooseRecyclerView = customGroupAddStockChooseRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters come from no container and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent combined with attachToParent true fails at addView below, so that pairing is
    // not supported.
    View root = inflater.inflate(R.layout.custom_group_layout_add_stock_choose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGroupLayoutAddStockChooseListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A view of another class under this ID makes the generic findViewById assignment throw
      // ClassCastException instead of taking the break.
      id = R.id.custom_group_add_stock_choose_recyclerView;
      RecyclerView customGroupAddStockChooseRecyclerView = rootView.findViewById(id);
      if (customGroupAddStockChooseRecyclerView == null) {
        break missingId;
      }

      return new CustomGroupLayoutAddStockChooseListBinding((ConstraintLayout) rootView,
          customGroupAddStockChooseRecyclerView);
    }
    // With one required view, the message always names custom_group_add_stock_choose_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
