/*
 * Holds direct references to the views of a forum article item laid out under a CardView root, so
 * callers reach each widget through a final field. An instance comes from either inflate overload
 * or from bind on an existing view. bind looks up thirty-two children by ID in a fixed order and
 * reuses the root itself as postContainerCardView. It either builds the binding or throws naming
 * the first ID absent. Fields are set once in the private constructor and never reassigned.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;
import com.example.forum.view.forum.MultipleImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class ForumLayoutViewHolderArticleTextBinding implements ViewBinding {
  /**
   * Typed as CardView to match the cast in bind, so getRoot hands callers a CardView without a
   * further cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView authRankingTextView;

  @NonNull
  public final AppCompatTextView authorNameTextView;

  /**
   * A ConstraintLayout Barrier is a helper that positions views against the furthest edge of the
   * views it references. It draws nothing, but bind still requires it to be present.
   */
  @NonNull
  public final Barrier barrierAuthorInfo;

  /**
   * findViewById infers its return type from this field, so the view at that ID must be a
   * MultipleImageView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MultipleImageView contentMutableImageView;

  @NonNull
  public final AppCompatTextView contentTextView;

  @NonNull
  public final AppCompatTextView createTimeTextview;

  @NonNull
  public final ConstraintLayout forumContentConstraintLayout;

  @NonNull
  public final ImageView headImageView;

  @NonNull
  public final AppCompatEditText inputReplyEditText;

  /**
   * Declared as plain View, so the lookup accepts any widget type at that ID;
   * managerReplyBoundaryView is declared the same way.
   */
  @NonNull
  public final View likeAndReplyBoundaryView;

  @NonNull
  public final ConstraintLayout likeAndReplyConstraintLayout;

  @NonNull
  public final FrameLayout likeButtonFrameLayout;

  @NonNull
  public final AppCompatTextView likeButtonTextView;

  @NonNull
  public final AppCompatImageView likeCountImageView;

  @NonNull
  public final AppCompatTextView likeCountTextView;

  @NonNull
  public final AppCompatImageView likeImageView;

  @NonNull
  public final View managerReplyBoundaryView;

  @NonNull
  public final AppCompatImageView moreImageView;

  /**
   * Not a separate child: bind assigns it the root, so this field and getRoot() return the same
   * CardView instance.
   */
  @NonNull
  public final CardView postContainerCardView;

  @NonNull
  public final AppCompatTextView readMoreTextView;

  @NonNull
  public final ConstraintLayout replyAndLikeCountConstraintLayout;

  @NonNull
  public final ConstraintLayout replyArticleConstraintLayout;

  @NonNull
  public final FrameLayout replyButtonFrameLayout;

  @NonNull
  public final AppCompatImageView replyButtonImageView;

  @NonNull
  public final AppCompatTextView replyButtonTextView;

  @NonNull
  public final AppCompatTextView replyCountTextView;

  @NonNull
  public final AppCompatImageView replyHeadImageView;

  /**
   * A RecyclerView shows no items until it has a LayoutManager and an adapter. This binding sets
   * neither, so whoever holds the binding must set both, here and on replyRecyclerView.
   */
  @NonNull
  public final RecyclerView replyImagesPreviewRecyclerView;

  @NonNull
  public final RecyclerView replyRecyclerView;

  @NonNull
  public final AppCompatImageView sendImageView;

  @NonNull
  public final AppCompatImageView smileButtonImageView;

  /**
   * FlexboxLayout comes from the flexbox library, not the platform. The view at this ID must be
   * that exact type, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FlexboxLayout stockTagsFlexboxLayout;

  @NonNull
  public final AppCompatImageView uploadImageView;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null. References are stored as given.
   */
  private ForumLayoutViewHolderArticleTextBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView authRankingTextView, @NonNull AppCompatTextView authorNameTextView,
      @NonNull Barrier barrierAuthorInfo, @NonNull MultipleImageView contentMutableImageView,
      @NonNull AppCompatTextView contentTextView, @NonNull AppCompatTextView createTimeTextview,
      @NonNull ConstraintLayout forumContentConstraintLayout, @NonNull ImageView headImageView,
      @NonNull AppCompatEditText inputReplyEditText, @NonNull View likeAndReplyBoundaryView,
      @NonNull ConstraintLayout likeAndReplyConstraintLayout,
      @NonNull FrameLayout likeButtonFrameLayout, @NonNull AppCompatTextView likeButtonTextView,
      @NonNull AppCompatImageView likeCountImageView, @NonNull AppCompatTextView likeCountTextView,
      @NonNull AppCompatImageView likeImageView, @NonNull View managerReplyBoundaryView,
      @NonNull AppCompatImageView moreImageView, @NonNull CardView postContainerCardView,
      @NonNull AppCompatTextView readMoreTextView,
      @NonNull ConstraintLayout replyAndLikeCountConstraintLayout,
      @NonNull ConstraintLayout replyArticleConstraintLayout,
      @NonNull FrameLayout replyButtonFrameLayout, @NonNull AppCompatImageView replyButtonImageView,
      @NonNull AppCompatTextView replyButtonTextView, @NonNull AppCompatTextView replyCountTextView,
      @NonNull AppCompatImageView replyHeadImageView,
      @NonNull RecyclerView replyImagesPreviewRecyclerView, @NonNull RecyclerView replyRecyclerView,
      @NonNull AppCompatImageView sendImageView, @NonNull AppCompatImageView smileButtonImageView,
      @NonNull FlexboxLayout stockTagsFlexboxLayout, @NonNull AppCompatImageView uploadImageView) {
    this.rootView = rootView;
    this.authRankingTextView = authRankingTextView;
    this.authorNameTextView = authorNameTextView;
    this.barrierAuthorInfo = barrierAuthorInfo;
    this.contentMutableImageView = contentMutableImageView;
    this.contentTextView = contentTextView;
    this.createTimeTextview = createTimeTextview;
    this.forumContentConstraintLayout = forumContentConstraintLayout;
    this.headImageView = headImageView;
    this.inputReplyEditText = inputReplyEditText;
    this.likeAndReplyBoundaryView = likeAndReplyBoundaryView;
    this.likeAndReplyConstraintLayout = likeAndReplyConstraintLayout;
    this.likeButtonFrameLayout = likeButtonFrameLayout;
    this.likeButtonTextView = likeButtonTextView;
    this.likeCountImageView = likeCountImageView;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.managerReplyBoundaryView = managerReplyBoundaryView;
    this.moreImageView = moreImageView;
    this.postContainerCardView = postContainerCardView;
    this.readMoreTextView = readMoreTextView;
    this.replyAndLikeCountConstraintLayout = replyAndLikeCountConstraintLayout;
    this.replyArticleConstraintLayout = replyArticleConstraintLayout;
    this.replyButtonFrameLayout = replyButtonFrameLayout;
    this.replyButtonImageView = replyButtonImageView;
    this.replyButtonTextView = replyButtonTextView;
    this.replyCountTextView = replyCountTextView;
    this.replyHeadImageView = replyHeadImageView;
    this.replyImagesPreviewRecyclerView = replyImagesPreviewRecyclerView;
    this.replyRecyclerView = replyRecyclerView;
    this.sendImageView = sendImageView;
    this.smileButtonImageView = smileButtonImageView;
    this.stockTagsFlexboxLayout = stockTagsFlexboxLayout;
    this.uploadImageView = uploadImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutViewHolderArticleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied, and the view
    // is left detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumLayoutViewHolderArticleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated card instead of parent, while parent still supplies
    // layout params. Attaching happens by hand below, so attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.forum_layout_view_holder_article_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumLayoutViewHolderArticleTextBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before testing for null. A break therefore carries the first missing
    // ID to the throw below, and later lookups are skipped. For example, if only send_imageView is
    // absent, the first twenty-eight lookups succeed and the message names send_imageView.
    missingId: {
      id = R.id.auth_ranking_textView;
      AppCompatTextView authRankingTextView = rootView.findViewById(id);
      if (authRankingTextView == null) {
        break missingId;
      }

      id = R.id.author_name_textView;
      AppCompatTextView authorNameTextView = rootView.findViewById(id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.barrier_authorInfo;
      Barrier barrierAuthorInfo = rootView.findViewById(id);
      if (barrierAuthorInfo == null) {
        break missingId;
      }

      id = R.id.content_mutableImageView;
      MultipleImageView contentMutableImageView = rootView.findViewById(id);
      if (contentMutableImageView == null) {
        break missingId;
      }

      id = R.id.content_textView;
      AppCompatTextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.create_time_textview;
      AppCompatTextView createTimeTextview = rootView.findViewById(id);
      if (createTimeTextview == null) {
        break missingId;
      }

      id = R.id.forum_content_constraintLayout;
      ConstraintLayout forumContentConstraintLayout = rootView.findViewById(id);
      if (forumContentConstraintLayout == null) {
        break missingId;
      }

      id = R.id.head_imageView;
      ImageView headImageView = rootView.findViewById(id);
      if (headImageView == null) {
        break missingId;
      }

      id = R.id.input_reply_editText;
      AppCompatEditText inputReplyEditText = rootView.findViewById(id);
      if (inputReplyEditText == null) {
        break missingId;
      }

      id = R.id.like_and_reply_boundary_View;
      View likeAndReplyBoundaryView = rootView.findViewById(id);
      if (likeAndReplyBoundaryView == null) {
        break missingId;
      }

      id = R.id.like_and_reply_constraintLayout;
      ConstraintLayout likeAndReplyConstraintLayout = rootView.findViewById(id);
      if (likeAndReplyConstraintLayout == null) {
        break missingId;
      }

      id = R.id.like_button_frameLayout;
      FrameLayout likeButtonFrameLayout = rootView.findViewById(id);
      if (likeButtonFrameLayout == null) {
        break missingId;
      }

      id = R.id.like_button_textView;
      AppCompatTextView likeButtonTextView = rootView.findViewById(id);
      if (likeButtonTextView == null) {
        break missingId;
      }

      id = R.id.like_count_imageView;
      AppCompatImageView likeCountImageView = rootView.findViewById(id);
      if (likeCountImageView == null) {
        break missingId;
      }

      id = R.id.like_count_textView;
      AppCompatTextView likeCountTextView = rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.like_imageView;
      AppCompatImageView likeImageView = rootView.findViewById(id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.manager_reply_boundary_view;
      View managerReplyBoundaryView = rootView.findViewById(id);
      if (managerReplyBoundaryView == null) {
        break missingId;
      }

      id = R.id.more_imageView;
      AppCompatImageView moreImageView = rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      // The root is reused here rather than looked up. A root that is not a CardView throws
      // ClassCastException at this cast, before the remaining lookups run.
      CardView postContainerCardView = (CardView) rootView;

      id = R.id.read_more_textView;
      AppCompatTextView readMoreTextView = rootView.findViewById(id);
      if (readMoreTextView == null) {
        break missingId;
      }

      id = R.id.reply_and_like_count_constraintLayout;
      ConstraintLayout replyAndLikeCountConstraintLayout = rootView.findViewById(id);
      if (replyAndLikeCountConstraintLayout == null) {
        break missingId;
      }

      id = R.id.reply_article_constraintLayout;
      ConstraintLayout replyArticleConstraintLayout = rootView.findViewById(id);
      if (replyArticleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.reply_button_frameLayout;
      FrameLayout replyButtonFrameLayout = rootView.findViewById(id);
      if (replyButtonFrameLayout == null) {
        break missingId;
      }

      id = R.id.reply_button_imageView;
      AppCompatImageView replyButtonImageView = rootView.findViewById(id);
      if (replyButtonImageView == null) {
        break missingId;
      }

      id = R.id.reply_button_textView;
      AppCompatTextView replyButtonTextView = rootView.findViewById(id);
      if (replyButtonTextView == null) {
        break missingId;
      }

      id = R.id.reply_count_textView;
      AppCompatTextView replyCountTextView = rootView.findViewById(id);
      if (replyCountTextView == null) {
        break missingId;
      }

      id = R.id.reply_head_imageView;
      AppCompatImageView replyHeadImageView = rootView.findViewById(id);
      if (replyHeadImageView == null) {
        break missingId;
      }

      id = R.id.reply_images_preview_recyclerView;
      RecyclerView replyImagesPreviewRecyclerView = rootView.findViewById(id);
      if (replyImagesPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.reply_recyclerView;
      RecyclerView replyRecyclerView = rootView.findViewById(id);
      if (replyRecyclerView == null) {
        break missingId;
      }

      id = R.id.send_imageView;
      AppCompatImageView sendImageView = rootView.findViewById(id);
      if (sendImageView == null) {
        break missingId;
      }

      id = R.id.smile_button_imageView;
      AppCompatImageView smileButtonImageView = rootView.findViewById(id);
      if (smileButtonImageView == null) {
        break missingId;
      }

      id = R.id.stock_tags_flexboxLayout;
      FlexboxLayout stockTagsFlexboxLayout = rootView.findViewById(id);
      if (stockTagsFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.upload_imageView;
      AppCompatImageView uploadImageView = rootView.findViewById(id);
      if (uploadImageView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as postContainerCardView. Arguments
      // must follow the constructor's parameter order: many neighbours share a type, so a swap
      // would still compile.
      return new ForumLayoutViewHolderArticleTextBinding((CardView) rootView, authRankingTextView,
          authorNameTextView, barrierAuthorInfo, contentMutableImageView, contentTextView,
          createTimeTextview, forumContentConstraintLayout, headImageView, inputReplyEditText,
          likeAndReplyBoundaryView, likeAndReplyConstraintLayout, likeButtonFrameLayout,
          likeButtonTextView, likeCountImageView, likeCountTextView, likeImageView,
          managerReplyBoundaryView, moreImageView, postContainerCardView, readMoreTextView,
          replyAndLikeCountConstraintLayout, replyArticleConstraintLayout, replyButtonFrameLayout,
          replyButtonImageView, replyButtonTextView, replyCountTextView, replyHeadImageView,
          replyImagesPreviewRecyclerView, replyRecyclerView, sendImageView, smileButtonImageView,
          stockTagsFlexboxLayout, uploadImageView);
    }
    // getResourceName yields the package:type/name form. A layout without the upload view, for
    // instance, fails with a message ending in id/upload_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
