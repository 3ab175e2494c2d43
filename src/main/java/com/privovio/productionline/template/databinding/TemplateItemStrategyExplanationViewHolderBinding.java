/*
 * Binds the strategy-explanation item: a condition list plus three text views for the strategy
 * name and the opportunity title and description, all under a ConstraintLayout root. inflate
 * builds the tree and bind resolves the four children in a fixed order, returning the binding only
 * when all are present. bind only locates the RecyclerView. Nothing here sets its adapter or
 * layout manager, so the code that uses this binding must configure it before the list can show
 * rows.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemStrategyExplanationViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView found by id. It is returned exactly as inflated, with no adapter attached by
   * this class.
   */
  @NonNull
  public final RecyclerView templateConditionRecyclerView;

  @NonNull
  public final TextView templateOpportunityDescriptionTextView;

  @NonNull
  public final TextView templateOpportunityTitleTextView;

  @NonNull
  public final TextView templateStrategyNameTextView;

  private TemplateItemStrategyExplanationViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateConditionRecyclerView,
      @NonNull TextView templateOpportunityDescriptionTextView,
      @NonNull TextView templateOpportunityTitleTextView,
      @NonNull TextView templateStrategyNameTextView) {
    this.rootView = rootView;
    this.templateConditionRecyclerView = templateConditionRecyclerView;
    this.templateOpportunityDescriptionTextView = templateOpportunityDescriptionTextView;
    this.templateOpportunityTitleTextView = templateOpportunityTitleTextView;
    this.templateStrategyNameTextView = templateStrategyNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemStrategyExplanationViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent; a holder that will live in a list usually needs the parent-aware
    // form so the row gets the list's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemStrategyExplanationViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the item view itself, as a list row needs
    // before the list adds it.
    View root = inflater.inflate(R.layout.template_item_strategy_explanation_view_holder, parent, false);
    if (attachToParent) {
      // Callers building list rows normally pass false here, because the list adds row views
      // itself. Passing true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemStrategyExplanationViewHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The recycler view is checked first, so if every view is missing the error reports
      // template_condition_recyclerView.
      id = R.id.template_condition_recyclerView;
      RecyclerView templateConditionRecyclerView = rootView.findViewById(id);
      if (templateConditionRecyclerView == null) {
        break missingId;
      }

      id = R.id.template_opportunity_description_textView;
      TextView templateOpportunityDescriptionTextView = rootView.findViewById(id);
      if (templateOpportunityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.template_opportunity_title_textView;
      TextView templateOpportunityTitleTextView = rootView.findViewById(id);
      if (templateOpportunityTitleTextView == null) {
        break missingId;
      }

      // The strategy-name view is the last check; reaching the constructor means all four lookups
      // returned non-null.
      id = R.id.template_strategy_name_textView;
      TextView templateStrategyNameTextView = rootView.findViewById(id);
      if (templateStrategyNameTextView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a root of another type throws
      // ClassCastException even when all children exist.
      return new TemplateItemStrategyExplanationViewHolderBinding((ConstraintLayout) rootView,
          templateConditionRecyclerView, templateOpportunityDescriptionTextView,
          templateOpportunityTitleTextView, templateStrategyNameTextView);
    }
    // id holds the value from whichever lookup failed, so the message names exactly one missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
