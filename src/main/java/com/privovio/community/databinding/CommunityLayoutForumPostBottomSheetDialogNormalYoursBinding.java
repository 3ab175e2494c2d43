/*
 * Wraps the "yours" variant of the normal bottom sheet layout, which has a delete Button and a
 * share Button under a ConstraintLayout root. Either inflate overload hands the inflated tree to
 * bind. bind checks both buttons in order and builds the instance only when both lookups succeed;
 * otherwise it throws with the resource name of the first missing id.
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

public final class CommunityLayoutForumPostBottomSheetDialogNormalYoursBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button shareButton;

  private CommunityLayoutForumPostBottomSheetDialogNormalYoursBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button deleteButton,
      @NonNull Button shareButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogNormalYoursBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogNormalYoursBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and not the parent. A
    // true attachToParent must come with a non-null parent for addView.
    View root = inflater.inflate(R.layout.community_layout_forum_post_bottom_sheet_dialog_normal_yours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogNormalYoursBinding bind(
      @NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // delete_button is checked first, so if both buttons are missing the message names
    // delete_button, not share_button.
    missingId: {
      id = R.id.delete_button;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      // R.id.share_button is the same constant the other bottom sheet bindings use. The search is
      // limited to this rootView's subtree, so a match always comes from this layout.
      Button shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only with both buttons non-null. Casting rootView fails with ClassCastException if
      // the top element is not a ConstraintLayout.
      return new CommunityLayoutForumPostBottomSheetDialogNormalYoursBinding(
          (ConstraintLayout) rootView, deleteButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
