/*
 * Inflates the template_item_condition_description_view_holder layout and holds its root
 * ConstraintLayout, a TextView and a plain View as final fields. The one-argument inflate forwards
 * a null parent and no attach. The three-argument inflate adds the inflated root to the parent
 * only on request, then calls bind. bind looks up the TextView id and then the View id, and throws
 * NullPointerException naming the first absent one instead of returning a partial binding.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemConditionDescriptionViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateConditionTextView;

  /**
   * Because this field is typed as View, any view class carrying template_prompt_view is accepted.
   * Unlike the TextView lookup, this one can only fail by being absent.
   */
  @NonNull
  public final View templatePromptView;

  private TemplateItemConditionDescriptionViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateConditionTextView, @NonNull View templatePromptView) {
    this.rootView = rootView;
    this.templateConditionTextView = templateConditionTextView;
    this.templatePromptView = templatePromptView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemConditionDescriptionViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The result has no parent and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemConditionDescriptionViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate matching layout parameters. A null
    // parent combined with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.template_item_condition_description_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemConditionDescriptionViewHolderBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    missingId: {
      id = R.id.template_condition_textView;
      TextView templateConditionTextView = rootView.findViewById(id);
      if (templateConditionTextView == null) {
        break missingId;
      }

      id = R.id.template_prompt_view;
      View templatePromptView = rootView.findViewById(id);
      if (templatePromptView == null) {
        break missingId;
      }

      // This line is reached only when both lookups returned non-null. The root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new TemplateItemConditionDescriptionViewHolderBinding((ConstraintLayout) rootView,
          templateConditionTextView, templatePromptView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
