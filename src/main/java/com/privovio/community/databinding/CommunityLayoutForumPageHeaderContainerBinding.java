/*
 * Inflates or wraps the forum page header layout and exposes its ten child views and its
 * ConstraintLayout root as final fields. Both inflate overloads end in bind. bind looks up each
 * child by id under the given root and calls the private constructor only after every lookup has
 * succeeded, so a built instance never holds a null view. When a lookup fails, bind turns the
 * failing id into its resource name and throws instead of returning. An instance keeps only these
 * references and has no behavior of its own, so callers read the fields once it is created.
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
import com.privovio.community.page.forum.promotion.ForumPromotionRecyclerView;

public final class CommunityLayoutForumPageHeaderContainerBinding implements ViewBinding {
  /**
   * Top-level view of the layout: the same View that bind received, cast to ConstraintLayout, and
   * the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView communityHeaderAnnouncementImageView;

  @NonNull
  public final ImageView communityHeaderAnnouncementNextImageView;

  @NonNull
  public final TextView communityHeaderAnnouncementTextView;

  @NonNull
  public final ConstraintLayout communityHeaderPostWriteConstraintLayout;

  @NonNull
  public final ImageView communityHeaderPostWriteHintImageView;

  @NonNull
  public final TextView communityHeaderPostWriteHintTextView;

  @NonNull
  public final ImageView communityHeaderPostWriteProfileImageView;

  @NonNull
  public final ConstraintLayout communityHeaderPostWriteTextConstraintLayout;

  /**
   * Declared as the module's own ForumPromotionRecyclerView, so the view found at this id must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final ForumPromotionRecyclerView communityHeaderPromotionRecyclerView;

  @NonNull
  public final ConstraintLayout communityPromotionHeaderAnnouncementConstrainLayout;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private CommunityLayoutForumPageHeaderContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView communityHeaderAnnouncementImageView,
      @NonNull ImageView communityHeaderAnnouncementNextImageView,
      @NonNull TextView communityHeaderAnnouncementTextView,
      @NonNull ConstraintLayout communityHeaderPostWriteConstraintLayout,
      @NonNull ImageView communityHeaderPostWriteHintImageView,
      @NonNull TextView communityHeaderPostWriteHintTextView,
      @NonNull ImageView communityHeaderPostWriteProfileImageView,
      @NonNull ConstraintLayout communityHeaderPostWriteTextConstraintLayout,
      @NonNull ForumPromotionRecyclerView communityHeaderPromotionRecyclerView,
      @NonNull ConstraintLayout communityPromotionHeaderAnnouncementConstrainLayout) {
    this.rootView = rootView;
    this.communityHeaderAnnouncementImageView = communityHeaderAnnouncementImageView;
    this.communityHeaderAnnouncementNextImageView = communityHeaderAnnouncementNextImageView;
    this.communityHeaderAnnouncementTextView = communityHeaderAnnouncementTextView;
    this.communityHeaderPostWriteConstraintLayout = communityHeaderPostWriteConstraintLayout;
    this.communityHeaderPostWriteHintImageView = communityHeaderPostWriteHintImageView;
    this.communityHeaderPostWriteHintTextView = communityHeaderPostWriteHintTextView;
    this.communityHeaderPostWriteProfileImageView = communityHeaderPostWriteProfileImageView;
    this.communityHeaderPostWriteTextConstraintLayout = communityHeaderPostWriteTextConstraintLayout;
    this.communityHeaderPromotionRecyclerView = communityHeaderPromotionRecyclerView;
    this.communityPromotionHeaderAnnouncementConstrainLayout = communityPromotionHeaderAnnouncementConstrainLayout;
  }

  /**
   * Covariant override: it returns ConstraintLayout instead of the View that ViewBinding declares,
   * so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPageHeaderContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the root element are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPageHeaderContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot is
    // always false, so the call returns the inflated root rather than the parent, and attaching
    // happens only through the check below.
    View root = inflater.inflate(R.layout.community_layout_forum_page_header_container, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPageHeaderContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that failed.
    // Views are checked in the order written, so when several are missing only the first one is
    // reported.
    missingId: {
      id = R.id.community_header_announcement_imageView;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // local's declared type, so a view that has this id but the wrong class throws
      // ClassCastException instead of taking the missing-id path.
      ImageView communityHeaderAnnouncementImageView = rootView.findViewById(id);
      if (communityHeaderAnnouncementImageView == null) {
        break missingId;
      }

      id = R.id.community_header_announcement_next_imageView;
      ImageView communityHeaderAnnouncementNextImageView = rootView.findViewById(id);
      if (communityHeaderAnnouncementNextImageView == null) {
        break missingId;
      }

      id = R.id.community_header_announcement_textView;
      TextView communityHeaderAnnouncementTextView = rootView.findViewById(id);
      if (communityHeaderAnnouncementTextView == null) {
        break missingId;
      }

      id = R.id.community_header_post_write_constraintLayout;
      ConstraintLayout communityHeaderPostWriteConstraintLayout = rootView.findViewById(id);
      if (communityHeaderPostWriteConstraintLayout == null) {
        break missingId;
      }

      id = R.id.community_header_post_write_hint_imageView;
      ImageView communityHeaderPostWriteHintImageView = rootView.findViewById(id);
      if (communityHeaderPostWriteHintImageView == null) {
        break missingId;
      }

      id = R.id.community_header_post_write_hint_textView;
      TextView communityHeaderPostWriteHintTextView = rootView.findViewById(id);
      if (communityHeaderPostWriteHintTextView == null) {
        break missingId;
      }

      id = R.id.community_header_post_write_profile_imageView;
      ImageView communityHeaderPostWriteProfileImageView = rootView.findViewById(id);
      if (communityHeaderPostWriteProfileImageView == null) {
        break missingId;
      }

      id = R.id.community_header_post_write_text_constraintLayout;
      ConstraintLayout communityHeaderPostWriteTextConstraintLayout = rootView.findViewById(id);
      if (communityHeaderPostWriteTextConstraintLayout == null) {
        break missingId;
      }

      id = R.id.community_header_promotion_recyclerView;
      ForumPromotionRecyclerView communityHeaderPromotionRecyclerView = rootView.findViewById(id);
      if (communityHeaderPromotionRecyclerView == null) {
        break missingId;
      }

      id = R.id.community_promotion_header_announcement_constrainLayout;
      ConstraintLayout communityPromotionHeaderAnnouncementConstrainLayout = rootView.findViewById(id);
      if (communityPromotionHeaderAnnouncementConstrainLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the layout's top
      // element to be a ConstraintLayout, and binding any other view type throws
      // ClassCastException here.
      return new CommunityLayoutForumPageHeaderContainerBinding((ConstraintLayout) rootView,
          communityHeaderAnnouncementImageView, communityHeaderAnnouncementNextImageView,
          communityHeaderAnnouncementTextView, communityHeaderPostWriteConstraintLayout,
          communityHeaderPostWriteHintImageView, communityHeaderPostWriteHintTextView,
          communityHeaderPostWriteProfileImageView,
          communityHeaderPostWriteTextConstraintLayout, communityHeaderPromotionRecyclerView,
          communityPromotionHeaderAnnouncementConstrainLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing promotion recycler view produces a message ending in
    // id/community_header_promotion_recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whoever called bind or inflate, and no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
