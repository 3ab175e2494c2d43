/*
 * Binds the seven required views of the trial dialog layout to final fields: a cancel text, a
 * close image, title and description texts, two Guidelines and an upgrade Button. The static
 * inflate methods create the tree and delegate to bind. bind walks the ids in a fixed order and
 * stops at the first one not found under the root, reporting its resource name. Otherwise it wraps
 * the root together with all seven views.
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

public final class TemplateDialogFragmentTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateCancelTextView;

  @NonNull
  public final ImageView templateTrialCloseImageView;

  @NonNull
  public final TextView templateTrialDescriptionTextView;

  @NonNull
  public final Guideline templateTrialLeftGuideline;

  @NonNull
  public final Guideline templateTrialRightGuideline;

  @NonNull
  public final TextView templateTrialTitleTextView;

  /**
   * This is the only Button in this binding; the cancel control is a plain TextView.
   */
  @NonNull
  public final Button templateUpgradeButton;

  /**
   * Only bind calls this, and only after all seven lookups succeed.
   */
  private TemplateDialogFragmentTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateCancelTextView, @NonNull ImageView templateTrialCloseImageView,
      @NonNull TextView templateTrialDescriptionTextView,
      @NonNull Guideline templateTrialLeftGuideline,
      @NonNull Guideline templateTrialRightGuideline,
      @NonNull TextView templateTrialTitleTextView, @NonNull Button templateUpgradeButton) {
    this.rootView = rootView;
    this.templateCancelTextView = templateCancelTextView;
    this.templateTrialCloseImageView = templateTrialCloseImageView;
    this.templateTrialDescriptionTextView = templateTrialDescriptionTextView;
    this.templateTrialLeftGuideline = templateTrialLeftGuideline;
    this.templateTrialRightGuideline = templateTrialRightGuideline;
    this.templateTrialTitleTextView = templateTrialTitleTextView;
    this.templateUpgradeButton = templateUpgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; this is the view to attach to a parent.
    return rootView;
  }

  @NonNull
  public static TemplateDialogFragmentTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params until
    // the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDialogFragmentTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView call, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.template_dialog_fragment_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDialogFragmentTrialBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. For
      // example, a layout missing both the cancel text and the upgrade Button reports only the
      // cancel text.
      id = R.id.template_cancel_textView;
      TextView templateCancelTextView = rootView.findViewById(id);
      if (templateCancelTextView == null) {
        break missingId;
      }

      id = R.id.template_trial_close_imageView;
      ImageView templateTrialCloseImageView = rootView.findViewById(id);
      if (templateTrialCloseImageView == null) {
        break missingId;
      }

      // The description, title and both guideline ids also appear in the building dialog binding.
      // Each bind searches only its own rootView, so the two never clash.
      id = R.id.template_trial_description_textView;
      TextView templateTrialDescriptionTextView = rootView.findViewById(id);
      if (templateTrialDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.template_trial_left_guideline;
      Guideline templateTrialLeftGuideline = rootView.findViewById(id);
      if (templateTrialLeftGuideline == null) {
        break missingId;
      }

      id = R.id.template_trial_right_guideline;
      Guideline templateTrialRightGuideline = rootView.findViewById(id);
      if (templateTrialRightGuideline == null) {
        break missingId;
      }

      id = R.id.template_trial_title_textView;
      TextView templateTrialTitleTextView = rootView.findViewById(id);
      if (templateTrialTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_upgrade_button;
      Button templateUpgradeButton = rootView.findViewById(id);
      if (templateUpgradeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TemplateDialogFragmentTrialBinding((ConstraintLayout) rootView,
          templateCancelTextView, templateTrialCloseImageView, templateTrialDescriptionTextView,
          templateTrialLeftGuideline, templateTrialRightGuideline, templateTrialTitleTextView,
          templateUpgradeButton);
    }
    // getResourceName gives the package:type/entry form. When only the upgrade Button is absent,
    // the message ends in id/template_upgrade_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
