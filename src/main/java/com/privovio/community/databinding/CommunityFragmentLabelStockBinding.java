/*
 * Gives typed, final references to the views of the community_fragment_label_stock layout: its
 * ConstraintLayout root and eight children. Callers either inflate the layout through an inflate
 * overload, which ends in bind, or pass an already inflated root to bind directly. bind looks up
 * each child by id in a fixed order and builds the instance only when every lookup succeeds, so no
 * public field is null once construction returns.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityFragmentLabelStockBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot. It is the same view object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View labelStockSearchBackgroundView;

  @NonNull
  public final EditText labelStockSearchEditText;

  @NonNull
  public final ImageView labelStockSearchIconImageView;

  @NonNull
  public final RecyclerView labelStockSearchRecyclerView;

  @NonNull
  public final Toolbar labelStockSearchToolbar;

  @NonNull
  public final TextView labelStockTitleTextView;

  /**
   * Looked up and cast like the other views, so the layout must declare a Guideline with this id
   * even though it draws nothing.
   */
  @NonNull
  public final Guideline labelStockTopGuideline;

  @NonNull
  public final View searchRecyclerViewTopDividerView;

  /**
   * Private, so instances come only from bind, which null-checks every argument first.
   */
  private CommunityFragmentLabelStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View labelStockSearchBackgroundView, @NonNull EditText labelStockSearchEditText,
      @NonNull ImageView labelStockSearchIconImageView,
      @NonNull RecyclerView labelStockSearchRecyclerView, @NonNull Toolbar labelStockSearchToolbar,
      @NonNull TextView labelStockTitleTextView, @NonNull Guideline labelStockTopGuideline,
      @NonNull View searchRecyclerViewTopDividerView) {
    this.rootView = rootView;
    this.labelStockSearchBackgroundView = labelStockSearchBackgroundView;
    this.labelStockSearchEditText = labelStockSearchEditText;
    this.labelStockSearchIconImageView = labelStockSearchIconImageView;
    this.labelStockSearchRecyclerView = labelStockSearchRecyclerView;
    this.labelStockSearchToolbar = labelStockSearchToolbar;
    this.labelStockTitleTextView = labelStockTitleTextView;
    this.labelStockTopGuideline = labelStockTopGuideline;
    this.searchRecyclerViewTopDividerView = searchRecyclerViewTopDividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentLabelStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentLabelStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Here parent
    // only lets the root's layout parameters be generated for that parent type. Attaching happens
    // in the explicit addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.community_fragment_label_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentLabelStockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order, and only the first absent view is reported. For example, with
    // both the edit text and the toolbar missing, the message names label_stock_search_editText
    // and never reaches the toolbar check.
    missingId: {
      id = R.id.label_stock_search_background_view;
      View labelStockSearchBackgroundView = rootView.findViewById(id);
      if (labelStockSearchBackgroundView == null) {
        break missingId;
      }

      id = R.id.label_stock_search_editText;
      // If a view with this id exists but is not an EditText, this cast throws ClassCastException
      // instead of the NullPointerException below.
      EditText labelStockSearchEditText = (EditText) rootView.findViewById(id);
      if (labelStockSearchEditText == null) {
        break missingId;
      }

      id = R.id.label_stock_search_icon_imageView;
      ImageView labelStockSearchIconImageView = (ImageView) rootView.findViewById(id);
      if (labelStockSearchIconImageView == null) {
        break missingId;
      }

      id = R.id.label_stock_search_recyclerView;
      RecyclerView labelStockSearchRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (labelStockSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.label_stock_search_toolbar;
      Toolbar labelStockSearchToolbar = (Toolbar) rootView.findViewById(id);
      if (labelStockSearchToolbar == null) {
        break missingId;
      }

      id = R.id.label_stock_title_textView;
      TextView labelStockTitleTextView = (TextView) rootView.findViewById(id);
      if (labelStockTitleTextView == null) {
        break missingId;
      }

      id = R.id.label_stock_top_guideline;
      Guideline labelStockTopGuideline = (Guideline) rootView.findViewById(id);
      if (labelStockTopGuideline == null) {
        break missingId;
      }

      id = R.id.search_recyclerView_top_divider_view;
      View searchRecyclerViewTopDividerView = rootView.findViewById(id);
      if (searchRecyclerViewTopDividerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root itself must be a
      // ConstraintLayout or this cast fails.
      return new CommunityFragmentLabelStockBinding((ConstraintLayout) rootView,
          labelStockSearchBackgroundView, labelStockSearchEditText, labelStockSearchIconImageView,
          labelStockSearchRecyclerView, labelStockSearchToolbar, labelStockTitleTextView,
          labelStockTopGuideline, searchRecyclerViewTopDividerView);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
