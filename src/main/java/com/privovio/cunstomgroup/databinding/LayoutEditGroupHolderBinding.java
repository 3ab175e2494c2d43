/*
 * Holds typed references to the views of layout_edit_group_holder so callers skip repeated id
 * lookups. Both inflate overloads end in bind, which finds the eleven child views by id in a fixed
 * order and throws at the first one that is absent. Otherwise bind hands them and the root to the
 * private constructor. All fields are final and set only there, so any instance holds a complete
 * set of non-null views from one inflated tree.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class LayoutEditGroupHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id; the move and rename
   * touch views are declared the same way.
   */
  @NonNull
  public final View deleteTouchView;

  @NonNull
  public final TextView groupNameTextView;

  @NonNull
  public final Guideline holderEndGuideline;

  @NonNull
  public final Guideline holderStartGuideline;

  @NonNull
  public final ImageView moveImageView;

  @NonNull
  public final View moveTouchView;

  @NonNull
  public final Guideline nameStartGuideline;

  @NonNull
  public final Guideline renameEndGuideline;

  @NonNull
  public final ImageView renameImageView;

  @NonNull
  public final View renameTouchView;

  /**
   * Reached only from bind, which has already rejected every null argument.
   */
  private LayoutEditGroupHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull View deleteTouchView,
      @NonNull TextView groupNameTextView, @NonNull Guideline holderEndGuideline,
      @NonNull Guideline holderStartGuideline, @NonNull ImageView moveImageView,
      @NonNull View moveTouchView, @NonNull Guideline nameStartGuideline,
      @NonNull Guideline renameEndGuideline, @NonNull ImageView renameImageView,
      @NonNull View renameTouchView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.deleteTouchView = deleteTouchView;
    this.groupNameTextView = groupNameTextView;
    this.holderEndGuideline = holderEndGuideline;
    this.holderStartGuideline = holderStartGuideline;
    this.moveImageView = moveImageView;
    this.moveTouchView = moveTouchView;
    this.nameStartGuideline = nameStartGuideline;
    this.renameEndGuideline = renameEndGuideline;
    this.renameImageView = renameImageView;
    this.renameTouchView = renameTouchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditGroupHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so its layout_ size
    // attributes are dropped until some container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditGroupHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout params get built. Attaching stays false here
    // and is done below, so root is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.layout_edit_group_holder, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditGroupHolderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that lookup's id. Example: if
    // delete_imageView is found but delete_touch_view is missing, id equals
    // R.id.delete_touch_view, and the remaining nine lookups never run.
    missingId: {
      id = R.id.delete_imageView;
      ImageView deleteImageView = rootView.findViewById(id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.delete_touch_view;
      View deleteTouchView = rootView.findViewById(id);
      if (deleteTouchView == null) {
        break missingId;
      }

      id = R.id.group_name_textView;
      TextView groupNameTextView = rootView.findViewById(id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = R.id.holder_end_guideline;
      Guideline holderEndGuideline = rootView.findViewById(id);
      if (holderEndGuideline == null) {
        break missingId;
      }

      id = R.id.holder_start_guideline;
      Guideline holderStartGuideline = rootView.findViewById(id);
      if (holderStartGuideline == null) {
        break missingId;
      }

      id = R.id.move_imageView;
      ImageView moveImageView = rootView.findViewById(id);
      if (moveImageView == null) {
        break missingId;
      }

      id = R.id.move_touch_view;
      View moveTouchView = rootView.findViewById(id);
      if (moveTouchView == null) {
        break missingId;
      }

      id = R.id.name_start_guideline;
      Guideline nameStartGuideline = rootView.findViewById(id);
      if (nameStartGuideline == null) {
        break missingId;
      }

      id = R.id.rename_end_guideline;
      Guideline renameEndGuideline = rootView.findViewById(id);
      if (renameEndGuideline == null) {
        break missingId;
      }

      id = R.id.rename_imageView;
      ImageView renameImageView = rootView.findViewById(id);
      if (renameImageView == null) {
        break missingId;
      }

      id = R.id.rename_touch_view;
      View renameTouchView = rootView.findViewById(id);
      if (renameTouchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with all
      // eleven children present.
      return new LayoutEditGroupHolderBinding((ConstraintLayout) rootView, deleteImageView,
          deleteTouchView, groupNameTextView, holderEndGuideline, holderStartGuideline,
          moveImageView, moveTouchView, nameStartGuideline, renameEndGuideline, renameImageView,
          renameTouchView);
    }
    // Reached only through a break; getResourceName gives the id's package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
