/*
 * Binds the video skeleton layout to its ConstraintLayout root and three child views. Inflation
 * goes through inflate into bind, which finds the three ids in order and throws, naming the first
 * one missing. It looks up the same three ids as the writing skeleton binding and differs only in
 * the layout resource it inflates.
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

public final class CommunityLayoutSkeletonVideoBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View skeletonSecondContentStripTextView;

  @NonNull
  public final View skeletonThirdContentStripTextView;

  @NonNull
  public final View skeletonTopImageView;

  private CommunityLayoutSkeletonVideoBaseBinding(@NonNull ConstraintLayout rootView,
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
  public static CommunityLayoutSkeletonVideoBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller adds the root to a hierarchy and it carries
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutSkeletonVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as this layout's root so bind gets it. Attachment happens in
    // the next step only when requested.
    View root = inflater.inflate(R.layout.community_layout_skeleton_video_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if all three ids resolve under rootView; the first failure stops
   * further lookups.
   */
  @NonNull
  public static CommunityLayoutSkeletonVideoBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // The order here decides which id is reported. For example, if both strip views are missing,
      // only skeleton_second_content_strip_textView is named.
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

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new CommunityLayoutSkeletonVideoBaseBinding((ConstraintLayout) rootView,
          skeletonSecondContentStripTextView, skeletonThirdContentStripTextView,
          skeletonTopImageView);
    }
    // Reports the missing view by its full resource name, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
