/*
 * Holds the nine child views of the forum header promotion layout together with its
 * ConstraintLayout root. inflate creates the tree, and bind looks up the children by id, returning
 * a binding only when all of them exist. The first absent child aborts with a NullPointerException
 * naming its resource. Two of the children, headerContainerConstrainLayout and
 * promotionContentConstrainLayout, are themselves ConstraintLayouts found by id rather than taken
 * from the root.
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

public final class CommunityLayoutForumHeaderPromotionBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final ImageView authorRankingIconImageView;

  @NonNull
  public final TextView authorRankingTextView;

  /**
   * Found by id below the root. It is a different view from rootView unless the root carries that
   * id itself, because findViewById also matches the view it is called on.
   */
  @NonNull
  public final ConstraintLayout headerContainerConstrainLayout;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final ConstraintLayout promotionContentConstrainLayout;

  @NonNull
  public final TextView promotionCreateTimeTextView;

  @NonNull
  public final ImageView promotionImageContentImageView;

  @NonNull
  public final TextView promotionTitleTextView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private CommunityLayoutForumHeaderPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameTextView, @NonNull ImageView authorRankingIconImageView,
      @NonNull TextView authorRankingTextView,
      @NonNull ConstraintLayout headerContainerConstrainLayout,
      @NonNull ImageView profileImageView,
      @NonNull ConstraintLayout promotionContentConstrainLayout,
      @NonNull TextView promotionCreateTimeTextView,
      @NonNull ImageView promotionImageContentImageView,
      @NonNull TextView promotionTitleTextView) {
    this.rootView = rootView;
    this.authorNameTextView = authorNameTextView;
    this.authorRankingIconImageView = authorRankingIconImageView;
    this.authorRankingTextView = authorRankingTextView;
    this.headerContainerConstrainLayout = headerContainerConstrainLayout;
    this.profileImageView = profileImageView;
    this.promotionContentConstrainLayout = promotionContentConstrainLayout;
    this.promotionCreateTimeTextView = promotionCreateTimeTextView;
    this.promotionImageContentImageView = promotionImageContentImageView;
    this.promotionTitleTextView = promotionTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root is not attached to any container.
   */
  @NonNull
  public static CommunityLayoutForumHeaderPromotionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumHeaderPromotionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root LayoutParams that match that container. Attaching still
    // happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.community_layout_forum_header_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumHeaderPromotionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from author_name_textView first to promotion_title_textView last. On the first
    // null, break leaves the block with id still set to that view.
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

      // The lookup's declared type drives the cast, so a view with this id that is not a
      // ConstraintLayout makes bind throw ClassCastException instead of the NullPointerException
      // below.
      id = R.id.header_container_constrainLayout;
      ConstraintLayout headerContainerConstrainLayout = rootView.findViewById(id);
      if (headerContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      ImageView profileImageView = rootView.findViewById(id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.promotion_content_constrainLayout;
      ConstraintLayout promotionContentConstrainLayout = rootView.findViewById(id);
      if (promotionContentConstrainLayout == null) {
        break missingId;
      }

      id = R.id.promotion_createTime_textView;
      TextView promotionCreateTimeTextView = rootView.findViewById(id);
      if (promotionCreateTimeTextView == null) {
        break missingId;
      }

      id = R.id.promotion_image_content_imageView;
      ImageView promotionImageContentImageView = rootView.findViewById(id);
      if (promotionImageContentImageView == null) {
        break missingId;
      }

      id = R.id.promotion_title_textView;
      TextView promotionTitleTextView = rootView.findViewById(id);
      if (promotionTitleTextView == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the argument order here matches the constructor's
      // parameters.
      return new CommunityLayoutForumHeaderPromotionBinding((ConstraintLayout) rootView,
          authorNameTextView, authorRankingIconImageView, authorRankingTextView,
          headerContainerConstrainLayout, profileImageView, promotionContentConstrainLayout,
          promotionCreateTimeTextView, promotionImageContentImageView, promotionTitleTextView);
    }
    // The message joins the fixed prefix with the package:id/name form, such as a name ending in
    // id/profile_imageView when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
