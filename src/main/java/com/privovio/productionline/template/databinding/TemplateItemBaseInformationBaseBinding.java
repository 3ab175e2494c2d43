/*
 * Inflates the template_item_base_information_base layout and keeps typed references to its root
 * ConstraintLayout and its two TextViews. The one-argument inflate calls the three-argument
 * inflate with a null parent and no attach. That method inflates the layout without attaching it,
 * adds the root to the parent only when asked, and then passes the root to bind. bind also works
 * on a view inflated elsewhere: it looks up each required id in turn and throws if one is absent,
 * so a built instance has every field set.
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

public final class TemplateItemBaseInformationBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateBaseInformationBaseInfoTextView;

  @NonNull
  public final TextView templateBaseInformationBaseValueTextView;

  private TemplateItemBaseInformationBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateBaseInformationBaseInfoTextView,
      @NonNull TextView templateBaseInformationBaseValueTextView) {
    this.rootView = rootView;
    this.templateBaseInformationBaseInfoTextView =
        templateBaseInformationBaseInfoTextView;
    this.templateBaseInformationBaseValueTextView =
        templateBaseInformationBaseValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemBaseInformationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from, so
    // the caller must attach the returned root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemBaseInformationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root's layout
    // parameters for that parent without adding it. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.template_item_base_information_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemBaseInformationBaseBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    missingId: {
      id = R.id.template_base_information_base_info_textView;
      TextView templateBaseInformationBaseInfoTextView = rootView.findViewById(id);
      if (templateBaseInformationBaseInfoTextView == null) {
        break missingId;
      }

      id = R.id.template_base_information_base_value_textView;
      TextView templateBaseInformationBaseValueTextView = rootView.findViewById(id);
      if (templateBaseInformationBaseValueTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new TemplateItemBaseInformationBaseBinding((ConstraintLayout) rootView,
          templateBaseInformationBaseInfoTextView, templateBaseInformationBaseValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
