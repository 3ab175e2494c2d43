/*
 * Binds the views of the template_fragment_more layout, whose root must be a ConstraintLayout,
 * into final fields. inflate builds the tree and passes it to bind, which looks up six ids under
 * the root and throws a NullPointerException naming the first one that is absent. An instance
 * therefore holds every listed view, or it is never created.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View templateDivideView;

  @NonNull
  public final FrameLayout templateMoreFunctionFrameLayout;

  @NonNull
  public final RecyclerView templateMoreInvestmentToolsRecyclerView;

  /**
   * This is android.widget.Toolbar, not the AndroidX one, so the layout element must be of the
   * platform class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar templateMoreMainToolbar;

  @NonNull
  public final TextView templateMoreTitleTextView;

  @NonNull
  public final FrameLayout templateMoreUserContentFrameLayout;

  /**
   * Private and performs no checks; only bind calls it, after each lookup has passed its null
   * check.
   */
  private TemplateFragmentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull View templateDivideView, @NonNull FrameLayout templateMoreFunctionFrameLayout,
      @NonNull RecyclerView templateMoreInvestmentToolsRecyclerView,
      @NonNull Toolbar templateMoreMainToolbar, @NonNull TextView templateMoreTitleTextView,
      @NonNull FrameLayout templateMoreUserContentFrameLayout) {
    this.rootView = rootView;
    this.templateDivideView = templateDivideView;
    this.templateMoreFunctionFrameLayout = templateMoreFunctionFrameLayout;
    this.templateMoreInvestmentToolsRecyclerView = templateMoreInvestmentToolsRecyclerView;
    this.templateMoreMainToolbar = templateMoreMainToolbar;
    this.templateMoreTitleTextView = templateMoreTitleTextView;
    this.templateMoreUserContentFrameLayout = templateMoreUserContentFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below so that inflate returns the layout root rather than
    // parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.template_fragment_more, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentMoreBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The block ends in a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.template_divide_view;
      View templateDivideView = rootView.findViewById(id);
      if (templateDivideView == null) {
        break missingId;
      }

      id = R.id.template_more_function_frameLayout;
      FrameLayout templateMoreFunctionFrameLayout = rootView.findViewById(id);
      if (templateMoreFunctionFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_more_investment_tools_recyclerView;
      RecyclerView templateMoreInvestmentToolsRecyclerView = rootView.findViewById(id);
      if (templateMoreInvestmentToolsRecyclerView == null) {
        break missingId;
      }

      // The lookup order decides which id the message names when several are missing: with both
      // the toolbar and the title absent, it names template_more_main_toolbar.
      id = R.id.template_more_main_toolbar;
      Toolbar templateMoreMainToolbar = rootView.findViewById(id);
      if (templateMoreMainToolbar == null) {
        break missingId;
      }

      id = R.id.template_more_title_textView;
      TextView templateMoreTitleTextView = rootView.findViewById(id);
      if (templateMoreTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_more_user_content_frameLayout;
      FrameLayout templateMoreUserContentFrameLayout = rootView.findViewById(id);
      if (templateMoreUserContentFrameLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout, even when
      // every id was found.
      return new TemplateFragmentMoreBinding((ConstraintLayout) rootView, templateDivideView,
          templateMoreFunctionFrameLayout, templateMoreInvestmentToolsRecyclerView,
          templateMoreMainToolbar, templateMoreTitleTextView, templateMoreUserContentFrameLayout);
    }
    // getResourceName gives the package:type/entry form of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
