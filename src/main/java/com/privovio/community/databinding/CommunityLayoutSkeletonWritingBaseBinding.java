/*
 * Binds the writing skeleton layout, holding its ConstraintLayout root and three child views typed
 * plain View. The inflate overloads pass the freshly inflated root to bind, which finds the ids in
 * a fixed order and throws, naming the first one absent. It uses the same three ids as the video
 * skeleton binding but inflates a different layout resource.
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

public final class CommunityLayoutSkeletonWritingBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View skeletonSecondContentStripTextView;

  @NonNull
  public final View skeletonThirdContentStripTextView;

  @NonNull
  public final View skeletonTopImageView;

  private CommunityLayoutSkeletonWritingBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View skeletonSecondContentStripTextView,
      @NonNull View skeletonThirdContentStripTextView, @NonNull View skeletonTopImageView) {
    this.rootView = rootView;
    this.skeletonSecondContentStripTextView = skeletonSecondContentStripTextView;
    this.skeletonThirdContentStripTextView = skeletonThirdContentStripTextView;
    this.skeletonTopImageView = skeletonTopImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutSkeletonWritingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutSkeletonWritingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root rather than the parent; the following check
    // attaches it only when asked, so bind always receives this layout's root.
    View root = inflater.inflate(R.layout.community_layout_skeleton_writing_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when all three ids are present under rootView, and the fields are then fixed for
   * the binding's lifetime.
   */
  @NonNull
  public static CommunityLayoutSkeletonWritingBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Setting id before each lookup lets a failed check report that exact view. For example, a
      // missing skeleton_top_image_view exits after two successful lookups.
      id = R.id.skeleton_second_content_strip_textView;
      View skeletonSecondContentStripTextView = rootView.findViewById(id);
      if (skeletonSecondContentStripTextView == null) {
        break missingId;
      }

      id = R.id.skeleton_third_content_strip_textView;
      View skeletonThirdContentStripTextView = rootView.findViewById(id);
      if (skeletonThirdContentStripTextView == null) {
        break missingId;
      }

      id = R.id.skeleton_top_image_view;
      View skeletonTopImageView = rootView.findViewById(id);
      if (skeletonTopImageView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, regardless of the child
      // lookups.
      return new CommunityLayoutSkeletonWritingBaseBinding((ConstraintLayout) rootView,
          skeletonSecondContentStripTextView, skeletonThirdContentStripTextView,
          skeletonTopImageView);
    }
    // Looks up the full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
