/*
 * Binds layout template_fragment_stock_list_more_info to an object that holds its ConstraintLayout
 * root and a single AddableFormView child found by id. inflate builds the tree and passes the root
 * to bind, which throws if that child is absent.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.addableview.addableformview.AddableFormView;
import com.privovio.productionline.template.R;

public final class TemplateFragmentStockListMoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddableFormView templateAddableFormView;

  private TemplateFragmentStockListMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddableFormView templateAddableFormView) {
    this.rootView = rootView;
    this.templateAddableFormView = templateAddableFormView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentStockListMoreInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. It goes to the inflater with false, so
   * it only supplies layout params, and attaching happens through addView.
   */
  @NonNull
  public static TemplateFragmentStockListMoreInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_stock_list_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentStockListMoreInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      id = R.id.template_addableFormView;
      AddableFormView templateAddableFormView = rootView.findViewById(id);
      if (templateAddableFormView == null) {
        break missingId;
      }

      // Needs rootView to be a ConstraintLayout; otherwise this cast throws ClassCastException
      // instead of the NullPointerException below.
      return new TemplateFragmentStockListMoreInfoBinding((ConstraintLayout) rootView,
          templateAddableFormView);
    }
    // Reached only when template_addableFormView is absent, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
