/*
 * Holds typed references to an arrow image, a function-name label and an icon image inside one
 * ConstraintLayout row. inflate reads the row layout and passes the root to bind, which finds each
 * child by id before it calls the private constructor. bind can also wrap a view that was inflated
 * elsewhere. getRoot returns the same root view that bind received, so the binding and the row
 * share one view tree.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemFunctionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateArrowImageView;

  @NonNull
  public final TextView templateFunctionNameTextView;

  @NonNull
  public final ImageView templateIconImageView;

  private TemplateItemFunctionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateArrowImageView, @NonNull TextView templateFunctionNameTextView,
      @NonNull ImageView templateIconImageView) {
    this.rootView = rootView;
    this.templateArrowImageView = templateArrowImageView;
    this.templateFunctionNameTextView = templateFunctionNameTextView;
    this.templateIconImageView = templateIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is returned unattached. The
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the row is added at most once, by the addView
    // below. Passing attachToParent as true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.template_item_function_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemFunctionListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.template_arrow_imageView;
      // findViewById searches rootView and its descendants, so a child nested at any depth under
      // the root satisfies this check.
      ImageView templateArrowImageView = rootView.findViewById(id);
      if (templateArrowImageView == null) {
        break missingId;
      }

      id = R.id.template_function_name_textView;
      TextView templateFunctionNameTextView = rootView.findViewById(id);
      if (templateFunctionNameTextView == null) {
        break missingId;
      }

      id = R.id.template_icon_imageView;
      ImageView templateIconImageView = rootView.findViewById(id);
      if (templateIconImageView == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout. Any other root type
      // throws ClassCastException even when all three children are present.
      return new TemplateItemFunctionListBinding((ConstraintLayout) rootView,
          templateArrowImageView, templateFunctionNameTextView, templateIconImageView);
    }
    // The message uses the resource name of the id that failed. With the arrow image present but
    // no name label, it reports template_function_name_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
