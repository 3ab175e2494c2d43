/*
 * Gives typed access to the views of the building dialog layout: a close image, a cancel Button,
 * title and description texts, and two Guidelines. Both inflate paths create the tree from the
 * layout resource and hand it to bind. bind resolves the six ids in order and constructs the
 * binding only after all of them are found, so a returned instance never holds a missing view.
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

public final class TemplateDialogFragmentBuildingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBuildingCloseImageView;

  @NonNull
  public final Button templateCancelButton;

  @NonNull
  public final TextView templateTrialDescriptionTextView;

  /**
   * Guidelines are bound like any other view even though they only position their siblings, so a
   * missing Guideline also makes bind fail.
   */
  @NonNull
  public final Guideline templateTrialLeftGuideline;

  @NonNull
  public final Guideline templateTrialRightGuideline;

  @NonNull
  public final TextView templateTrialTitleTextView;

  /**
   * Called only from bind, with the views in the same order bind looks them up.
   */
  private TemplateDialogFragmentBuildingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBuildingCloseImageView, @NonNull Button templateCancelButton,
      @NonNull TextView templateTrialDescriptionTextView,
      @NonNull Guideline templateTrialLeftGuideline,
      @NonNull Guideline templateTrialRightGuideline,
      @NonNull TextView templateTrialTitleTextView) {
    this.rootView = rootView;
    this.templateBuildingCloseImageView = templateBuildingCloseImageView;
    this.templateCancelButton = templateCancelButton;
    this.templateTrialDescriptionTextView = templateTrialDescriptionTextView;
    this.templateTrialLeftGuideline = templateTrialLeftGuideline;
    this.templateTrialRightGuideline = templateTrialRightGuideline;
    this.templateTrialTitleTextView = templateTrialTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDialogFragmentBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDialogFragmentBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens in one place. With attachToParent
    // true and a null parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.template_dialog_fragment_building, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDialogFragmentBuildingBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.template_building_close_imageView;
      // findViewById searches rootView and all its descendants, and the result is cast to the
      // assigned type. A view with this id but a different class therefore throws
      // ClassCastException here instead of returning null.
      ImageView templateBuildingCloseImageView = rootView.findViewById(id);
      if (templateBuildingCloseImageView == null) {
        break missingId;
      }

      id = R.id.template_cancel_button;
      Button templateCancelButton = rootView.findViewById(id);
      if (templateCancelButton == null) {
        break missingId;
      }

      // This id is also used by the trial dialog binding. The lookup is limited to rootView, so it
      // finds only this layout's view.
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

      // Every argument was checked against null above, which matches the NonNull marks on the
      // fields.
      return new TemplateDialogFragmentBuildingBinding((ConstraintLayout) rootView,
          templateBuildingCloseImageView, templateCancelButton, templateTrialDescriptionTextView,
          templateTrialLeftGuideline, templateTrialRightGuideline, templateTrialTitleTextView);
    }
    // If only the title text is absent, the first five lookups pass and id ends as
    // R.id.template_trial_title_textView. Its full resource name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
