/*
 * Binds the template_fragment_stock_info_router layout, whose only bound view is its root
 * ConstraintLayout. bind looks up no children: it casts the view it is given and stores that same
 * object as both rootView and templateDisplayConstrainLayout.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentStockInfoRouterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout templateDisplayConstrainLayout;

  private TemplateFragmentStockInfoRouterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout templateDisplayConstrainLayout) {
    this.rootView = rootView;
    this.templateDisplayConstrainLayout = templateDisplayConstrainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentStockInfoRouterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentStockInfoRouterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_stock_info_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentStockInfoRouterBinding bind(@NonNull View rootView) {
    // No findViewById call happens here to fail first, so null is rejected explicitly with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as this field, and the cast throws ClassCastException if the view is
    // not a ConstraintLayout.
    ConstraintLayout templateDisplayConstrainLayout = (ConstraintLayout) rootView;

    return new TemplateFragmentStockInfoRouterBinding((ConstraintLayout) rootView,
        templateDisplayConstrainLayout);
  }
}
