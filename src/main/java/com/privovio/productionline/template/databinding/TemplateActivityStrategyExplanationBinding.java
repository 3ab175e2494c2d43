/*
 * Holds typed references to the views of the strategy explanation layout so callers can use them
 * without looking them up again. Either inflate method builds the view tree from the layout
 * resource and passes it to bind. bind finds each required child by id in a fixed order and, if
 * one is absent, fails with that child's resource name. Once an instance exists, getRoot returns
 * the ConstraintLayout root, which is the view a caller attaches to a window or parent.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

public final class TemplateActivityStrategyExplanationBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBackImageView;

  @NonNull
  public final TabLayout templateStrategyTabLayout;

  @NonNull
  public final ViewPager2 templateStrategyViewPager;

  @NonNull
  public final TextView templateTitleTextView;

  @NonNull
  public final Toolbar toolsToolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private TemplateActivityStrategyExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBackImageView, @NonNull TabLayout templateStrategyTabLayout,
      @NonNull ViewPager2 templateStrategyViewPager, @NonNull TextView templateTitleTextView,
      @NonNull Toolbar toolsToolbar) {
    this.rootView = rootView;
    this.templateBackImageView = templateBackImageView;
    this.templateStrategyTabLayout = templateStrategyTabLayout;
    this.templateStrategyViewPager = templateStrategyViewPager;
    this.templateTitleTextView = templateTitleTextView;
    this.toolsToolbar = toolsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityStrategyExplanationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout attributes into layout params,
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityStrategyExplanationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops the
    // inflater from attaching it. Attaching happens below only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_activity_strategy_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityStrategyExplanationBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.template_back_imageView;
      ImageView templateBackImageView = rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_strategy_tabLayout;
      TabLayout templateStrategyTabLayout = rootView.findViewById(id);
      if (templateStrategyTabLayout == null) {
        break missingId;
      }

      id = R.id.template_strategy_viewPager;
      ViewPager2 templateStrategyViewPager = rootView.findViewById(id);
      if (templateStrategyViewPager == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      id = R.id.tools_toolbar;
      Toolbar toolsToolbar = rootView.findViewById(id);
      if (toolsToolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TemplateActivityStrategyExplanationBinding((ConstraintLayout) rootView,
          templateBackImageView, templateStrategyTabLayout, templateStrategyViewPager,
          templateTitleTextView, toolsToolbar);
    }
    // For example, with no tab layout present, id still holds R.id.template_strategy_tabLayout, so
    // the message ends with that id's full name in package:id/template_strategy_tabLayout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
