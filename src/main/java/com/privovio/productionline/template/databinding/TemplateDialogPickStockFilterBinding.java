/*
 * Wraps the stock filter dialog layout in typed fields: a RadioGroup with five RadioButton
 * choices, confirm and cancel Buttons, a close image, a title and two Guidelines. inflate turns
 * the layout resource into a view tree, and bind resolves twelve child ids under its
 * ConstraintLayout root in a fixed order before any instance exists. A binding is therefore
 * returned only when it holds all twelve views. The first absent id ends in a NullPointerException
 * that names that id.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateDialogPickStockFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a Button, found under the template_cancel_textView id.
   */
  @NonNull
  public final Button templateCancelTextView;

  @NonNull
  public final ImageView templateCloseImageView;

  @NonNull
  public final Button templateConfirmButton;

  /**
   * Two layout guidelines, found under template_guideline and template_guideline1; bind requires
   * both.
   */
  @NonNull
  public final Guideline templateGuideline;

  @NonNull
  public final Guideline templateGuideline1;

  /**
   * The group is bound on its own, and each of its buttons is also looked up directly from the
   * root. The caller can therefore use the group or any single button without walking the group's
   * children.
   */
  @NonNull
  public final RadioGroup templateItemGroupRadioGroup;

  /**
   * One of the five choice buttons. bind resolves each of them by its own id wherever it sits in
   * the tree, because findViewById searches all descendants of the root.
   */
  @NonNull
  public final RadioButton templateItemLess3RadioButton;

  @NonNull
  public final RadioButton templateItemLess5RadioButton;

  @NonNull
  public final RadioButton templateItemMore3RadioButton;

  @NonNull
  public final RadioButton templateItemMore5RadioButton;

  @NonNull
  public final RadioButton templateItemNotFilterRadioButton;

  @NonNull
  public final TextView templateTitleTextView;

  /**
   * Takes the root plus twelve views, in the same order that bind looks them up.
   */
  private TemplateDialogPickStockFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button templateCancelTextView, @NonNull ImageView templateCloseImageView,
      @NonNull Button templateConfirmButton, @NonNull Guideline templateGuideline,
      @NonNull Guideline templateGuideline1, @NonNull RadioGroup templateItemGroupRadioGroup,
      @NonNull RadioButton templateItemLess3RadioButton,
      @NonNull RadioButton templateItemLess5RadioButton,
      @NonNull RadioButton templateItemMore3RadioButton,
      @NonNull RadioButton templateItemMore5RadioButton,
      @NonNull RadioButton templateItemNotFilterRadioButton,
      @NonNull TextView templateTitleTextView) {
    this.rootView = rootView;
    this.templateCancelTextView = templateCancelTextView;
    this.templateCloseImageView = templateCloseImageView;
    this.templateConfirmButton = templateConfirmButton;
    this.templateGuideline = templateGuideline;
    this.templateGuideline1 = templateGuideline1;
    this.templateItemGroupRadioGroup = templateItemGroupRadioGroup;
    this.templateItemLess3RadioButton = templateItemLess3RadioButton;
    this.templateItemLess5RadioButton = templateItemLess5RadioButton;
    this.templateItemMore3RadioButton = templateItemMore3RadioButton;
    this.templateItemMore5RadioButton = templateItemMore5RadioButton;
    this.templateItemNotFilterRadioButton = templateItemNotFilterRadioButton;
    this.templateTitleTextView = templateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDialogPickStockFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDialogPickStockFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params and does not attach. The explicit addView
    // call below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_dialog_pick_stock_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDialogPickStockFilterBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.template_cancel_textView;
      // The result is cast to Button on assignment. If the view under this id is a plain TextView,
      // this line throws ClassCastException instead of reaching the null check.
      Button templateCancelTextView = rootView.findViewById(id);
      if (templateCancelTextView == null) {
        break missingId;
      }

      id = R.id.template_close_imageView;
      ImageView templateCloseImageView = rootView.findViewById(id);
      if (templateCloseImageView == null) {
        break missingId;
      }

      id = R.id.template_confirm_button;
      Button templateConfirmButton = rootView.findViewById(id);
      if (templateConfirmButton == null) {
        break missingId;
      }

      id = R.id.template_guideline;
      Guideline templateGuideline = rootView.findViewById(id);
      if (templateGuideline == null) {
        break missingId;
      }

      id = R.id.template_guideline1;
      Guideline templateGuideline1 = rootView.findViewById(id);
      if (templateGuideline1 == null) {
        break missingId;
      }

      // The group is looked up before its buttons. So a layout that lacks the group reports
      // template_item_group_radioGroup even if every button is also absent.
      id = R.id.template_item_group_radioGroup;
      RadioGroup templateItemGroupRadioGroup = rootView.findViewById(id);
      if (templateItemGroupRadioGroup == null) {
        break missingId;
      }

      id = R.id.template_item_less3_radioButton;
      RadioButton templateItemLess3RadioButton = rootView.findViewById(id);
      if (templateItemLess3RadioButton == null) {
        break missingId;
      }

      id = R.id.template_item_less5_radioButton;
      RadioButton templateItemLess5RadioButton = rootView.findViewById(id);
      if (templateItemLess5RadioButton == null) {
        break missingId;
      }

      id = R.id.template_item_more3_radioButton;
      RadioButton templateItemMore3RadioButton = rootView.findViewById(id);
      if (templateItemMore3RadioButton == null) {
        break missingId;
      }

      id = R.id.template_item_more5_radioButton;
      RadioButton templateItemMore5RadioButton = rootView.findViewById(id);
      if (templateItemMore5RadioButton == null) {
        break missingId;
      }

      id = R.id.template_item_not_filter_radioButton;
      RadioButton templateItemNotFilterRadioButton = rootView.findViewById(id);
      if (templateItemNotFilterRadioButton == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The cast requires the root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new TemplateDialogPickStockFilterBinding((ConstraintLayout) rootView,
          templateCancelTextView, templateCloseImageView, templateConfirmButton, templateGuideline,
          templateGuideline1, templateItemGroupRadioGroup, templateItemLess3RadioButton,
          templateItemLess5RadioButton, templateItemMore3RadioButton, templateItemMore5RadioButton,
          templateItemNotFilterRadioButton, templateTitleTextView);
    }
    // For example, if every view up to the title exists but template_title_textView does not, all
    // eleven earlier checks pass and the message names that title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
