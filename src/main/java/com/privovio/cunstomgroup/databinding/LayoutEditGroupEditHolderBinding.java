/*
 * Binds the layout_edit_group_edit_holder layout, holding its ConstraintLayout root plus a Button,
 * an EditText, a TextView, an ImageView, a plain View and two Guideline views. Both inflate
 * overloads funnel into bind, which also accepts a root inflated elsewhere. bind finds the seven
 * children in a fixed order and calls the private constructor only when all are present. Otherwise
 * it throws a NullPointerException naming the first missing id. The references are final and set
 * once.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class LayoutEditGroupEditHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editGroupNameCompleteButton;

  @NonNull
  public final EditText editGroupNameEditText;

  @NonNull
  public final TextView editGroupNameTextView;

  @NonNull
  public final ImageView editRenameImageView;

  /**
   * Plain View with no cast, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View editRenameTouchView;

  @NonNull
  public final Guideline holderEndGuideline;

  @NonNull
  public final Guideline holderStartGuideline;

  /**
   * Private; reachable only from bind, which guarantees every argument is non-null.
   */
  private LayoutEditGroupEditHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button editGroupNameCompleteButton, @NonNull EditText editGroupNameEditText,
      @NonNull TextView editGroupNameTextView, @NonNull ImageView editRenameImageView,
      @NonNull View editRenameTouchView, @NonNull Guideline holderEndGuideline,
      @NonNull Guideline holderStartGuideline) {
    this.rootView = rootView;
    this.editGroupNameCompleteButton = editGroupNameCompleteButton;
    this.editGroupNameEditText = editGroupNameEditText;
    this.editGroupNameTextView = editGroupNameTextView;
    this.editRenameImageView = editRenameImageView;
    this.editRenameTouchView = editRenameTouchView;
    this.holderEndGuideline = holderEndGuideline;
    this.holderStartGuideline = holderStartGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditGroupEditHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached and without parent layout parameters; the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditGroupEditHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that root is the inflated layout itself; with true the inflater would
    // return parent, and bind would look for the children under the wrong view.
    View root = inflater.inflate(R.layout.layout_edit_group_edit_holder, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditGroupEditHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if only edit_rename_imageView is missing, the first three lookups succeed, the
    // fourth returns null, and the break leaves id equal to R.id.edit_rename_imageView, which the
    // exception then names.
    missingId: {
      id = R.id.edit_group_name_complete_button;
      // A view with this id that is not a Button throws ClassCastException here rather than the
      // missing-view exception.
      Button editGroupNameCompleteButton = (Button) rootView.findViewById(id);
      if (editGroupNameCompleteButton == null) {
        break missingId;
      }

      id = R.id.edit_group_name_editText;
      EditText editGroupNameEditText = (EditText) rootView.findViewById(id);
      if (editGroupNameEditText == null) {
        break missingId;
      }

      id = R.id.edit_group_name_textView;
      TextView editGroupNameTextView = (TextView) rootView.findViewById(id);
      if (editGroupNameTextView == null) {
        break missingId;
      }

      id = R.id.edit_rename_imageView;
      ImageView editRenameImageView = (ImageView) rootView.findViewById(id);
      if (editRenameImageView == null) {
        break missingId;
      }

      id = R.id.edit_rename_touch_view;
      View editRenameTouchView = rootView.findViewById(id);
      if (editRenameTouchView == null) {
        break missingId;
      }

      id = R.id.holder_end_guideline;
      Guideline holderEndGuideline = (Guideline) rootView.findViewById(id);
      if (holderEndGuideline == null) {
        break missingId;
      }

      id = R.id.holder_start_guideline;
      Guideline holderStartGuideline = (Guideline) rootView.findViewById(id);
      if (holderStartGuideline == null) {
        break missingId;
      }

      // The root is cast directly, so a top-level element other than ConstraintLayout fails with
      // ClassCastException.
      return new LayoutEditGroupEditHolderBinding((ConstraintLayout) rootView,
          editGroupNameCompleteButton, editGroupNameEditText, editGroupNameTextView,
          editRenameImageView, editRenameTouchView, holderEndGuideline, holderStartGuideline);
    }
    // Reached only through a break; the resource name makes the message readable instead of
    // showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
