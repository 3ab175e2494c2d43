/*
 * Wraps the normal bottom sheet layout, which has two Buttons, impeach and share, under a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind finds both
 * buttons by id and returns an instance only when both exist; otherwise it throws with the missing
 * id's resource name.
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

public final class CommunityLayoutForumPostBottomSheetDialogNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button impeachButton;

  @NonNull
  public final Button shareButton;

  private CommunityLayoutForumPostBottomSheetDialogNormalBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button impeachButton,
      @NonNull Button shareButton) {
    this.rootView = rootView;
    this.impeachButton = impeachButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call always returns the inflated root. Attaching is done
    // only by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.community_layout_forum_post_bottom_sheet_dialog_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostBottomSheetDialogNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Example: if impeach_button is present but share_button is absent, id holds R.id.share_button
    // at the break and the exception message names that resource.
    missingId: {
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

      // The cast requires the bound view's top element to be a ConstraintLayout.
      return new CommunityLayoutForumPostBottomSheetDialogNormalBinding((ConstraintLayout) rootView,
          impeachButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
