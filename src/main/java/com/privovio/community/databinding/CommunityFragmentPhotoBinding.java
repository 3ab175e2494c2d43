/*
 * Binds the community_fragment_photo layout into one object that holds its ConstraintLayout root
 * and eight typed child references. inflate creates the view tree and hands it to bind. bind
 * resolves each child by id, stops at the first absent one and throws; otherwise it returns a
 * fully populated instance. photoMainConstrainLayout is not looked up at all: it is the root
 * itself, so it and getRoot() refer to the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityFragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoIconImageView;

  /**
   * Same object as rootView, so changes made through either field affect the one view.
   */
  @NonNull
  public final ConstraintLayout photoMainConstrainLayout;

  @NonNull
  public final NestedScrollView photosNestedScrollView;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final SwipeRefreshLayout photosSwipeRefreshLayout;

  @NonNull
  public final ImageView profileImageView;

  /**
   * Found with findViewById, which also checks the root itself, rather than taken directly from
   * rootView as photoMainConstrainLayout is.
   */
  @NonNull
  public final ConstraintLayout shareContainerConstrainLayout;

  @NonNull
  public final TextView shareImageHintTextView;

  private CommunityFragmentPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView photoIconImageView, @NonNull ConstraintLayout photoMainConstrainLayout,
      @NonNull NestedScrollView photosNestedScrollView, @NonNull RecyclerView photosRecyclerView,
      @NonNull SwipeRefreshLayout photosSwipeRefreshLayout, @NonNull ImageView profileImageView,
      @NonNull ConstraintLayout shareContainerConstrainLayout,
      @NonNull TextView shareImageHintTextView) {
    this.rootView = rootView;
    this.photoIconImageView = photoIconImageView;
    this.photoMainConstrainLayout = photoMainConstrainLayout;
    this.photosNestedScrollView = photosNestedScrollView;
    this.photosRecyclerView = photosRecyclerView;
    this.photosSwipeRefreshLayout = photosSwipeRefreshLayout;
    this.profileImageView = profileImageView;
    this.shareContainerConstrainLayout = shareContainerConstrainLayout;
    this.shareImageHintTextView = shareImageHintTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent is used only to generate the root's layout parameters.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.community_fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentPhotoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run in field order, skipping photoMainConstrainLayout. If photo_icon_imageView and
    // profile_imageView are both missing, only photo_icon_imageView is named.
    missingId: {
      id = R.id.photo_icon_imageView;
      ImageView photoIconImageView = (ImageView) rootView.findViewById(id);
      if (photoIconImageView == null) {
        break missingId;
      }

      // No id lookup and no null check here, because the root is reused, so this step cannot reach
      // the missing-view path. A root that is not a ConstraintLayout throws ClassCastException at
      // this cast.
      ConstraintLayout photoMainConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.photos_nestedScrollView;
      NestedScrollView photosNestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (photosNestedScrollView == null) {
        break missingId;
      }

      id = R.id.photos_recyclerView;
      RecyclerView photosRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (photosRecyclerView == null) {
        break missingId;
      }

      id = R.id.photos_swipeRefreshLayout;
      SwipeRefreshLayout photosSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (photosSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      ImageView profileImageView = (ImageView) rootView.findViewById(id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.share_container_constrainLayout;
      // A view with this id that is not a ConstraintLayout makes this cast throw
      // ClassCastException instead of reaching the error message below.
      ConstraintLayout shareContainerConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (shareContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.share_image_hint_textView;
      TextView shareImageHintTextView = (TextView) rootView.findViewById(id);
      if (shareImageHintTextView == null) {
        break missingId;
      }

      return new CommunityFragmentPhotoBinding((ConstraintLayout) rootView, photoIconImageView,
          photoMainConstrainLayout, photosNestedScrollView, photosRecyclerView,
          photosSwipeRefreshLayout, profileImageView, shareContainerConstrainLayout,
          shareImageHintTextView);
    }
    // id is left at the value set just before the failed lookup, so the message names exactly that
    // view, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
