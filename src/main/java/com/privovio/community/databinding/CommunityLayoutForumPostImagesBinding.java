/*
 * Binds the forum post layout that shows images to typed fields, so callers reach each child view
 * without repeated lookups. Callers can inflate the layout through either inflate overload, both
 * of which end in bind, or pass an already inflated view straight to bind. bind looks up every
 * required child by ID in a fixed order and builds a nested footer binding for the included footer
 * view. Only then does it call the private constructor, so a returned instance never holds a null
 * field. The first absent view stops the lookup and raises a NullPointerException naming that
 * view's resource.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

/**
 * Holds view references and nothing else. Every field is final, so the set of views is fixed once
 * bind returns.
 */
public final class CommunityLayoutForumPostImagesBinding implements ViewBinding {
  /**
   * Private, so callers reach the root through getRoot. bind stores this same object in
   * postContainerConstrainLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  @NonNull
  public final Group communityThreeMoreImagesGroup;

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

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final Barrier headerBottomBarrier;

  /**
   * A nested binding rather than a View. bind builds it from the view found under
   * images_footer_include, so footer children are reached through this object.
   */
  @NonNull
  public final CommunityLayoutForumPostFooterBinding imagesFooterInclude;

  /**
   * Looked up and kept as a plain View. This class only holds the reference and sets no size or
   * content on it.
   */
  @NonNull
  public final View imagesWidthHeightRefView;

  @NonNull
  public final ImageView moreActionImageView;

  @NonNull
  public final View moreActionTouchView;

  @NonNull
  public final Guideline moreActionTouchViewStartGuideline;

  /**
   * Same instance as rootView, because bind casts the root view once and passes that result for
   * both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout postContainerConstrainLayout;

  @NonNull
  public final TextView postCreateTimeTextView;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final RecyclerView stockTagContainerRecyclerView;

  @NonNull
  public final View threeMoreImagesFilterView;

  @NonNull
  public final TextView threeMoreImagesTextView;

  /**
   * Private, so bind is the only way to create an instance. Every argument has therefore passed
   * its null check before it reaches this constructor.
   */
  private CommunityLayoutForumPostImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView, @NonNull Group communityThreeMoreImagesGroup,
      @NonNull Group communityTwoImagesGroup, @NonNull ImageView contentLeftThreeMoreImageView,
      @NonNull ImageView contentLeftTwoImageView,
      @NonNull ImageView contentRightBottomThreeMoreImageView,
      @NonNull ImageView contentRightTopThreeMoreImageView,
      @NonNull ImageView contentRightTwoImageView, @NonNull ImageView contentSingleImageView,
      @NonNull TextView contentTextView, @NonNull Barrier headerBottomBarrier,
      @NonNull CommunityLayoutForumPostFooterBinding imagesFooterInclude,
      @NonNull View imagesWidthHeightRefView, @NonNull ImageView moreActionImageView,
      @NonNull View moreActionTouchView, @NonNull Guideline moreActionTouchViewStartGuideline,
      @NonNull ConstraintLayout postContainerConstrainLayout,
      @NonNull TextView postCreateTimeTextView, @NonNull ImageView profileImageView,
      @NonNull Group rankingGroup, @NonNull TextView readMoreTextView,
      @NonNull RecyclerView stockTagContainerRecyclerView, @NonNull View threeMoreImagesFilterView,
      @NonNull TextView threeMoreImagesTextView) {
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
    this.contentTextView = contentTextView;
    this.headerBottomBarrier = headerBottomBarrier;
    this.imagesFooterInclude = imagesFooterInclude;
    this.imagesWidthHeightRefView = imagesWidthHeightRefView;
    this.moreActionImageView = moreActionImageView;
    this.moreActionTouchView = moreActionTouchView;
    this.moreActionTouchViewStartGuideline = moreActionTouchViewStartGuideline;
    this.postContainerConstrainLayout = postContainerConstrainLayout;
    this.postCreateTimeTextView = postCreateTimeTextView;
    this.profileImageView = profileImageView;
    this.rankingGroup = rankingGroup;
    this.readMoreTextView = readMoreTextView;
    this.stockTagContainerRecyclerView = stockTagContainerRecyclerView;
    this.threeMoreImagesFilterView = threeMoreImagesFilterView;
    this.threeMoreImagesTextView = threeMoreImagesTextView;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout because bind cast it before
   * constructing.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the layout parameters declared on the root
   * in the XML. Use the three-argument form when the future container is known.
   */
  @NonNull
  public static CommunityLayoutForumPostImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since the parent is used directly for
   * addView.
   */
  @NonNull
  public static CommunityLayoutForumPostImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater create layout parameters for the
    // root from the parent without attaching it yet.
    View root = inflater.inflate(R.layout.community_layout_forum_post_images, parent, false);
    if (attachToParent) {
      // Attaching here, rather than through the inflater, keeps the inflater's return value as the
      // layout's own root. bind therefore receives the ConstraintLayout and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. It checks the children in the order
   * written below and stops at the first that is absent.
   */
  @NonNull
  public static CommunityLayoutForumPostImagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // The labelled block lets each failed check jump straight to the error report below without
    // nested ifs.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the ID whose lookup
      // returned null.
      id = R.id.author_name_textView;
      // findViewById searches the root and all its descendants, so a child nested inside another
      // container in the layout is still found.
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

      // Group, Barrier and Guideline are ConstraintLayout helper objects, but they are found by ID
      // like ordinary children and fail the same way when absent.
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

      id = R.id.content_single_imageView;
      ImageView contentSingleImageView = rootView.findViewById(id);
      if (contentSingleImageView == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.header_bottom_barrier;
      Barrier headerBottomBarrier = rootView.findViewById(id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      // The include's ID is first looked up as a plain View. A null here is reported like any
      // other missing view, before the footer binding is built.
      id = R.id.images_footer_include;
      View imagesFooterInclude = rootView.findViewById(id);
      if (imagesFooterInclude == null) {
        break missingId;
      }
      // Building the footer binding right after its null check means any exception from the
      // footer's own bind propagates before the later lookups run.
      CommunityLayoutForumPostFooterBinding binding_imagesFooterInclude = CommunityLayoutForumPostFooterBinding.bind(imagesFooterInclude);

      id = R.id.images_width_height_ref_view;
      View imagesWidthHeightRefView = rootView.findViewById(id);
      if (imagesWidthHeightRefView == null) {
        break missingId;
      }

      id = R.id.more_action_imageView;
      ImageView moreActionImageView = rootView.findViewById(id);
      if (moreActionImageView == null) {
        break missingId;
      }

      id = R.id.more_action_touch_view;
      View moreActionTouchView = rootView.findViewById(id);
      if (moreActionTouchView == null) {
        break missingId;
      }

      id = R.id.more_action_touchView_start_guideline;
      Guideline moreActionTouchViewStartGuideline = rootView.findViewById(id);
      if (moreActionTouchViewStartGuideline == null) {
        break missingId;
      }

      // The cast sits midway through the lookups. If the root is not a ConstraintLayout, a
      // ClassCastException is thrown only after every earlier lookup has succeeded.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.post_createTime_textView;
      TextView postCreateTimeTextView = rootView.findViewById(id);
      if (postCreateTimeTextView == null) {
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

      id = R.id.read_more_textView;
      TextView readMoreTextView = rootView.findViewById(id);
      if (readMoreTextView == null) {
        break missingId;
      }

      // The RecyclerView is only located here. This class attaches no adapter or layout manager to
      // it.
      id = R.id.stockTag_container_recyclerView;
      RecyclerView stockTagContainerRecyclerView = rootView.findViewById(id);
      if (stockTagContainerRecyclerView == null) {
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

      // Reached only when every lookup above returned non-null. rootView is cast again for the
      // root argument, yielding the same object as constraintLayout.
      return new CommunityLayoutForumPostImagesBinding((ConstraintLayout) rootView,
          authorNameTextView, authorRankingIconImageView, authorRankingTextView,
          communityThreeMoreImagesGroup, communityTwoImagesGroup,
          contentLeftThreeMoreImageView, contentLeftTwoImageView,
          contentRightBottomThreeMoreImageView, contentRightTopThreeMoreImageView,
          contentRightTwoImageView, contentSingleImageView, contentTextView, headerBottomBarrier,
          binding_imagesFooterInclude, imagesWidthHeightRefView, moreActionImageView,
          moreActionTouchView, moreActionTouchViewStartGuideline, constraintLayout,
          postCreateTimeTextView, profileImageView, rankingGroup, readMoreTextView,
          stockTagContainerRecyclerView, threeMoreImagesFilterView, threeMoreImagesTextView);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, when the
    // content_single_imageView lookup fails, the name ends in id/content_single_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. Views after it are never checked in
    // that call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
