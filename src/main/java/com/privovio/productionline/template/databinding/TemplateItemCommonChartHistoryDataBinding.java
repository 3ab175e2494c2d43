/*
 * Inflates the template_item_common_chart_history_data layout and binds nine of its children, five
 * TextViews and four Guidelines, plus the root ConstraintLayout to final fields. The one-argument
 * inflate delegates with a null parent and no attach. The three-argument inflate inflates without
 * attaching, adds the root to the parent if attachToParent is true, and then calls bind. bind
 * resolves the ids in a fixed order and returns only when all nine are found. Otherwise it throws
 * NullPointerException naming the first missing id, so callers can rely on every field being
 * non-null.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemCommonChartHistoryDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateDate;

  @NonNull
  public final TextView templateDayTradingVolumeTextView;

  /**
   * Guidelines are ConstraintLayout helpers that draw nothing. They only supply positions that
   * other views constrain to, so holding them here lets callers reposition those constraints.
   */
  @NonNull
  public final Guideline templateGuideline3;

  @NonNull
  public final Guideline templateGuideline4;

  @NonNull
  public final Guideline templateGuideline5;

  @NonNull
  public final Guideline templateGuideline6;

  @NonNull
  public final TextView templateMarginLendingTextView;

  @NonNull
  public final TextView templateSecuritiesBorrowTextView;

  @NonNull
  public final TextView templateSecuritiesSellingCreditBalanceTextView;

  private TemplateItemCommonChartHistoryDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateDate, @NonNull TextView templateDayTradingVolumeTextView,
      @NonNull Guideline templateGuideline3, @NonNull Guideline templateGuideline4,
      @NonNull Guideline templateGuideline5, @NonNull Guideline templateGuideline6,
      @NonNull TextView templateMarginLendingTextView,
      @NonNull TextView templateSecuritiesBorrowTextView,
      @NonNull TextView templateSecuritiesSellingCreditBalanceTextView) {
    this.rootView = rootView;
    this.templateDate = templateDate;
    this.templateDayTradingVolumeTextView = templateDayTradingVolumeTextView;
    this.templateGuideline3 = templateGuideline3;
    this.templateGuideline4 = templateGuideline4;
    this.templateGuideline5 = templateGuideline5;
    this.templateGuideline6 = templateGuideline6;
    this.templateMarginLendingTextView = templateMarginLendingTextView;
    this.templateSecuritiesBorrowTextView = templateSecuritiesBorrowTextView;
    this.templateSecuritiesSellingCreditBalanceTextView = templateSecuritiesSellingCreditBalanceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemCommonChartHistoryDataBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached. Its layout parameters were built without a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemCommonChartHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens only in the explicit addView. That
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_item_common_chart_history_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemCommonChartHistoryDataBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    missingId: {
      // The checks run in the order written, and each one runs only if all earlier ones succeeded.
      // The order therefore decides which id a failure reports.
      id = R.id.template_date;
      TextView templateDate = rootView.findViewById(id);
      if (templateDate == null) {
        break missingId;
      }

      id = R.id.template_day_trading_volume_textView;
      TextView templateDayTradingVolumeTextView = rootView.findViewById(id);
      if (templateDayTradingVolumeTextView == null) {
        break missingId;
      }

      // Example: suppose the layout has the first three views but not template_guideline4. That
      // check breaks out with id holding R.id.template_guideline4, and the three TextViews after
      // it are never searched.
      id = R.id.template_guideline3;
      // The assignment casts to Guideline, so a different view class carrying this id throws
      // ClassCastException rather than the missing-view exception.
      Guideline templateGuideline3 = rootView.findViewById(id);
      if (templateGuideline3 == null) {
        break missingId;
      }

      id = R.id.template_guideline4;
      Guideline templateGuideline4 = rootView.findViewById(id);
      if (templateGuideline4 == null) {
        break missingId;
      }

      id = R.id.template_guideline5;
      Guideline templateGuideline5 = rootView.findViewById(id);
      if (templateGuideline5 == null) {
        break missingId;
      }

      id = R.id.template_guideline6;
      Guideline templateGuideline6 = rootView.findViewById(id);
      if (templateGuideline6 == null) {
        break missingId;
      }

      id = R.id.template_margin_lending_textView;
      TextView templateMarginLendingTextView = rootView.findViewById(id);
      if (templateMarginLendingTextView == null) {
        break missingId;
      }

      id = R.id.template_securities_borrow_textView;
      TextView templateSecuritiesBorrowTextView = rootView.findViewById(id);
      if (templateSecuritiesBorrowTextView == null) {
        break missingId;
      }

      id = R.id.template_securities_selling_credit_balance_textView;
      TextView templateSecuritiesSellingCreditBalanceTextView = rootView.findViewById(id);
      if (templateSecuritiesSellingCreditBalanceTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and this throws ClassCastException if the layout's
      // root element is another type.
      return new TemplateItemCommonChartHistoryDataBinding((ConstraintLayout) rootView,
          templateDate, templateDayTradingVolumeTextView, templateGuideline3, templateGuideline4,
          templateGuideline5, templateGuideline6, templateMarginLendingTextView,
          templateSecuritiesBorrowTextView, templateSecuritiesSellingCreditBalanceTextView);
    }
    // getResourceName turns the int id into a package:id/entry string. In the example above, the
    // message would end with id/template_guideline4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
