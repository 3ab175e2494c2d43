/*
 * Binds the fragment_search layout: a ConstraintLayout root with an EditText, clear controls, two
 * RecyclerView lists, Group and Guideline helpers, FrameLayout containers, a FlexboxLayout and an
 * included section that gets its own nested binding. inflate creates the tree and passes the root
 * to bind. bind looks up sixteen ids in a fixed order and fills the seventeenth public field,
 * searchContainerConstraintLayout, with the root itself. The first missing id aborts with a
 * NullPointerException; only a complete set reaches the private constructor. All fields are final,
 * so the binding reflects the tree as it was when bind ran.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;
import com.google.android.flexbox.FlexboxLayout;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout hotSearchFlexboxLayout;

  @NonNull
  public final Group hotSearchHistoryGroup;

  @NonNull
  public final FrameLayout hotSearchTitleContainerFrameLayout;

  @NonNull
  public final Guideline hotSearchTopGuideline;

  /**
   * Typed as LayoutSearchResultTitleBinding, not View: bind wraps the found view by calling that
   * class's bind, so this field holds a nested binding object.
   */
  @NonNull
  public final LayoutSearchResultTitleBinding layoutSearchResultTitle;

  /**
   * Kept as a plain View, so the layout may use any view type for this id without a cast failure.
   */
  @NonNull
  public final View popularZoneBackgroundView;

  @NonNull
  public final ImageView searchClearImageView;

  /**
   * Also a plain View with no cast, separate from searchClearImageView, which is looked up under
   * its own id.
   */
  @NonNull
  public final View searchClearTouchView;

  /**
   * Refers to the same object as the private rootView, since bind assigns the root to it instead
   * of searching for a child.
   */
  @NonNull
  public final ConstraintLayout searchContainerConstraintLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Guideline searchEndGuideline;

  @NonNull
  public final Group searchGroup;

  @NonNull
  public final Group searchHistoryGroup;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  @NonNull
  public final FrameLayout searchHistoryTitleContainerFrameLayout;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final Guideline searchStartGuideline;

  /**
   * Private; arguments arrive from bind in field declaration order, each already checked for null.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout hotSearchFlexboxLayout, @NonNull Group hotSearchHistoryGroup,
      @NonNull FrameLayout hotSearchTitleContainerFrameLayout, @NonNull Guideline hotSearchTopGuideline,
      @NonNull LayoutSearchResultTitleBinding layoutSearchResultTitle,
      @NonNull View popularZoneBackgroundView, @NonNull ImageView searchClearImageView,
      @NonNull View searchClearTouchView, @NonNull ConstraintLayout searchContainerConstraintLayout,
      @NonNull EditText searchEditText, @NonNull Guideline searchEndGuideline,
      @NonNull Group searchGroup, @NonNull Group searchHistoryGroup,
      @NonNull RecyclerView searchHistoryRecyclerView,
      @NonNull FrameLayout searchHistoryTitleContainerFrameLayout,
      @NonNull RecyclerView searchRecyclerView, @NonNull Guideline searchStartGuideline) {
    this.rootView = rootView;
    this.hotSearchFlexboxLayout = hotSearchFlexboxLayout;
    this.hotSearchHistoryGroup = hotSearchHistoryGroup;
    this.hotSearchTitleContainerFrameLayout = hotSearchTitleContainerFrameLayout;
    this.hotSearchTopGuideline = hotSearchTopGuideline;
    this.layoutSearchResultTitle = layoutSearchResultTitle;
    this.popularZoneBackgroundView = popularZoneBackgroundView;
    this.searchClearImageView = searchClearImageView;
    this.searchClearTouchView = searchClearTouchView;
    this.searchContainerConstraintLayout = searchContainerConstraintLayout;
    this.searchEditText = searchEditText;
    this.searchEndGuideline = searchEndGuideline;
    this.searchGroup = searchGroup;
    this.searchHistoryGroup = searchHistoryGroup;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.searchHistoryTitleContainerFrameLayout = searchHistoryTitleContainerFrameLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.searchStartGuideline = searchStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps root equal to the inflated layout, which bind needs;
    // parent is used only for layout parameters unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hot_search_flexboxLayout;
      FlexboxLayout hotSearchFlexboxLayout = (FlexboxLayout) rootView.findViewById(id);
      if (hotSearchFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.hot_search_history_group;
      Group hotSearchHistoryGroup = (Group) rootView.findViewById(id);
      if (hotSearchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.hot_search_title_container_frameLayout;
      FrameLayout hotSearchTitleContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (hotSearchTitleContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.hot_search_top_guideline;
      Guideline hotSearchTopGuideline = (Guideline) rootView.findViewById(id);
      if (hotSearchTopGuideline == null) {
        break missingId;
      }

      id = R.id.layout_search_result_title;
      // Looked up as a plain View because it is handed on to LayoutSearchResultTitleBinding.bind
      // rather than stored directly.
      View layoutSearchResultTitle = rootView.findViewById(id);
      if (layoutSearchResultTitle == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Any
      // exception that call throws propagates out of this bind, since nothing here catches it.
      LayoutSearchResultTitleBinding binding_layoutSearchResultTitle = LayoutSearchResultTitleBinding.bind(layoutSearchResultTitle);

      id = R.id.popular_zone_background_view;
      View popularZoneBackgroundView = rootView.findViewById(id);
      if (popularZoneBackgroundView == null) {
        break missingId;
      }

      id = R.id.search_clear_imageView;
      ImageView searchClearImageView = (ImageView) rootView.findViewById(id);
      if (searchClearImageView == null) {
        break missingId;
      }

      id = R.id.search_clear_touch_view;
      View searchClearTouchView = rootView.findViewById(id);
      if (searchClearTouchView == null) {
        break missingId;
      }

      // No lookup here: the root is reused as the search container, so this field and getRoot
      // return the same object. A root that is not a ConstraintLayout throws ClassCastException at
      // this point, before the remaining lookups run.
      ConstraintLayout searchContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.search_editText;
      EditText searchEditText = (EditText) rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_end_guideline;
      Guideline searchEndGuideline = (Guideline) rootView.findViewById(id);
      if (searchEndGuideline == null) {
        break missingId;
      }

      id = R.id.search_group;
      Group searchGroup = (Group) rootView.findViewById(id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_history_group;
      Group searchHistoryGroup = (Group) rootView.findViewById(id);
      if (searchHistoryGroup == null) {
        break missingId;
      }

      id = R.id.search_history_recyclerView;
      RecyclerView searchHistoryRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_history_title_container_frameLayout;
      FrameLayout searchHistoryTitleContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (searchHistoryTitleContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.search_recyclerView;
      RecyclerView searchRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_start_guideline;
      Guideline searchStartGuideline = (Guideline) rootView.findViewById(id);
      if (searchStartGuideline == null) {
        break missingId;
      }

      // binding_layoutSearchResultTitle is the nested binding, not the raw view found above,
      // matching the field's type.
      return new FragmentSearchBinding((ConstraintLayout) rootView, hotSearchFlexboxLayout,
          hotSearchHistoryGroup, hotSearchTitleContainerFrameLayout, hotSearchTopGuideline,
          binding_layoutSearchResultTitle, popularZoneBackgroundView, searchClearImageView,
          searchClearTouchView, searchContainerConstraintLayout, searchEditText, searchEndGuideline,
          searchGroup, searchHistoryGroup, searchHistoryRecyclerView,
          searchHistoryTitleContainerFrameLayout, searchRecyclerView, searchStartGuideline);
    }
    // For example, if search_editText is missing, every earlier lookup succeeded and the message
    // ends with that id's name in the package:id/search_editText form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
