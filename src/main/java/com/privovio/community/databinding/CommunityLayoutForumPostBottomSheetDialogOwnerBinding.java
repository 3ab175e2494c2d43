/*
 * Wraps the owner bottom sheet layout, which has five Buttons (delete, edit, impeach, promote,
 * share) under a ConstraintLayout root. inflate creates the tree and calls bind. bind looks up
 * each button by id in a fixed order and only then calls the private constructor, so every public
 * field is non-null once an instance exists. When any button is absent, bind throws with the
 * resource name of the first id that failed, and no instance is produced.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutForumPostBottomSheetDialogOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button impeachButton;

  @NonNull
  public final Button promoteButton;

  @NonNull
  public final Button shareButton;

  /**
   * Private, so instances come only from bind after all five lookups have passed.
   */
  private CommunityLayoutForumPostBottomSheetDialogOwnerBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button deleteButton, @NonNull Button editButton,
      @NonNull Button impeachButton, @NonNull Button promoteButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.impeachButton = impeachButton;
    this.promoteButton = promoteButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogOwnerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container and no attaching; the root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogOwnerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.community_layout_forum_post_bottom_sheet_dialog_owner, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogOwnerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Lookups run in the order delete, edit, impeach, promote, share. Example: if edit_button and
    // share_button are both missing, the break happens at edit_button and only that name is
    // reported.
    missingId: {
      id = R.id.delete_button;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.impeach_button;
      // A view with this id but not of type Button causes a ClassCastException on this assignment,
      // not the missing-id exception.
      Button impeachButton = rootView.findViewById(id);
      if (impeachButton == null) {
        break missingId;
      }

      id = R.id.promote_button;
      Button promoteButton = rootView.findViewById(id);
      if (promoteButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // All five buttons were found. The root must be a ConstraintLayout for this cast to succeed.
      return new CommunityLayoutForumPostBottomSheetDialogOwnerBinding(
          (ConstraintLayout) rootView, deleteButton, editButton, impeachButton, promoteButton,
          shareButton);
    }
    // getResourceName yields the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
