/*
 * Binds the forum folder head layout: a ConstraintLayout root with a click view, a fold state
 * image and a title text. Besides being inflated on its own, it is bound as a nested part by
 * CommunityLayoutForumBlockTitleBinding, which passes the view found under its include id to bind
 * here. bind resolves the three children in order and throws on the first absent id.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutForumFolderHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View folderClickView;

  @NonNull
  public final ImageView folderHeadFoldStateImageView;

  @NonNull
  public final TextView folderHeadTitleTextView;

  private CommunityLayoutForumFolderHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View folderClickView, @NonNull ImageView folderHeadFoldStateImageView,
      @NonNull TextView folderHeadTitleTextView) {
    this.rootView = rootView;
    this.folderClickView = folderClickView;
    this.folderHeadFoldStateImageView = folderHeadFoldStateImageView;
    this.folderHeadTitleTextView = folderHeadTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumFolderHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since attaching is done by addView after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static CommunityLayoutForumFolderHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_layout_forum_folder_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumFolderHeadBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that the exception after the block can name the first
    // missing view.
    missingId: {
      id = R.id.folder_click_view;
      View folderClickView = rootView.findViewById(id);
      if (folderClickView == null) {
        break missingId;
      }

      id = R.id.folder_head_fold_state_imageView;
      ImageView folderHeadFoldStateImageView = rootView.findViewById(id);
      if (folderHeadFoldStateImageView == null) {
        break missingId;
      }

      id = R.id.folder_head_title_textView;
      TextView folderHeadTitleTextView = rootView.findViewById(id);
      if (folderHeadTitleTextView == null) {
        break missingId;
      }

      // When reached from the block title binding, this cast applies to the included view, so the
      // include's root must also be a ConstraintLayout.
      return new CommunityLayoutForumFolderHeadBinding((ConstraintLayout) rootView, folderClickView,
          folderHeadFoldStateImageView, folderHeadTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
