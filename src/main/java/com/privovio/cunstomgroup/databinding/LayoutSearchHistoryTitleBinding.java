/*
 * Binds layout_search_history_title to final fields: five children found by id, plus the root
 * ConstraintLayout, which also serves as historyTitleContainerConstraintLayout. bind runs the
 * lookups in field order and throws NullPointerException naming the first missing id; otherwise it
 * builds the binding through the private constructor. Both inflate overloads inflate the layout
 * and return bind's result.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class LayoutSearchHistoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView garbageImageView;

  /**
   * Typed only as View, so any view class with garbage_touch_view passes bind.
   */
  @NonNull
  public final View garbageTouchView;

  /**
   * Holds the root itself, not a found child, so this field and getRoot always return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout historyTitleContainerConstraintLayout;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final TextView searchHistoryTitleTextView;

  @NonNull
  public final Guideline searchStartGuideline;

  private LayoutSearchHistoryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView garbageImageView, @NonNull View garbageTouchView,
      @NonNull ConstraintLayout historyTitleContainerConstraintLayout,
      @NonNull Guideline searchEndGuideline, @NonNull TextView searchHistoryTitleTextView,
      @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.garbageImageView = garbageImageView;
    this.garbageTouchView = garbageTouchView;
    this.historyTitleContainerConstraintLayout = historyTitleContainerConstraintLayout;
    this.searchEndGuideline = searchEndGuideline;
    this.searchHistoryTitleTextView = searchHistoryTitleTextView;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root, which bind requires; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.layout_search_history_title, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: if attachToParent is true and the parent is null, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.garbage_imageView;
      ImageView garbageImageView = rootView.findViewById(id);
      if (garbageImageView == null) {
        break missingId;
      }

      id = R.id.garbage_touch_view;
      View garbageTouchView = rootView.findViewById(id);
      if (garbageTouchView == null) {
        break missingId;
      }

      // Assigned without a lookup, so no break can happen here and id keeps
      // R.id.garbage_touch_view. A root of another class throws ClassCastException at this cast.
      ConstraintLayout historyTitleContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = rootView.findViewById(id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      // Example: if search_end_guideline is present but this title view is missing, id is
      // R.id.search_history_title_textView when the break runs, and search_start_guideline is
      // never looked up.
      id = R.id.search_history_title_textView;
      TextView searchHistoryTitleTextView = rootView.findViewById(id);
      if (searchHistoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = rootView.findViewById(id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      return new LayoutSearchHistoryTitleBinding((ConstraintLayout) rootView, garbageImageView,
          garbageTouchView, historyTitleContainerConstraintLayout, searchEndGuideline,
          searchHistoryTitleTextView, searchStartGuideline);
    }
    // Only a break reaches this line; the message carries the id's package:type/name resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
