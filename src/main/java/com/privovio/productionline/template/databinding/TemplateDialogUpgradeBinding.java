/*
 * Binds the views of the template_dialog_upgrade layout to typed fields, so callers can use them
 * without looking each one up. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up eight views by id in a fixed order and hands them, with the root cast to
 * ConstraintLayout, to the private constructor. Because only bind calls the constructor, every
 * instance holds all eight views. A missing id ends bind with a NullPointerException naming that
 * id, so no partly filled binding is ever returned.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Instances cannot change after construction: each field is final and is set once, from the views
 * bind found.
 */
public final class TemplateDialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateCancelUpgradeTextView;

  @NonNull
  public final Button templateGoToUpgradeButton;

  @NonNull
  public final ImageView templateUpgradeAdImageView;

  @NonNull
  public final ImageView templateUpgradeCloseImageView;

  @NonNull
  public final TextView templateUpgradeDescriptionTextView;

  /**
   * Guidelines are looked up and required just like the visible views, so removing either one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline templateUpgradeLeftGuideline;

  @NonNull
  public final Guideline templateUpgradeRightGuideline;

  @NonNull
  public final TextView templateUpgradeTitleTextView;

  /**
   * Private so that bind, which checks every lookup for null first, is the only way to create a
   * binding.
   */
  private TemplateDialogUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateCancelUpgradeTextView, @NonNull Button templateGoToUpgradeButton,
      @NonNull ImageView templateUpgradeAdImageView,
      @NonNull ImageView templateUpgradeCloseImageView,
      @NonNull TextView templateUpgradeDescriptionTextView,
      @NonNull Guideline templateUpgradeLeftGuideline,
      @NonNull Guideline templateUpgradeRightGuideline,
      @NonNull TextView templateUpgradeTitleTextView) {
    this.rootView = rootView;
    this.templateCancelUpgradeTextView = templateCancelUpgradeTextView;
    this.templateGoToUpgradeButton = templateGoToUpgradeButton;
    this.templateUpgradeAdImageView = templateUpgradeAdImageView;
    this.templateUpgradeCloseImageView = templateUpgradeCloseImageView;
    this.templateUpgradeDescriptionTextView = templateUpgradeDescriptionTextView;
    this.templateUpgradeLeftGuideline = templateUpgradeLeftGuideline;
    this.templateUpgradeRightGuideline = templateUpgradeRightGuideline;
    this.templateUpgradeTitleTextView = templateUpgradeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so layout
    // attributes on the XML root are not applied; use the three-argument overload when the parent
    // is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent; attaching is done by hand below, so bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.template_dialog_upgrade, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and it dereferences parent, so a parent must be
      // given in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDialogUpgradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one, so at a break id holds the
      // id of the view that was missing.
      id = R.id.template_cancel_upgrade_textView;
      // findViewById searches rootView and all its descendants, and the assignment casts the
      // result to TextView, so a view of another class under this id throws ClassCastException
      // instead of breaking.
      TextView templateCancelUpgradeTextView = rootView.findViewById(id);
      if (templateCancelUpgradeTextView == null) {
        break missingId;
      }

      id = R.id.template_go_to_upgrade_button;
      Button templateGoToUpgradeButton = rootView.findViewById(id);
      if (templateGoToUpgradeButton == null) {
        break missingId;
      }

      id = R.id.template_upgrade_ad_imageView;
      ImageView templateUpgradeAdImageView = rootView.findViewById(id);
      if (templateUpgradeAdImageView == null) {
        break missingId;
      }

      id = R.id.template_upgrade_close_imageView;
      ImageView templateUpgradeCloseImageView = rootView.findViewById(id);
      if (templateUpgradeCloseImageView == null) {
        break missingId;
      }

      id = R.id.template_upgrade_description_textView;
      TextView templateUpgradeDescriptionTextView = rootView.findViewById(id);
      if (templateUpgradeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.template_upgrade_left_guideline;
      Guideline templateUpgradeLeftGuideline = rootView.findViewById(id);
      if (templateUpgradeLeftGuideline == null) {
        break missingId;
      }

      id = R.id.template_upgrade_right_guideline;
      Guideline templateUpgradeRightGuideline = rootView.findViewById(id);
      if (templateUpgradeRightGuideline == null) {
        break missingId;
      }

      id = R.id.template_upgrade_title_textView;
      TextView templateUpgradeTitleTextView = rootView.findViewById(id);
      if (templateUpgradeTitleTextView == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; a root of another type throws
      // ClassCastException here even when all eight children were found.
      return new TemplateDialogUpgradeBinding((ConstraintLayout) rootView,
          templateCancelUpgradeTextView, templateGoToUpgradeButton, templateUpgradeAdImageView,
          templateUpgradeCloseImageView, templateUpgradeDescriptionTextView,
          templateUpgradeLeftGuideline, templateUpgradeRightGuideline, templateUpgradeTitleTextView);
    }
    // getResourceName turns the int id back into its package:type/entry name. For example, a
    // missing go-to-upgrade button is reported with the entry template_go_to_upgrade_button rather
    // than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
