/*
 * Binds layout_hot_search_title, whose ConstraintLayout root is exposed twice: through getRoot and
 * through popularTitleContainerConstraintLayout, which is the same object. bind looks up the title
 * TextView and a Guideline by id, throws with the resource name of the first one absent, and
 * otherwise passes everything to the private constructor.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class LayoutHotSearchTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hotSearchResultTitleTextView;

  /**
   * Not found by id but assigned from the root itself, so it is always identical to rootView.
   */
  @NonNull
  public final ConstraintLayout popularTitleContainerConstraintLayout;

  @NonNull
  public final Guideline searchStartGuideline;

  private LayoutHotSearchTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hotSearchResultTitleTextView,
      @NonNull ConstraintLayout popularTitleContainerConstraintLayout,
      @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.hotSearchResultTitleTextView = hotSearchResultTitleTextView;
    this.popularTitleContainerConstraintLayout = popularTitleContainerConstraintLayout;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout params come from the parent here. Adding to it happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_hot_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotSearchTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hot_search_result_title_textView;
      TextView hotSearchResultTitleTextView = rootView.findViewById(id);
      if (hotSearchResultTitleTextView == null) {
        break missingId;
      }

      // No lookup and no break happen here, so id still holds
      // R.id.hot_search_result_title_textView. The cast throws ClassCastException if the root is
      // some other class.
      ConstraintLayout popularTitleContainerConstraintLayout = (ConstraintLayout) rootView;

      // If this lookup fails, id has just been set to search_start_guideline, so the message names
      // that view rather than the title.
      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = rootView.findViewById(id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      return new LayoutHotSearchTitleBinding((ConstraintLayout) rootView,
          hotSearchResultTitleTextView, popularTitleContainerConstraintLayout, searchStartGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
