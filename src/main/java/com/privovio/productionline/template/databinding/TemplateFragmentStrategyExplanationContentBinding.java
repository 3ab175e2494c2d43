/*
 * Binds layout template_fragment_strategy_explanation_content to an object that keeps its
 * ConstraintLayout root and one RecyclerView found by id. inflate creates the tree and hands the
 * root to bind. bind is the only path to the private constructor, so the held RecyclerView is
 * never null.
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

public final class TemplateFragmentStrategyExplanationContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is held; this class sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView templateRecyclerView;

  private TemplateFragmentStrategyExplanationContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateRecyclerView) {
    this.rootView = rootView;
    this.templateRecyclerView = templateRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentStrategyExplanationContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentStrategyExplanationContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_strategy_explanation_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentStrategyExplanationContentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.template_recyclerView;
      // A view of another class under this id throws ClassCastException on assignment instead of
      // failing the null check.
      RecyclerView templateRecyclerView = rootView.findViewById(id);
      if (templateRecyclerView == null) {
        break missingId;
      }

      return new TemplateFragmentStrategyExplanationContentBinding((ConstraintLayout) rootView,
          templateRecyclerView);
    }
    // Reached only when template_recyclerView is absent; getResourceName turns the id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
