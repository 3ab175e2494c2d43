/*
 * Binds the custom strategy tab item: its ConstraintLayout root, the list-count text and the
 * strategy-name text. inflate creates the layout and passes the root to bind. bind finds the two
 * text views by id and throws on the first one that is missing, naming its resource. The root
 * ConstraintLayout is exposed twice, as rootView and as a public field.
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

/**
 * Binding for template_layout_pick_stock_custom_tab_item: a strategy tab, its root (whose
 * background marks the tab's place in the row), the strategy name and the list count.
 */
public final class TemplateLayoutPickStockCustomTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateListCountTextView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to it instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout templatePickStockCustomTabItemConstrainLayout;

  @NonNull
  public final TextView templateStrategyNameTextView;

  private TemplateLayoutPickStockCustomTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateListCountTextView,
      @NonNull ConstraintLayout templatePickStockCustomTabItemConstrainLayout,
      @NonNull TextView templateStrategyNameTextView) {
    this.rootView = rootView;
    this.templateListCountTextView = templateListCountTextView;
    this.templatePickStockCustomTabItemConstrainLayout = templatePickStockCustomTabItemConstrainLayout;
    this.templateStrategyNameTextView = templateStrategyNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLayoutPickStockCustomTabItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLayoutPickStockCustomTabItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that bind receives the layout root. When attaching is asked
    // for, the root is added to the parent separately.
    View root = inflater.inflate(R.layout.template_layout_pick_stock_custom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLayoutPickStockCustomTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list-count text view is looked up first, so when both text views are absent it is the
      // id reported.
      id = R.id.template_list_count_textView;
      TextView templateListCountTextView = rootView.findViewById(id);
      if (templateListCountTextView == null) {
        break missingId;
      }

      // No lookup here: the root itself is the tab's container, and the cast throws if the root is
      // not a ConstraintLayout.
      ConstraintLayout templatePickStockCustomTabItemConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.template_strategy_name_textView;
      TextView templateStrategyNameTextView = rootView.findViewById(id);
      if (templateStrategyNameTextView == null) {
        break missingId;
      }

      return new TemplateLayoutPickStockCustomTabItemBinding((ConstraintLayout) rootView,
          templateListCountTextView, templatePickStockCustomTabItemConstrainLayout,
          templateStrategyNameTextView);
    }
    // id still holds the lookup that failed, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
