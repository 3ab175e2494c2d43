/*
 * Binds the forum skeleton layout, holding its ConstraintLayout root and six child views found by
 * id. The inflate overloads inflate the layout and pass its root to bind, which checks the six ids
 * in a fixed order and throws for the first one absent. Every child field is typed plain View, so
 * the layout may put any view class under those ids without a cast failing.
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

public final class CommunityLayoutSkeletonForumBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every child field here it is typed View, so callers that need a subclass method must cast
   * it themselves.
   */
  @NonNull
  public final View authorNameTextView;

  @NonNull
  public final View postCreateTimeTextView;

  @NonNull
  public final View skeletonFirstContentStripTextView;

  @NonNull
  public final View skeletonProfileImageView;

  @NonNull
  public final View skeletonSecondContentStripTextView;

  @NonNull
  public final View skeletonThirdContentStripTextView;

  private CommunityLayoutSkeletonForumBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View authorNameTextView, @NonNull View postCreateTimeTextView,
      @NonNull View skeletonFirstContentStripTextView, @NonNull View skeletonProfileImageView,
      @NonNull View skeletonSecondContentStripTextView,
      @NonNull View skeletonThirdContentStripTextView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.postCreateTimeTextView = postCreateTimeTextView;
    this.skeletonFirstContentStripTextView = skeletonFirstContentStripTextView;
    this.skeletonProfileImageView = skeletonProfileImageView;
    this.skeletonSecondContentStripTextView = skeletonSecondContentStripTextView;
    this.skeletonThirdContentStripTextView = skeletonThirdContentStripTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutSkeletonForumBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params, and the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutSkeletonForumBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than the parent, and the next
    // step attaches it only on request, so bind always receives the root of this layout.
    View root = inflater.inflate(R.layout.community_layout_skeleton_forum_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only once all six ids resolve within rootView's subtree. Otherwise it throws
   * and nothing is built.
   */
  @NonNull
  public static CommunityLayoutSkeletonForumBaseBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Because id is set before each lookup, a failure reports the right view. For example, a
      // missing skeleton_profile_imageView, the fourth lookup, exits after three successful ones
      // with id holding its id.
      id = R.id.author_name_textView;
      View authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.post_createTime_textView;
      View postCreateTimeTextView = rootView.findViewById(id);
      if (postCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.skeleton_first_content_strip_textView;
      View skeletonFirstContentStripTextView = rootView.findViewById(id);
      if (skeletonFirstContentStripTextView == null) {
        break missingId;
      }

      id = R.id.skeleton_profile_imageView;
      View skeletonProfileImageView = rootView.findViewById(id);
      if (skeletonProfileImageView == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the root is not a ConstraintLayout, even after every child
      // lookup has passed.
      return new CommunityLayoutSkeletonForumBaseBinding((ConstraintLayout) rootView,
          authorNameTextView, postCreateTimeTextView, skeletonFirstContentStripTextView,
          skeletonProfileImageView, skeletonSecondContentStripTextView,
          skeletonThirdContentStripTextView);
    }
    // Converts the id into its full resource name so the message names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
