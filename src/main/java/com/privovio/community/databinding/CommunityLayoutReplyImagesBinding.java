/*
 * Binds the layout for a reply that has images. It holds author name, ranking, profile, reply
 * text, creation time and like controls, plus the image slots for a single image, two images and
 * three or more images. Every slot is required: bind looks up all 21 children in a fixed order and
 * breaks at the first one that is absent. The constructor runs only after all 21 lookups succeed,
 * so a reply that shows only one image arrangement still needs the other arrangements present in
 * the layout. Several image IDs are the same constants that the standalone post-content bindings
 * use. Because findViewById is scoped to rootView, only this layout's copies are found.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutReplyImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  /**
   * Group is a ConstraintLayout helper: setting its visibility applies that visibility to every
   * view it references. Toggling this one switches a set of views as a unit and does not require
   * changing each field.
   */
  @NonNull
  public final Group communityThreeMoreImagesGroup;

  /**
   * Also a Group, so it can be shown or hidden as a unit in the same way as the three-or-more
   * group.
   */
  @NonNull
  public final Group communityTwoImagesGroup;

  @NonNull
  public final ImageView contentLeftThreeMoreImageView;

  @NonNull
  public final ImageView contentLeftTwoImageView;

  @NonNull
  public final ImageView contentRightBottomThreeMoreImageView;

  @NonNull
  public final ImageView contentRightTopThreeMoreImageView;

  @NonNull
  public final ImageView contentRightTwoImageView;

  @NonNull
  public final ImageView contentSingleImageView;

  /**
   * Typed as a plain View. Only View methods such as getWidth, getHeight or getLayoutParams work
   * on it without a cast.
   */
  @NonNull
  public final View imagesWidthHeightRefView;

  @NonNull
  public final TextView likeReplyCountTextView;

  @NonNull
  public final ImageView likeReplyIconImageView;

  /**
   * A plain View, so it can take click listeners but has no text or image of its own.
   */
  @NonNull
  public final View likeReplyTouchView;

  @NonNull
  public final ImageView profileImageView;

  /**
   * A Group like the image groups: its visibility is pushed to the views it references.
   */
  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView replyContentTextView;

  @NonNull
  public final TextView replyCreateTimeTextView;

  @NonNull
  public final View threeMoreImagesFilterView;

  @NonNull
  public final TextView threeMoreImagesTextView;

  private CommunityLayoutReplyImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView, @NonNull Group communityThreeMoreImagesGroup,
      @NonNull Group communityTwoImagesGroup, @NonNull ImageView contentLeftThreeMoreImageView,
      @NonNull ImageView contentLeftTwoImageView,
      @NonNull ImageView contentRightBottomThreeMoreImageView,
      @NonNull ImageView contentRightTopThreeMoreImageView,
      @NonNull ImageView contentRightTwoImageView, @NonNull ImageView contentSingleImageView,
      @NonNull View imagesWidthHeightRefView, @NonNull TextView likeReplyCountTextView,
      @NonNull ImageView likeReplyIconImageView, @NonNull View likeReplyTouchView,
      @NonNull ImageView profileImageView, @NonNull Group rankingGroup,
      @NonNull TextView replyContentTextView, @NonNull TextView replyCreateTimeTextView,
      @NonNull View threeMoreImagesFilterView, @NonNull TextView threeMoreImagesTextView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.communityThreeMoreImagesGroup = communityThreeMoreImagesGroup;
    this.communityTwoImagesGroup = communityTwoImagesGroup;
    this.contentLeftThreeMoreImageView = contentLeftThreeMoreImageView;
    this.contentLeftTwoImageView = contentLeftTwoImageView;
    this.contentRightBottomThreeMoreImageView = contentRightBottomThreeMoreImageView;
    this.contentRightTopThreeMoreImageView = contentRightTopThreeMoreImageView;
    this.contentRightTwoImageView = contentRightTwoImageView;
    this.contentSingleImageView = contentSingleImageView;
    this.imagesWidthHeightRefView = imagesWidthHeightRefView;
    this.likeReplyCountTextView = likeReplyCountTextView;
    this.likeReplyIconImageView = likeReplyIconImageView;
    this.likeReplyTouchView = likeReplyTouchView;
    this.profileImageView = profileImageView;
    this.rankingGroup = rankingGroup;
    this.replyContentTextView = replyContentTextView;
    this.replyCreateTimeTextView = replyCreateTimeTextView;
    this.threeMoreImagesFilterView = threeMoreImagesFilterView;
    this.threeMoreImagesTextView = threeMoreImagesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutReplyImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutReplyImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that suit
    // parent; attaching happens in the next step. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.community_layout_reply_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutReplyImagesBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // The 21 lookups follow the same order as the constructor parameters, which are sorted by
    // field name. A new view must be added to the lookups, the constructor parameters and the call
    // below at the same position in each. When several IDs are absent, the earliest one in this
    // order is reported. For example, if both profile_imageView and ranking_group are gone, id
    // holds R.id.profile_imageView at the break.
    missingId: {
      id = R.id.author_name_textView;
      TextView authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.author_ranking_icon_imageView;
      ImageView authorRankingIconImageView = rootView.findViewById(id);
      if (authorRankingIconImageView == null) {
        break missingId;
      }

      id = R.id.author_ranking_textView;
      TextView authorRankingTextView = rootView.findViewById(id);
      if (authorRankingTextView == null) {
        break missingId;
      }

      id = R.id.community_three_more_images_group;
      Group communityThreeMoreImagesGroup = rootView.findViewById(id);
      if (communityThreeMoreImagesGroup == null) {
        break missingId;
      }

      id = R.id.community_two_images_group;
      Group communityTwoImagesGroup = rootView.findViewById(id);
      if (communityTwoImagesGroup == null) {
        break missingId;
      }

      // This ID and the other content image IDs also appear in the standalone post-content
      // bindings. Here the lookup is scoped to this reply's root, so a view with the same ID in
      // another hierarchy is not returned.
      id = R.id.content_left_threeMore_imageView;
      ImageView contentLeftThreeMoreImageView = rootView.findViewById(id);
      if (contentLeftThreeMoreImageView == null) {
        break missingId;
      }

      id = R.id.content_left_two_imageView;
      ImageView contentLeftTwoImageView = rootView.findViewById(id);
      if (contentLeftTwoImageView == null) {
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

      id = R.id.content_right_two_imageView;
      ImageView contentRightTwoImageView = rootView.findViewById(id);
      if (contentRightTwoImageView == null) {
        break missingId;
      }

      // Checked even though the two-image and three-or-more views are also required. A binding
      // therefore always holds all three image arrangements at once.
      id = R.id.content_single_imageView;
      ImageView contentSingleImageView = rootView.findViewById(id);
      if (contentSingleImageView == null) {
        break missingId;
      }

      // Looked up as a plain View, so the layout may use any View subclass for this ID.
      id = R.id.images_width_height_ref_view;
      View imagesWidthHeightRefView = rootView.findViewById(id);
      if (imagesWidthHeightRefView == null) {
        break missingId;
      }

      id = R.id.like_reply_count_textView;
      TextView likeReplyCountTextView = rootView.findViewById(id);
      if (likeReplyCountTextView == null) {
        break missingId;
      }

      id = R.id.like_reply_icon_imageView;
      ImageView likeReplyIconImageView = rootView.findViewById(id);
      if (likeReplyIconImageView == null) {
        break missingId;
      }

      id = R.id.like_reply_touch_view;
      View likeReplyTouchView = rootView.findViewById(id);
      if (likeReplyTouchView == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      ImageView profileImageView = rootView.findViewById(id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.ranking_group;
      Group rankingGroup = rootView.findViewById(id);
      if (rankingGroup == null) {
        break missingId;
      }

      id = R.id.reply_content_textView;
      TextView replyContentTextView = rootView.findViewById(id);
      if (replyContentTextView == null) {
        break missingId;
      }

      id = R.id.reply_createTime_textView;
      TextView replyCreateTimeTextView = rootView.findViewById(id);
      if (replyCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.threeMore_images_filter_view;
      View threeMoreImagesFilterView = rootView.findViewById(id);
      if (threeMoreImagesFilterView == null) {
        break missingId;
      }

      id = R.id.threeMore_images_textView;
      TextView threeMoreImagesTextView = rootView.findViewById(id);
      if (threeMoreImagesTextView == null) {
        break missingId;
      }

      // The arguments are positional and many share a type: nine ImageViews, six TextViews, three
      // Groups and three plain Views. Swapping two arguments of the same type compiles and
      // silently binds the wrong field. The argument order must match the constructor parameters
      // exactly.
      return new CommunityLayoutReplyImagesBinding((ConstraintLayout) rootView, authorNameTextView,
          authorRankingIconImageView, authorRankingTextView, communityThreeMoreImagesGroup,
          communityTwoImagesGroup, contentLeftThreeMoreImageView, contentLeftTwoImageView,
          contentRightBottomThreeMoreImageView, contentRightTopThreeMoreImageView,
          contentRightTwoImageView, contentSingleImageView, imagesWidthHeightRefView,
          likeReplyCountTextView, likeReplyIconImageView, likeReplyTouchView, profileImageView,
          rankingGroup, replyContentTextView, replyCreateTimeTextView, threeMoreImagesFilterView,
          threeMoreImagesTextView);
    }
    // getResourceName turns the int id left by the break into its full resource name, so the
    // message names the view instead of a raw number. It is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
