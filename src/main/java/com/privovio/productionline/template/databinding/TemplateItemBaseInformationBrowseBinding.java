/*
 * Inflates the template_item_base_information_browse layout and binds its root ConstraintLayout
 * and two TextViews to final fields. The inflate overloads run in a chain: the one-argument form
 * passes a null parent and no attach to the three-argument form. That form inflates the root, adds
 * it to the parent only when attachToParent is true, and ends in bind. bind resolves the info view
 * first, then the value view, and either returns a complete binding or throws naming the first id
 * it could not find.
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

public final class TemplateItemBaseInformationBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateBaseInformationBrowseItemInfoTextView;

  @NonNull
  public final TextView templateBaseInformationBrowseItemValueTextView;

  private TemplateItemBaseInformationBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateBaseInformationBrowseItemInfoTextView,
      @NonNull TextView templateBaseInformationBrowseItemValueTextView) {
    this.rootView = rootView;
    this.templateBaseInformationBrowseItemInfoTextView =
        templateBaseInformationBrowseItemInfoTextView;
    this.templateBaseInformationBrowseItemValueTextView =
        templateBaseInformationBrowseItemValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemBaseInformationBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, and its layout parameters were built without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemBaseInformationBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. Attaching happens only through the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.template_item_base_information_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemBaseInformationBrowseBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    missingId: {
      id = R.id.template_base_information_browse_item_info_textView;
      // findViewById searches rootView and all its descendants. The assignment casts the result to
      // TextView and throws ClassCastException if the view with this id is another type.
      TextView templateBaseInformationBrowseItemInfoTextView = rootView.findViewById(id);
      if (templateBaseInformationBrowseItemInfoTextView == null) {
        break missingId;
      }

      id = R.id.template_base_information_browse_item_value_textView;
      TextView templateBaseInformationBrowseItemValueTextView = rootView.findViewById(id);
      if (templateBaseInformationBrowseItemValueTextView == null) {
        break missingId;
      }

      return new TemplateItemBaseInformationBrowseBinding((ConstraintLayout) rootView,
          templateBaseInformationBrowseItemInfoTextView,
          templateBaseInformationBrowseItemValueTextView);
    }
    // getResourceName gives a name of the form package:id/entry. For example, if the value
    // TextView is missing, the message ends with
    // id/template_base_information_browse_item_value_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
