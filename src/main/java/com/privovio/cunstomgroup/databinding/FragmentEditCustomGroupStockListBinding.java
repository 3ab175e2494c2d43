/*
 * Binds the fragment_edit_custom_group_stock_list layout, holding its ConstraintLayout root and
 * eight child views: two buttons, two nested ConstraintLayout containers, an ImageView, a
 * TextView, a Material TabLayout and a ViewPager. inflate creates the tree and hands its root to
 * bind; bind can also be called on a root inflated elsewhere. bind searches for the children one
 * at a time in a fixed order and builds the binding only if none is missing. Otherwise it throws,
 * naming the first absent id. The fields never change after construction.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.cunstomgroup.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentEditCustomGroupStockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addStockButton;

  @NonNull
  public final ConstraintLayout addStockButtonContainerConstraintLayout;

  @NonNull
  public final ConstraintLayout apiErrorResponseConstrainLayout;

  @NonNull
  public final ImageView apiErrorResponseImageView;

  @NonNull
  public final TextView editErrorResponseMessageTextView;

  @NonNull
  public final TabLayout editStockListTabLayout;

  @NonNull
  public final ViewPager editStockListViewPager;

  @NonNull
  public final Button errorRetryButton;

  private FragmentEditCustomGroupStockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addStockButton, @NonNull ConstraintLayout addStockButtonContainerConstraintLayout,
      @NonNull ConstraintLayout apiErrorResponseConstrainLayout,
      @NonNull ImageView apiErrorResponseImageView, @NonNull TextView editErrorResponseMessageTextView,
      @NonNull TabLayout editStockListTabLayout, @NonNull ViewPager editStockListViewPager,
      @NonNull Button errorRetryButton) {
    this.rootView = rootView;
    this.addStockButton = addStockButton;
    this.addStockButtonContainerConstraintLayout = addStockButtonContainerConstraintLayout;
    this.apiErrorResponseConstrainLayout = apiErrorResponseConstrainLayout;
    this.apiErrorResponseImageView = apiErrorResponseImageView;
    this.editErrorResponseMessageTextView = editErrorResponseMessageTextView;
    this.editStockListTabLayout = editStockListTabLayout;
    this.editStockListViewPager = editStockListViewPager;
    this.errorRetryButton = errorRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root. No parent is given, so the root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here, so the returned view is the layout's own root and
    // not parent.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_stock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupStockListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order, so when several views are missing only the earliest one appears
    // in the exception. For example, if both api_error_response_imageView and error_retry_button
    // are absent, the message names api_error_response_imageView.
    missingId: {
      id = R.id.add_stock_button;
      Button addStockButton = (Button) rootView.findViewById(id);
      if (addStockButton == null) {
        break missingId;
      }

      id = R.id.add_stock_button_container_constraintLayout;
      ConstraintLayout addStockButtonContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (addStockButtonContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.api_error_response_constrainLayout;
      ConstraintLayout apiErrorResponseConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (apiErrorResponseConstrainLayout == null) {
        break missingId;
      }

      id = R.id.api_error_response_imageView;
      ImageView apiErrorResponseImageView = (ImageView) rootView.findViewById(id);
      if (apiErrorResponseImageView == null) {
        break missingId;
      }

      id = R.id.edit_error_response_message_textView;
      TextView editErrorResponseMessageTextView = (TextView) rootView.findViewById(id);
      if (editErrorResponseMessageTextView == null) {
        break missingId;
      }

      id = R.id.edit_stockList_tabLayout;
      // TabLayout comes from the Material components library, so that dependency must be present
      // for this cast to resolve.
      TabLayout editStockListTabLayout = (TabLayout) rootView.findViewById(id);
      if (editStockListTabLayout == null) {
        break missingId;
      }

      id = R.id.edit_stockList_viewPager;
      ViewPager editStockListViewPager = (ViewPager) rootView.findViewById(id);
      if (editStockListViewPager == null) {
        break missingId;
      }

      id = R.id.error_retry_button;
      Button errorRetryButton = (Button) rootView.findViewById(id);
      if (errorRetryButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind requires the layout's top-level element to
      // be a ConstraintLayout; any other root type fails here with ClassCastException.
      return new FragmentEditCustomGroupStockListBinding((ConstraintLayout) rootView, addStockButton,
          addStockButtonContainerConstraintLayout, apiErrorResponseConstrainLayout,
          apiErrorResponseImageView, editErrorResponseMessageTextView, editStockListTabLayout,
          editStockListViewPager, errorRetryButton);
    }
    // Reached only by a break from the block above; id then holds the id of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
