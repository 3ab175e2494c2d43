/*
 * Gives a fragment's market-forum layout typed handles on its fragment container, top guideline
 * and type tab bar. The inflate overloads inflate the layout, optionally add it to a parent, and
 * then call bind. Bind looks up the three views in a fixed order and builds the binding only when
 * all are present. Otherwise it throws with the resource name of the first one it could not find.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

public final class TemplateFragmentMarketForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView templateMarketForumContainerFragmentContainerView;

  @NonNull
  public final Guideline templateMarketForumFragmentContainerViewTopGuideline;

  @NonNull
  public final TabLayout templateMarketForumTypeTabLayout;

  private TemplateFragmentMarketForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView templateMarketForumContainerFragmentContainerView,
      @NonNull Guideline templateMarketForumFragmentContainerViewTopGuideline,
      @NonNull TabLayout templateMarketForumTypeTabLayout) {
    this.rootView = rootView;
    this.templateMarketForumContainerFragmentContainerView = templateMarketForumContainerFragmentContainerView;
    this.templateMarketForumFragmentContainerViewTopGuideline = templateMarketForumFragmentContainerViewTopGuideline;
    this.templateMarketForumTypeTabLayout = templateMarketForumTypeTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentMarketForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller gets a detached root and must place it in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentMarketForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, which bind casts and
    // searches. Returning the parent instead would break both.
    View root = inflater.inflate(R.layout.template_fragment_market_forum, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, so attaching requires a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentMarketForumBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id in "id".
    int id;
    missingId: {
      // Views are checked in this order, so if both the container and the tab bar are absent, the
      // error names only the container's id.
      id = R.id.template_market_forum_container_fragmentContainerView;
      FragmentContainerView templateMarketForumContainerFragmentContainerView = rootView.findViewById(id);
      if (templateMarketForumContainerFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.template_market_forum_fragmentContainerView_top_guideline;
      Guideline templateMarketForumFragmentContainerViewTopGuideline = rootView.findViewById(id);
      if (templateMarketForumFragmentContainerViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.template_market_forum_type_tabLayout;
      TabLayout templateMarketForumTypeTabLayout = rootView.findViewById(id);
      if (templateMarketForumTypeTabLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new TemplateFragmentMarketForumBinding((ConstraintLayout) rootView,
          templateMarketForumContainerFragmentContainerView,
          templateMarketForumFragmentContainerViewTopGuideline,
          templateMarketForumTypeTabLayout);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, such as package,
    // type and entry name, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
