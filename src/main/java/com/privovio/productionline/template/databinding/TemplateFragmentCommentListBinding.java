/*
 * Binds the reply-list RecyclerView of the template_fragment_comment_list layout, together with
 * its ConstraintLayout root. Inflation always ends in bind. bind requires the RecyclerView and
 * otherwise throws a NullPointerException carrying the id's resource name, so no instance exists
 * without it.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Both fields are final and set only by the private constructor, which bind calls after its null
 * check.
 */
public final class TemplateFragmentCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView templateReplyListRecyclerView;

  private TemplateFragmentCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateReplyListRecyclerView) {
    this.rootView = rootView;
    this.templateReplyListRecyclerView = templateReplyListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from XML do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.template_fragment_comment_list, parent, false);
    if (attachToParent) {
      // Taken only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentCommentListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      id = R.id.template_reply_list_recyclerView;
      // The result is cast to RecyclerView; a view of another class under this id throws
      // ClassCastException instead of being reported as missing.
      RecyclerView templateReplyListRecyclerView = rootView.findViewById(id);
      if (templateReplyListRecyclerView == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout for this cast to succeed.
      return new TemplateFragmentCommentListBinding((ConstraintLayout) rootView,
          templateReplyListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
