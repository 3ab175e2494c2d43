/*
 * Gives typed access to the six child views of layout_search_history_holder: two TextViews, an
 * ImageView, a plain View and two Guidelines, with the ConstraintLayout root behind getRoot. Each
 * inflate overload inflates the layout and delegates to bind, which can also be used on an already
 * inflated tree. bind resolves the ids in field order and throws NullPointerException with the
 * resource name of the first id it cannot find. Otherwise it returns a binding whose every field
 * is non-null.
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

public final class LayoutSearchHistoryHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView historyAddStockImageView;

  /**
   * Declared as View rather than a widget class, so bind only checks that a view with this id
   * exists.
   */
  @NonNull
  public final View historyAddStockTouchView;

  @NonNull
  public final TextView historyEntryKeyTextView;

  @NonNull
  public final TextView historyEntryNameTextView;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final Guideline searchStartGuideline;

  /**
   * Private; bind supplies every argument after its null check.
   */
  private LayoutSearchHistoryHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView historyAddStockImageView, @NonNull View historyAddStockTouchView,
      @NonNull TextView historyEntryKeyTextView, @NonNull TextView historyEntryNameTextView,
      @NonNull Guideline searchEndGuideline, @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.historyAddStockImageView = historyAddStockImageView;
    this.historyAddStockTouchView = historyAddStockTouchView;
    this.historyEntryKeyTextView = historyEntryKeyTextView;
    this.historyEntryNameTextView = historyEntryNameTextView;
    this.searchEndGuideline = searchEndGuideline;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root that bind expects; passing the
    // parent still lets the root's layout_ attributes take effect.
    View root = inflater.inflate(R.layout.layout_search_history_holder, parent, false);
    if (attachToParent) {
      // If attachToParent is true and the parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryHolderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below and stop at the first miss. Example: if
    // history_entry_name_textView is absent, the first three lookups succeed and id is
    // R.id.history_entry_name_textView at the break. The two guideline lookups are skipped.
    missingId: {
      id = R.id.history_add_stock_imageView;
      ImageView historyAddStockImageView = rootView.findViewById(id);
      if (historyAddStockImageView == null) {
        break missingId;
      }

      id = R.id.history_add_stock_touch_view;
      View historyAddStockTouchView = rootView.findViewById(id);
      if (historyAddStockTouchView == null) {
        break missingId;
      }

      id = R.id.history_entry_key_textView;
      TextView historyEntryKeyTextView = rootView.findViewById(id);
      if (historyEntryKeyTextView == null) {
        break missingId;
      }

      id = R.id.history_entry_name_textView;
      TextView historyEntryNameTextView = rootView.findViewById(id);
      if (historyEntryNameTextView == null) {
        break missingId;
      }

      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = rootView.findViewById(id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = rootView.findViewById(id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new LayoutSearchHistoryHolderBinding((ConstraintLayout) rootView,
          historyAddStockImageView, historyAddStockTouchView, historyEntryKeyTextView,
          historyEntryNameTextView, searchEndGuideline, searchStartGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
