/*
 * Binds a ConstraintLayout row that holds a date label, day-trading volume, margin lending,
 * securities borrow and selling credit balance labels, and four guidelines. inflate reads the row
 * layout and passes its root to bind. bind resolves the nine children by id in a fixed order and
 * stops at the first one that is missing. The fields are final and assigned once in the private
 * constructor, so a binding always refers to the views it was built with. getRoot returns that
 * same root, so the row's views and the binding share one view tree.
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

public final class TemplateItemMainForceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other labels, this field name has no TextView suffix, but it is still typed and
   * checked as a TextView.
   */
  @NonNull
  public final TextView templateDate;

  @NonNull
  public final TextView templateDayTradingVolumeTextView;

  /**
   * The four guidelines are numbered 3 to 6 and each one is a required lookup in bind.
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

  /**
   * The constructor takes the children in the same order bind finds them, so a parameter added
   * here also needs a matching lookup in bind.
   */
  private TemplateItemMainForceBinding(@NonNull ConstraintLayout rootView,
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
  public static TemplateItemMainForceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent applies no parent layout params and returns the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemMainForceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. addView below attaches the row only for
    // attachToParent true, and a null parent then throws.
    View root = inflater.inflate(R.layout.template_item_main_force, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemMainForceBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // Checks run date, day-trading volume, guidelines 3 to 6, margin lending, securities borrow,
      // then credit balance. Only the first absent view is reported.
      id = R.id.template_date;
      // findViewById searches rootView and all of its descendants, so a child at any depth under
      // the root counts as found.
      TextView templateDate = rootView.findViewById(id);
      if (templateDate == null) {
        break missingId;
      }

      id = R.id.template_day_trading_volume_textView;
      TextView templateDayTradingVolumeTextView = rootView.findViewById(id);
      if (templateDayTradingVolumeTextView == null) {
        break missingId;
      }

      // If any of the four guidelines is missing, binding fails even though no label lookup has
      // failed.
      id = R.id.template_guideline3;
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

      // The cast requires a ConstraintLayout root. Another root type throws ClassCastException
      // after all nine lookups succeed.
      return new TemplateItemMainForceBinding((ConstraintLayout) rootView, templateDate,
          templateDayTradingVolumeTextView, templateGuideline3, templateGuideline4,
          templateGuideline5, templateGuideline6, templateMarginLendingTextView,
          templateSecuritiesBorrowTextView, templateSecuritiesSellingCreditBalanceTextView);
    }
    // id still holds the value from the failed step. For example, with the date, volume and all
    // four guidelines present but no margin lending label, the message names
    // template_margin_lending_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
