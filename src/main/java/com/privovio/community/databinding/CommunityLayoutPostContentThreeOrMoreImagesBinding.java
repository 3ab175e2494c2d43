/*
 * Binds the three-or-more-images post layout: three ImageViews named left, right-top and
 * right-bottom, a plain View, and a TextView, all under a ConstraintLayout root. bind looks up all
 * five children one after another and stops at the first one that is absent. The constructor runs
 * only once every lookup has returned a view, so no field of a returned binding is null. Callers
 * either use one of the two inflate overloads or hand bind an already-inflated root. getRoot
 * returns that root, which is the view to attach or display.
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

public final class CommunityLayoutPostContentThreeOrMoreImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentLeftThreeMoreImageView;

  @NonNull
  public final ImageView contentRightBottomThreeMoreImageView;

  @NonNull
  public final ImageView contentRightTopThreeMoreImageView;

  /**
   * Typed as a plain View, so only View methods such as setVisibility or setBackground work
   * without a cast.
   */
  @NonNull
  public final View moreImagesFilterView;

  /**
   * Bound by the last lookup in bind, so if it is the only absent view, all four earlier lookups
   * still run first.
   */
  @NonNull
  public final TextView moreImagesTextView;

  private CommunityLayoutPostContentThreeOrMoreImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentLeftThreeMoreImageView,
      @NonNull ImageView contentRightBottomThreeMoreImageView,
      @NonNull ImageView contentRightTopThreeMoreImageView, @NonNull View moreImagesFilterView,
      @NonNull TextView moreImagesTextView) {
    this.rootView = rootView;
    this.contentLeftThreeMoreImageView = contentLeftThreeMoreImageView;
    this.contentRightBottomThreeMoreImageView = contentRightBottomThreeMoreImageView;
    this.contentRightTopThreeMoreImageView = contentRightTopThreeMoreImageView;
    this.moreImagesFilterView = moreImagesFilterView;
    this.moreImagesTextView = moreImagesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutPostContentThreeOrMoreImagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutPostContentThreeOrMoreImagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that suit
    // parent; attaching happens in the next step. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.community_layout_post_content_three_or_more_images, 
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutPostContentThreeOrMoreImagesBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Lookups run in this fixed order, so when several IDs are absent the exception names the
    // earliest. For example, if both the right-top image and the text view are gone, id holds
    // R.id.content_right_top_threeMore_imageView at the break, and that name is reported.
    missingId: {
      id = R.id.content_left_threeMore_imageView;
      ImageView contentLeftThreeMoreImageView = rootView.findViewById(id);
      if (contentLeftThreeMoreImageView == null) {
        break missingId;
      }

      id = R.id.content_right_bottom_threeMore_imageView;
      ImageView contentRightBottomThreeMoreImageView = rootView.findViewById(id);
      if (contentRightBottomThreeMoreImageView == null) {
        break missingId;
      }

      id = R.id.content_right_top_threeMore_imageView;
      ImageView contentRightTopThreeMoreImageView = rootView.findViewById(id);
      if (contentRightTopThreeMoreImageView == null) {
        break missingId;
      }

      id = R.id.more_images_filter_view;
      View moreImagesFilterView = rootView.findViewById(id);
      if (moreImagesFilterView == null) {
        break missingId;
      }

      id = R.id.more_images_textView;
      TextView moreImagesTextView = rootView.findViewById(id);
      if (moreImagesTextView == null) {
        break missingId;
      }

      // The arguments are positional and three of them are ImageViews, so swapping two image
      // arguments still compiles and binds the wrong slot. They must follow the parameter order of
      // the constructor.
      return new CommunityLayoutPostContentThreeOrMoreImagesBinding((ConstraintLayout) rootView,
          contentLeftThreeMoreImageView, contentRightBottomThreeMoreImageView,
          contentRightTopThreeMoreImageView, moreImagesFilterView, moreImagesTextView);
    }
    // getResourceName turns the int id into its full resource name, and the result is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
