/*
 * Binds the community main layout, whose root container holds a header image, a back image, a page
 * name text, a TabLayout and a ViewPager2. inflate builds the tree and passes its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind resolves five children by id,
 * uses the root itself as the base container, and builds the binding only when all five are found;
 * otherwise it throws a NullPointerException that names the first id it cannot find.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.community.R;
import com.google.android.material.tabs.TabLayout;

public final class CommunityFragmentCommunityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot and set to the same object as mainBaseConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 communityChildFragmentViewPager2;

  @NonNull
  public final ImageView communityHeaderImageView;

  @NonNull
  public final TabLayout communityMainTabLayout;

  @NonNull
  public final ImageView mainBackImageView;

  @NonNull
  public final ConstraintLayout mainBaseConstraintLayout;

  @NonNull
  public final TextView pageNameTextView;

  private CommunityFragmentCommunityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 communityChildFragmentViewPager2,
      @NonNull ImageView communityHeaderImageView, @NonNull TabLayout communityMainTabLayout,
      @NonNull ImageView mainBackImageView, @NonNull ConstraintLayout mainBaseConstraintLayout,
      @NonNull TextView pageNameTextView) {
    this.rootView = rootView;
    this.communityChildFragmentViewPager2 = communityChildFragmentViewPager2;
    this.communityHeaderImageView = communityHeaderImageView;
    this.communityMainTabLayout = communityMainTabLayout;
    this.mainBackImageView = mainBackImageView;
    this.mainBaseConstraintLayout = mainBaseConstraintLayout;
    this.pageNameTextView = pageNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens through addView; so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.community_fragment_community_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentCommunityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.community_child_fragment_viewPager2;
      // A view that has this id but is not a ViewPager2 throws ClassCastException here rather than
      // the missing-view error.
      ViewPager2 communityChildFragmentViewPager2 = (ViewPager2) rootView.findViewById(id);
      if (communityChildFragmentViewPager2 == null) {
        break missingId;
      }

      id = R.id.community_header_imageView;
      ImageView communityHeaderImageView = (ImageView) rootView.findViewById(id);
      if (communityHeaderImageView == null) {
        break missingId;
      }

      id = R.id.community_main_tabLayout;
      TabLayout communityMainTabLayout = (TabLayout) rootView.findViewById(id);
      if (communityMainTabLayout == null) {
        break missingId;
      }

      id = R.id.main_back_imageView;
      ImageView mainBackImageView = (ImageView) rootView.findViewById(id);
      if (mainBackImageView == null) {
        break missingId;
      }

      // There is no lookup, because the root is the base container; a root of another type throws
      // ClassCastException.
      ConstraintLayout mainBaseConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.page_name_textView;
      TextView pageNameTextView = (TextView) rootView.findViewById(id);
      if (pageNameTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views, so no field is null.
      return new CommunityFragmentCommunityMainBinding((ConstraintLayout) rootView,
          communityChildFragmentViewPager2, communityHeaderImageView, communityMainTabLayout,
          mainBackImageView, mainBaseConstraintLayout, pageNameTextView);
    }
    // id holds the lookup that failed, reported in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
