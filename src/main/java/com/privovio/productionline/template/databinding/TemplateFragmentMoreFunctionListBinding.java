/*
 * Turns the more-function list layout into a typed holder. inflate builds the view tree from the
 * layout resource and hands it to bind. bind finds the one RecyclerView by ID and wraps it with
 * the ConstraintLayout root. Callers show the view from getRoot and set up the list through the
 * public field. bind throws if the list's ID is not in the tree.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentMoreFunctionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView templateFunctionListRecyclerView;

  private TemplateFragmentMoreFunctionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateFunctionListRecyclerView) {
    this.rootView = rootView;
    this.templateFunctionListRecyclerView = templateFunctionListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentMoreFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, so the parent only supplies layout
   * parameters. The view is added by hand only when attachToParent is true. Passing true with a
   * null parent fails at addView.
   */
  @NonNull
  public static TemplateFragmentMoreFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_more_function_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentMoreFunctionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.template_function_list_recyclerView;
      RecyclerView templateFunctionListRecyclerView = rootView.findViewById(id);
      if (templateFunctionListRecyclerView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TemplateFragmentMoreFunctionListBinding((ConstraintLayout) rootView,
          templateFunctionListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
