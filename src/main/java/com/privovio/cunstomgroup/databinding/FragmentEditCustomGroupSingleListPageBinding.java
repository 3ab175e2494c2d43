/*
 * Binds the fragment_edit_custom_group_single_list_page layout, exposing its root, a RecyclerView,
 * two Guideline views and a TextView as typed final fields. Callers either inflate a new tree with
 * one of the two inflate overloads or pass an existing root to bind. Both routes go through bind,
 * which looks up the four children in a fixed order and stops at the first one that is absent. The
 * private constructor is called only when all four are present.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class FragmentEditCustomGroupSingleListPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView editStockListRecyclerView;

  @NonNull
  public final Guideline noStockEditInformationEndGuideline;

  @NonNull
  public final Guideline noStockEditInformationStartGuideline;

  @NonNull
  public final TextView noStockEditInformationTextView;

  private FragmentEditCustomGroupSingleListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView editStockListRecyclerView, @NonNull Guideline noStockEditInformationEndGuideline,
      @NonNull Guideline noStockEditInformationStartGuideline,
      @NonNull TextView noStockEditInformationTextView) {
    this.rootView = rootView;
    this.editStockListRecyclerView = editStockListRecyclerView;
    this.noStockEditInformationEndGuideline = noStockEditInformationEndGuideline;
    this.noStockEditInformationStartGuideline = noStockEditInformationStartGuideline;
    this.noStockEditInformationTextView = noStockEditInformationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false means the root is created with no parent layout parameters and is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_single_list_page, parent, false);
    if (attachToParent) {
      // The root is added here rather than by the inflater. An inflate call with attachToParent
      // true would return the parent instead of the inflated layout, and bind below would then
      // search the wrong view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupSingleListPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_stockList_recyclerView;
      // findViewById also checks the root itself, so the search covers the whole tree under
      // rootView. A view with this id that is not a RecyclerView throws ClassCastException instead
      // of being reported as missing.
      RecyclerView editStockListRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (editStockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_stock_edit_information_end_guideline;
      Guideline noStockEditInformationEndGuideline = (Guideline) rootView.findViewById(id);
      if (noStockEditInformationEndGuideline == null) {
        break missingId;
      }

      id = R.id.no_stock_edit_information_start_guideline;
      Guideline noStockEditInformationStartGuideline = (Guideline) rootView.findViewById(id);
      if (noStockEditInformationStartGuideline == null) {
        break missingId;
      }

      id = R.id.no_stock_edit_information_textView;
      TextView noStockEditInformationTextView = (TextView) rootView.findViewById(id);
      if (noStockEditInformationTextView == null) {
        break missingId;
      }

      return new FragmentEditCustomGroupSingleListPageBinding((ConstraintLayout) rootView,
          editStockListRecyclerView, noStockEditInformationEndGuideline,
          noStockEditInformationStartGuideline, noStockEditInformationTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
