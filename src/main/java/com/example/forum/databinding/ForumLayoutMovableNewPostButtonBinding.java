/*
 * Gives typed access to the movable new-post button layout: a ConstraintLayout root and one text
 * view. inflate builds the tree detached, optionally adds it to parent, and hands it to bind. bind
 * finds the text view by ID and fails at once if the layout lacks it.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

public final class ForumLayoutMovableNewPostButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  private ForumLayoutMovableNewPostButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutMovableNewPostButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumLayoutMovableNewPostButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated view instead of parent, while still applying
    // parent's layout params. addView below does the attaching, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.forum_layout_movable_new_post_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumLayoutMovableNewPostButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the constructor straight to the throw,
    // with id still holding the ID that was not found.
    missingId: {
      id = R.id.textView;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new ForumLayoutMovableNewPostButtonBinding((ConstraintLayout) rootView, textView);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message ends in
    // id/textView rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
