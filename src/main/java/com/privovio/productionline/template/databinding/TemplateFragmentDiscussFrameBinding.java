/*
 * Gives typed access to the five child views of the template_fragment_discuss_frame layout and to
 * its ConstraintLayout root. inflate builds the tree and passes its root to bind. bind finds each
 * child by id in a fixed order and throws at the first one that is absent, so a binding only
 * exists when all five are present.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The fields are public and final. Callers read them directly instead of calling findViewById, and
 * they cannot be reassigned after bind.
 */
public final class TemplateFragmentDiscussFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateDiscussFetchErrorInfoTextView;

  /**
   * A FragmentContainerView only hosts fragments. Bound here, it is just the container view, and a
   * fragment transaction is still needed to place content in it.
   */
  @NonNull
  public final FragmentContainerView templateDiscussFragmentContainerView;

  @NonNull
  public final Guideline templateDiscussFragmentContainerViewTopGuideline;

  @NonNull
  public final Button templateDiscussReFetchButton;

  /**
   * TabLayout is the Material Components class, not an androidx one. The layout must declare that
   * class or a subclass at this id, or the lookup's implicit cast fails.
   */
  @NonNull
  public final TabLayout templateDiscussTypeTabLayout;

  private TemplateFragmentDiscussFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateDiscussFetchErrorInfoTextView,
      @NonNull FragmentContainerView templateDiscussFragmentContainerView,
      @NonNull Guideline templateDiscussFragmentContainerViewTopGuideline,
      @NonNull Button templateDiscussReFetchButton,
      @NonNull TabLayout templateDiscussTypeTabLayout) {
    this.rootView = rootView;
    this.templateDiscussFetchErrorInfoTextView = templateDiscussFetchErrorInfoTextView;
    this.templateDiscussFragmentContainerView = templateDiscussFragmentContainerView;
    this.templateDiscussFragmentContainerViewTopGuideline = templateDiscussFragmentContainerViewTopGuideline;
    this.templateDiscussReFetchButton = templateDiscussReFetchButton;
    this.templateDiscussTypeTabLayout = templateDiscussTypeTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentDiscussFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentDiscussFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives fitting layout params. Attaching is done
    // below, so the returned view is this layout's root.
    View root = inflater.inflate(R.layout.template_fragment_discuss_frame, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentDiscussFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id always holds the most recent lookup. A break therefore carries out exactly the id that
    // was not found, and later ids are never tried.
    missingId: {
      id = R.id.template_discuss_fetch_error_info_textView;
      TextView templateDiscussFetchErrorInfoTextView = rootView.findViewById(id);
      if (templateDiscussFetchErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.template_discuss_fragmentContainerView;
      // A view present at this id but of another type throws ClassCastException here rather than
      // reaching the missing-id path.
      FragmentContainerView templateDiscussFragmentContainerView = rootView.findViewById(id);
      if (templateDiscussFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.template_discuss_fragmentContainerView_top_guideline;
      Guideline templateDiscussFragmentContainerViewTopGuideline = rootView.findViewById(id);
      if (templateDiscussFragmentContainerViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.template_discuss_re_fetch_button;
      Button templateDiscussReFetchButton = rootView.findViewById(id);
      if (templateDiscussReFetchButton == null) {
        break missingId;
      }

      id = R.id.template_discuss_type_tabLayout;
      TabLayout templateDiscussTypeTabLayout = rootView.findViewById(id);
      if (templateDiscussTypeTabLayout == null) {
        break missingId;
      }

      // The root is cast only now. A non-ConstraintLayout root with all five children still fails,
      // but with ClassCastException rather than the missing-view message.
      return new TemplateFragmentDiscussFrameBinding((ConstraintLayout) rootView,
          templateDiscussFetchErrorInfoTextView, templateDiscussFragmentContainerView,
          templateDiscussFragmentContainerViewTopGuideline, templateDiscussReFetchButton,
          templateDiscussTypeTabLayout);
    }
    // The resource name turns the failing integer id into a readable package:id/entry string for
    // the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
