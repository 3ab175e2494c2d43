/*
 * Gives typed access to the toolbar, title, tab strip, guideline and pager of the
 * template_fragment_fastmessage layout. inflate creates the view tree and passes its root to bind.
 * bind resolves the five children by id in order and fails on the first one that is missing. An
 * instance is created only when every child is present, which makes all of its fields non-null.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

public final class TemplateFragmentFastmessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the platform android.widget.Toolbar, not an AppCompat one. A layout that places a
   * different Toolbar class at this id fails the type check in bind.
   */
  @NonNull
  public final Toolbar templateFastmessageMainToolbar;

  @NonNull
  public final TextView templateFastmessageTitleTextView;

  @NonNull
  public final TabLayout templateTabLayout;

  @NonNull
  public final Guideline templateTablayoutGuidLine;

  /**
   * A ViewPager2 is bound without an adapter. Pages appear only after the caller sets one, and
   * linking it to the TabLayout is likewise left to the caller.
   */
  @NonNull
  public final ViewPager2 templateViewPage;

  private TemplateFragmentFastmessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar templateFastmessageMainToolbar,
      @NonNull TextView templateFastmessageTitleTextView, @NonNull TabLayout templateTabLayout,
      @NonNull Guideline templateTablayoutGuidLine, @NonNull ViewPager2 templateViewPage) {
    this.rootView = rootView;
    this.templateFastmessageMainToolbar = templateFastmessageMainToolbar;
    this.templateFastmessageTitleTextView = templateFastmessageTitleTextView;
    this.templateTabLayout = templateTabLayout;
    this.templateTablayoutGuidLine = templateTablayoutGuidLine;
    this.templateViewPage = templateViewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentFastmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentFastmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the layout's own top view and
    // can be passed straight to bind.
    View root = inflater.inflate(R.layout.template_fragment_fastmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentFastmessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup first stores its id. The statement after this block can therefore report the
    // exact id that failed without tracking any extra state.
    missingId: {
      id = R.id.template_fastmessage_main_toolbar;
      Toolbar templateFastmessageMainToolbar = rootView.findViewById(id);
      if (templateFastmessageMainToolbar == null) {
        break missingId;
      }

      id = R.id.template_fastmessage_title_textView;
      TextView templateFastmessageTitleTextView = rootView.findViewById(id);
      if (templateFastmessageTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_tabLayout;
      TabLayout templateTabLayout = rootView.findViewById(id);
      if (templateTabLayout == null) {
        break missingId;
      }

      id = R.id.template_tablayout_guidLine;
      Guideline templateTablayoutGuidLine = rootView.findViewById(id);
      if (templateTablayoutGuidLine == null) {
        break missingId;
      }

      id = R.id.template_viewPage;
      ViewPager2 templateViewPage = rootView.findViewById(id);
      if (templateViewPage == null) {
        break missingId;
      }

      // Every local is non-null once control gets here. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new TemplateFragmentFastmessageBinding((ConstraintLayout) rootView,
          templateFastmessageMainToolbar, templateFastmessageTitleTextView, templateTabLayout,
          templateTablayoutGuidLine, templateViewPage);
    }
    // The failure is reported with the full resource name, for example the package followed by
    // id/template_viewPage when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
