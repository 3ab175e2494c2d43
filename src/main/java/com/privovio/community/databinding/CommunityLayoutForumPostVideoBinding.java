/*
 * Binds the views of the community_layout_forum_post_video layout to typed fields, so callers can
 * reach them without repeated lookups. Each inflate overload inflates the layout and passes its
 * root to bind. bind looks up every required child by ID, checks that it is present, and only then
 * calls the private constructor, so every public field of a returned binding is non-null. The view
 * with the image_footer_include ID is wrapped in its own CommunityLayoutForumPostFooterBinding.
 * The root ConstraintLayout also serves as postContainerConstrainLayout. A missing child ends
 * binding with a NullPointerException that names that view's resource ID.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding keeps the same view references for its whole life.
 */
public final class CommunityLayoutForumPostVideoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type, which lets getRoot return
   * it as a ConstraintLayout rather than a plain View.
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
  public final TextView contentTextView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that draw nothing; they only provide
   * positions that other views constrain against.
   */
  @NonNull
  public final Barrier headerBottomBarrier;

  /**
   * A nested binding built from the view with ID image_footer_include, not that view itself; the
   * footer's children are reached through this object.
   */
  @NonNull
  public final CommunityLayoutForumPostFooterBinding imageFooterInclude;

  @NonNull
  public final ImageView moreActionImageView;

  @NonNull
  public final View moreActionTouchView;

  @NonNull
  public final Guideline moreActionTouchViewStartGuideline;

  /**
   * The same object as the root returned by getRoot, not a separate child, so changes made through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout postContainerConstrainLayout;

  @NonNull
  public final TextView postCreateTimeTextView;

  @NonNull
  public final ImageView profileImageView;

  /**
   * A ConstraintLayout Group, which applies its visibility to every view it references at once.
   */
  @NonNull
  public final Group rankingGroup;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final RecyclerView stockTagContainerRecyclerView;

  @NonNull
  public final ProgressBar videoLoadingProgressBar;

  @NonNull
  public final FrameLayout videoPlayContainerFrameLayout;

  @NonNull
  public final ImageView videoThumbnailImageView;

  /**
   * Stores the references as given and checks nothing; bind is its only caller and has already
   * confirmed that each argument is non-null.
   */
  private CommunityLayoutForumPostVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView, @NonNull TextView contentTextView,
      @NonNull Barrier headerBottomBarrier,
      @NonNull CommunityLayoutForumPostFooterBinding imageFooterInclude,
      @NonNull ImageView moreActionImageView, @NonNull View moreActionTouchView,
      @NonNull Guideline moreActionTouchViewStartGuideline,
      @NonNull ConstraintLayout postContainerConstrainLayout,
      @NonNull TextView postCreateTimeTextView, @NonNull ImageView profileImageView,
      @NonNull Group rankingGroup, @NonNull TextView readMoreTextView,
      @NonNull RecyclerView stockTagContainerRecyclerView,
      @NonNull ProgressBar videoLoadingProgressBar,
      @NonNull FrameLayout videoPlayContainerFrameLayout,
      @NonNull ImageView videoThumbnailImageView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.contentTextView = contentTextView;
    this.headerBottomBarrier = headerBottomBarrier;
    this.imageFooterInclude = imageFooterInclude;
    this.moreActionImageView = moreActionImageView;
    this.moreActionTouchView = moreActionTouchView;
    this.moreActionTouchViewStartGuideline = moreActionTouchViewStartGuideline;
    this.postContainerConstrainLayout = postContainerConstrainLayout;
    this.postCreateTimeTextView = postCreateTimeTextView;
    this.profileImageView = profileImageView;
    this.rankingGroup = rankingGroup;
    this.readMoreTextView = readMoreTextView;
    this.stockTagContainerRecyclerView = stockTagContainerRecyclerView;
    this.videoLoadingProgressBar = videoLoadingProgressBar;
    this.videoPlayContainerFrameLayout = videoPlayContainerFrameLayout;
    this.videoThumbnailImageView = videoThumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent-derived LayoutParams are created for the root, and the
    // view comes back detached, ready to be added to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies LayoutParams for the root; with true,
    // inflate would return parent instead of the layout root, and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.community_layout_forum_post_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a view is missing, the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostVideoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Each lookup writes its ID into id before the null check, so any break leaves id holding the
    // ID of the view that was absent. Because every break is preceded by an assignment, id is
    // definitely assigned for the code after the block. The label does not clash with the String
    // missingId below, since labels have their own namespace.
    missingId: {
      id = R.id.author_name_textView;
      // findViewById checks rootView itself and then its descendants, returning the first view
      // whose ID matches.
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

      id = R.id.image_footer_include;
      View imageFooterInclude = rootView.findViewById(id);
      if (imageFooterInclude == null) {
        break missingId;
      }
      // The footer binding is built as soon as its root is found, before the remaining checks, so
      // it is created and then discarded if a later view turns out to be missing.
      CommunityLayoutForumPostFooterBinding binding_imageFooterInclude = CommunityLayoutForumPostFooterBinding.bind(imageFooterInclude);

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

      // Not looked up, because this view is the root itself. If the layout root is some other
      // type, this cast throws ClassCastException instead of the NullPointerException below, and
      // it is reached only after every earlier lookup has succeeded.
      ConstraintLayout postContainerConstrainLayout = (ConstraintLayout) rootView;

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

      // Lookups run in field order. For example, if both read_more_textView and
      // video_thumbnail_imageView are absent, the break happens here and only read_more_textView
      // appears in the message.
      id = R.id.read_more_textView;
      TextView readMoreTextView = rootView.findViewById(id);
      if (readMoreTextView == null) {
        break missingId;
      }

      id = R.id.stockTag_container_recyclerView;
      RecyclerView stockTagContainerRecyclerView = rootView.findViewById(id);
      if (stockTagContainerRecyclerView == null) {
        break missingId;
      }

      id = R.id.video_loading_progressBar;
      ProgressBar videoLoadingProgressBar = rootView.findViewById(id);
      if (videoLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.video_play_container_frameLayout;
      FrameLayout videoPlayContainerFrameLayout = rootView.findViewById(id);
      if (videoPlayContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_imageView;
      ImageView videoThumbnailImageView = rootView.findViewById(id);
      if (videoThumbnailImageView == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is passed twice, once as rootView
      // and once as postContainerConstrainLayout.
      return new CommunityLayoutForumPostVideoBinding((ConstraintLayout) rootView, authorNameTextView,
          authorRankingIconImageView, authorRankingTextView, contentTextView, headerBottomBarrier,
          binding_imageFooterInclude, moreActionImageView, moreActionTouchView,
          moreActionTouchViewStartGuideline, postContainerConstrainLayout, postCreateTimeTextView,
          profileImageView, rankingGroup, readMoreTextView, stockTagContainerRecyclerView,
          videoLoadingProgressBar, videoPlayContainerFrameLayout, videoThumbnailImageView);
    }
    // Gives the ID as package:type/entry, e.g. com.privovio.community:id/author_name_textView, so
    // the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
