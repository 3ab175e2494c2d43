/*
 * Binds the forum block title layout, a ConstraintLayout root that contains an included folder
 * head. bind uses the root itself as showLayout. It delegates the included view to
 * CommunityLayoutForumFolderHeadBinding.bind, so the result carries a nested binding whose three
 * views are already resolved.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutForumBlockTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root; bind assigns it by casting rootView, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout showLayout;

  /**
   * A non-null nested binding; its getRoot is the view found under text_head_include.
   */
  @NonNull
  public final CommunityLayoutForumFolderHeadBinding textHeadInclude;

  private CommunityLayoutForumBlockTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout showLayout,
      @NonNull CommunityLayoutForumFolderHeadBinding textHeadInclude) {
    this.rootView = rootView;
    this.showLayout = showLayout;
    this.textHeadInclude = textHeadInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_layout_forum_block_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumBlockTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout showLayout = (ConstraintLayout) rootView;

      id = R.id.text_head_include;
      View textHeadInclude = rootView.findViewById(id);
      if (textHeadInclude == null) {
        break missingId;
      }
      // A failure inside the nested bind throws its own NullPointerException naming a folder head
      // id, so the message may name an id not looked up in this file.
      CommunityLayoutForumFolderHeadBinding binding_textHeadInclude = CommunityLayoutForumFolderHeadBinding.bind(textHeadInclude);

      return new CommunityLayoutForumBlockTitleBinding((ConstraintLayout) rootView, showLayout,
          binding_textHeadInclude);
    }
    // Only text_head_include can reach this point, since it is the single id looked up in this
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
