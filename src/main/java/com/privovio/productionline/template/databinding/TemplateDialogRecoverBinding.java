/*
 * Exposes the seven required views of the recover dialog layout: title and body texts, cancel and
 * confirm controls, a separator view and two Guidelines. inflate builds the tree from the layout
 * resource, and bind resolves each id under the ConstraintLayout root in order. bind throws on the
 * first id that is absent, so once an instance exists, getRoot and every field are set.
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

public final class TemplateDialogRecoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline templateBodyGuideline;

  @NonNull
  public final TextView templateBodyTextView;

  @NonNull
  public final Guideline templateButtonGuideline;

  /**
   * Typed as a plain View, so bind accepts any widget class found under
   * template_button_separate_line.
   */
  @NonNull
  public final View templateButtonSeparateLine;

  /**
   * Both the cancel and confirm fields are TextViews, not Buttons. Their ids are used for Buttons
   * in other bindings here, but each binding searches only its own layout.
   */
  @NonNull
  public final TextView templateCancelButton;

  @NonNull
  public final TextView templateConfirmButton;

  @NonNull
  public final TextView templateTitleTextView;

  /**
   * Only bind calls this, once all seven views are known to be present.
   */
  private TemplateDialogRecoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline templateBodyGuideline, @NonNull TextView templateBodyTextView,
      @NonNull Guideline templateButtonGuideline, @NonNull View templateButtonSeparateLine,
      @NonNull TextView templateCancelButton, @NonNull TextView templateConfirmButton,
      @NonNull TextView templateTitleTextView) {
    this.rootView = rootView;
    this.templateBodyGuideline = templateBodyGuideline;
    this.templateBodyTextView = templateBodyTextView;
    this.templateButtonGuideline = templateButtonGuideline;
    this.templateButtonSeparateLine = templateButtonSeparateLine;
    this.templateCancelButton = templateCancelButton;
    this.templateConfirmButton = templateConfirmButton;
    this.templateTitleTextView = templateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDialogRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDialogRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params. Attaching happens in the addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.template_dialog_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDialogRecoverBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // The body guideline is looked up before the body text, so a layout missing both reports
      // template_body_guideline.
      id = R.id.template_body_guideline;
      Guideline templateBodyGuideline = rootView.findViewById(id);
      if (templateBodyGuideline == null) {
        break missingId;
      }

      id = R.id.template_body_textView;
      TextView templateBodyTextView = rootView.findViewById(id);
      if (templateBodyTextView == null) {
        break missingId;
      }

      id = R.id.template_button_guideline;
      Guideline templateButtonGuideline = rootView.findViewById(id);
      if (templateButtonGuideline == null) {
        break missingId;
      }

      id = R.id.template_button_separate_line;
      View templateButtonSeparateLine = rootView.findViewById(id);
      if (templateButtonSeparateLine == null) {
        break missingId;
      }

      id = R.id.template_cancel_button;
      // A Button under this id would also pass, since Button extends TextView. Only a view outside
      // the TextView hierarchy throws ClassCastException here.
      TextView templateCancelButton = rootView.findViewById(id);
      if (templateCancelButton == null) {
        break missingId;
      }

      id = R.id.template_confirm_button;
      TextView templateConfirmButton = rootView.findViewById(id);
      if (templateConfirmButton == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TemplateDialogRecoverBinding((ConstraintLayout) rootView, templateBodyGuideline,
          templateBodyTextView, templateButtonGuideline, templateButtonSeparateLine,
          templateCancelButton, templateConfirmButton, templateTitleTextView);
    }
    // If only the title text is absent, the six earlier checks pass, id holds
    // R.id.template_title_textView, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
