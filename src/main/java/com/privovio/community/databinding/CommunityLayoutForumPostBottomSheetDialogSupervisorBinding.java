/*
 * Wraps the supervisor bottom sheet layout, which has delete, impeach and share Buttons under a
 * ConstraintLayout root. Both inflate overloads route the inflated tree to bind. bind resolves the
 * three buttons in order and returns an instance only when every one exists. A missing button
 * stops binding with a NullPointerException that carries its resource name.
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

public final class CommunityLayoutForumPostBottomSheetDialogSupervisorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button impeachButton;

  @NonNull
  public final Button shareButton;

  /**
   * Private, so bind, after its null checks, is the only caller.
   */
  private CommunityLayoutForumPostBottomSheetDialogSupervisorBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button deleteButton,
      @NonNull Button impeachButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.impeachButton = impeachButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogSupervisorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogSupervisorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned. Attaching is left to the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.community_layout_forum_post_bottom_sheet_dialog_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogSupervisorBinding bind(
      @NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Checked in the order delete, impeach, share. Example: with only impeach_button missing, id
    // equals R.id.impeach_button at the break and share_button is never looked up.
    missingId: {
      id = R.id.delete_button;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.impeach_button;
      Button impeachButton = rootView.findViewById(id);
      if (impeachButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // Only reached with all three buttons present. The root must be a ConstraintLayout or this
      // cast throws.
      return new CommunityLayoutForumPostBottomSheetDialogSupervisorBinding(
          (ConstraintLayout) rootView, deleteButton, impeachButton, shareButton);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
