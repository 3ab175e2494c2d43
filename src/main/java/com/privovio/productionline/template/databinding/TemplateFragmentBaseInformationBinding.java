/*
 * Binds five views of the template_fragment_base_information layout: two RecyclerViews, a title
 * TextView, a plain View and a ProgressBar. The inflate overloads build the tree and then delegate
 * to bind. bind searches for each view in declaration order and stops at the first one that is
 * absent, throwing a NullPointerException that carries that id's resource name. When all five are
 * found, the private constructor stores them with the root cast to ConstraintLayout, so a finished
 * binding never holds a null view.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Because every field is final and non-null once bind returns, code holding a binding can use the
 * views without null checks.
 */
public final class TemplateFragmentBaseInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView templateBaseInformationBaseRecyclerView;

  @NonNull
  public final TextView templateBaseInformationBrowseInfoTitleTextView;

  @NonNull
  public final RecyclerView templateBaseInformationBrowseRecyclerView;

  /**
   * Declared as a plain View, so any view class placed under this id satisfies the binding.
   */
  @NonNull
  public final View templateBaseInformationBrowseTitleBottomLineView;

  @NonNull
  public final ProgressBar templateBaseInformationLoadingProgressBar;

  private TemplateFragmentBaseInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateBaseInformationBaseRecyclerView,
      @NonNull TextView templateBaseInformationBrowseInfoTitleTextView,
      @NonNull RecyclerView templateBaseInformationBrowseRecyclerView,
      @NonNull View templateBaseInformationBrowseTitleBottomLineView,
      @NonNull ProgressBar templateBaseInformationLoadingProgressBar) {
    this.rootView = rootView;
    this.templateBaseInformationBaseRecyclerView = templateBaseInformationBaseRecyclerView;
    this.templateBaseInformationBrowseInfoTitleTextView = templateBaseInformationBrowseInfoTitleTextView;
    this.templateBaseInformationBrowseRecyclerView = templateBaseInformationBrowseRecyclerView;
    this.templateBaseInformationBrowseTitleBottomLineView = templateBaseInformationBrowseTitleBottomLineView;
    this.templateBaseInformationLoadingProgressBar = templateBaseInformationLoadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentBaseInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes from XML
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentBaseInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the layout's own root view, which is what bind
    // needs to search for its children.
    View root = inflater.inflate(R.layout.template_fragment_base_information, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; in that case parent has to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentBaseInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      // Example trace: if both RecyclerViews exist but the browse title TextView does not, id is
      // set to the browse_info_title id, the block breaks, and the browse RecyclerView is never
      // searched.
      id = R.id.template_base_information_base_recyclerView;
      // The assignment casts the found view to RecyclerView, so a view of another class under this
      // id throws ClassCastException rather than being reported as missing.
      RecyclerView templateBaseInformationBaseRecyclerView = rootView.findViewById(id);
      if (templateBaseInformationBaseRecyclerView == null) {
        break missingId;
      }

      id = R.id.template_base_information_browse_info_title_textView;
      TextView templateBaseInformationBrowseInfoTitleTextView = rootView.findViewById(id);
      if (templateBaseInformationBrowseInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_base_information_browse_recyclerView;
      RecyclerView templateBaseInformationBrowseRecyclerView = rootView.findViewById(id);
      if (templateBaseInformationBrowseRecyclerView == null) {
        break missingId;
      }

      id = R.id.template_base_information_browse_title_bottom_line_view;
      // With the declared type View, no cast can fail here; this check breaks only when the id is
      // absent.
      View templateBaseInformationBrowseTitleBottomLineView = rootView.findViewById(id);
      if (templateBaseInformationBrowseTitleBottomLineView == null) {
        break missingId;
      }

      id = R.id.template_base_information_loading_progressBar;
      ProgressBar templateBaseInformationLoadingProgressBar = rootView.findViewById(id);
      if (templateBaseInformationLoadingProgressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new TemplateFragmentBaseInformationBinding((ConstraintLayout) rootView,
          templateBaseInformationBaseRecyclerView, templateBaseInformationBrowseInfoTitleTextView,
          templateBaseInformationBrowseRecyclerView, templateBaseInformationBrowseTitleBottomLineView,
          templateBaseInformationLoadingProgressBar);
    }
    // Only reached through a break; the name is looked up through the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
