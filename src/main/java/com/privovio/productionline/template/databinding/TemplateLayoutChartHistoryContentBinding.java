/*
 * Binds the chart history content: a RecyclerView for the entries and a LinearLayout for the title
 * row, under a ConstraintLayout root. inflate creates the tree and forwards its root to bind. bind
 * finds both children by id and either builds the binding or throws for the first missing one.
 * Nothing here gives the RecyclerView an adapter, so the list shows nothing until the caller sets
 * one.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateLayoutChartHistoryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind; it is returned without an adapter or layout manager from this class.
   */
  @NonNull
  public final RecyclerView templateRecyclerView;

  /**
   * The title row's container, exposed as a LinearLayout so callers can add or read its child
   * views directly.
   */
  @NonNull
  public final LinearLayout templateTitleLinearLayout;

  private TemplateLayoutChartHistoryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateRecyclerView,
      @NonNull LinearLayout templateTitleLinearLayout) {
    this.rootView = rootView;
    this.templateRecyclerView = templateRecyclerView;
    this.templateTitleLinearLayout = templateTitleLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLayoutChartHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the content detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLayoutChartHistoryContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the content root rather than parent.
    View root = inflater.inflate(R.layout.template_layout_chart_history_content, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLayoutChartHistoryContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.template_recyclerView;
      RecyclerView templateRecyclerView = rootView.findViewById(id);
      if (templateRecyclerView == null) {
        break missingId;
      }

      // Looked up only once the recycler view is found, so a layout missing both views reports
      // template_recyclerView.
      id = R.id.template_title_linearLayout;
      LinearLayout templateTitleLinearLayout = rootView.findViewById(id);
      if (templateTitleLinearLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise bind throws
      // ClassCastException after both lookups succeed.
      return new TemplateLayoutChartHistoryContentBinding((ConstraintLayout) rootView,
          templateRecyclerView, templateTitleLinearLayout);
    }
    // The name comes from the id that failed last, which is also the first one missing in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
