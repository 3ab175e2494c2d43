/*
 * Exposes the TabLayout and ViewPager2 of community_fragment_sticker_list together with its
 * ConstraintLayout root. Both inflate overloads inflate the layout and finish in bind. bind
 * resolves the two children by id in a fixed order and throws on the first absent one, so callers
 * get either a complete binding or an exception.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.community.R;
import com.google.android.material.tabs.TabLayout;

public final class CommunityFragmentStickerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout stickerTabLayout;

  @NonNull
  public final ViewPager2 stickerViewPager;

  private CommunityFragmentStickerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout stickerTabLayout, @NonNull ViewPager2 stickerViewPager) {
    this.rootView = rootView;
    this.stickerTabLayout = stickerTabLayout;
    this.stickerViewPager = stickerViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; parent only gives the root layout parameters.
    // The addView below attaches, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_fragment_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentStickerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The tab layout is looked up before the pager, so a layout missing both reports
    // sticker_tabLayout.
    missingId: {
      id = R.id.sticker_tabLayout;
      TabLayout stickerTabLayout = (TabLayout) rootView.findViewById(id);
      if (stickerTabLayout == null) {
        break missingId;
      }

      id = R.id.sticker_viewPager;
      ViewPager2 stickerViewPager = (ViewPager2) rootView.findViewById(id);
      if (stickerViewPager == null) {
        break missingId;
      }

      return new CommunityFragmentStickerListBinding((ConstraintLayout) rootView, stickerTabLayout,
          stickerViewPager);
    }
    // getResourceName renders the failing id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
