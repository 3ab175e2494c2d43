/*
 * Binds a layout whose single view is its root, a TextView exposed both as the root and as text1.
 * Because there is no lookup by id, bind cannot fail on a missing child.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Binding for template_layout_pick_stock_main_tab: the root is the tab's text view, with the id
 * android:id/text1 that TabLayout fills with the tab text.
 */
public final class TemplateLayoutPickStockMainTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private TemplateLayoutPickStockMainTabBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLayoutPickStockMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLayoutPickStockMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so bind receives the TextView
    // itself and not the parent.
    View root = inflater.inflate(R.layout.template_layout_pick_stock_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLayoutPickStockMainTabBinding bind(@NonNull View rootView) {
    // A null root is rejected at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // text1 is the root cast to TextView, so the layout's root must be a TextView or the cast
    // throws a ClassCastException.
    TextView text1 = (TextView) rootView;
    return new TemplateLayoutPickStockMainTabBinding((TextView) rootView, text1);
  }
}
