/*
 * Ties the post-detail screen's layout to typed view references. Callers either inflate the layout
 * with one of the inflate overloads or hand an inflated root to bind. bind looks up 33 required
 * views by id, one after another, and builds an immutable holder from them. If any view is
 * missing, bind throws instead of returning a partly filled holder. Every inflate call ends in
 * bind, so both entry points check the layout the same way.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;
import com.example.forum.view.forum.MultipleImageView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Only bind can create an instance, because the constructor is private. That means every instance
 * holds all 33 views plus the root, each found under its expected id and type. All fields are
 * final, so the references stay fixed for the holder's lifetime. The views themselves can still be
 * changed through them.
 */
public final class ForumActivityPostDetailBinding implements ViewBinding {
  /**
   * This is the layout's top-level view. It is returned by getRoot and is not exposed as a public
   * field. bind casts it to ConstraintLayout, so the layout's root element must be that class or a
   * subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout articleDetailCoordinatorLayout;

  @NonNull
  public final AppCompatTextView authRankingTextView;

  @NonNull
  public final AppCompatTextView authorNameTextView;

  @NonNull
  public final ImageView backImageView;

  /**
   * A constraint Barrier is a layout helper, but it is still looked up and required like the
   * visible views. Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierAuthorInfo;

  /**
   * This is looked up under its exact app-specific class. A plain image view with this id would
   * fail the cast in bind.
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
   * Typed as plain View, so any View subclass carrying this id passes the lookup.
   */
  @NonNull
  public final View likeAndReplyBoundaryView;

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
  public final ImageView moreImageView;

  @NonNull
  public final AppCompatTextView noReplyTextView;

  @NonNull
  public final CardView postContainerCardView;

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
  public final RecyclerView replyImagesPreviewRecyclerView;

  @NonNull
  public final RecyclerView replyRecyclerView;

  @NonNull
  public final AppCompatImageView sendImageView;

  @NonNull
  public final AppCompatImageView smileButtonImageView;

  @NonNull
  public final FlexboxLayout stockTagsFlexboxLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView uploadImageView;

  /**
   * Arguments are positional, and nine of them share the type AppCompatTextView. Swapping two of
   * those still compiles but wires each field to the wrong view. The parameter order must stay in
   * step with the argument list in bind.
   */
  private ForumActivityPostDetailBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull CoordinatorLayout articleDetailCoordinatorLayout,
                                         @NonNull AppCompatTextView authRankingTextView,
                                         @NonNull AppCompatTextView authorNameTextView,
                                         @NonNull ImageView backImageView,
                                         @NonNull Barrier barrierAuthorInfo,
                                         @NonNull MultipleImageView contentMutableImageView,
                                         @NonNull AppCompatTextView contentTextView,
                                         @NonNull AppCompatTextView createTimeTextview,
                                         @NonNull ConstraintLayout forumContentConstraintLayout,
                                         @NonNull ImageView headImageView,
                                         @NonNull AppCompatEditText inputReplyEditText,
                                         @NonNull View likeAndReplyBoundaryView,
                                         @NonNull FrameLayout likeButtonFrameLayout,
                                         @NonNull AppCompatTextView likeButtonTextView,
                                         @NonNull AppCompatImageView likeCountImageView,
                                         @NonNull AppCompatTextView likeCountTextView,
                                         @NonNull AppCompatImageView likeImageView,
                                         @NonNull ImageView moreImageView,
                                         @NonNull AppCompatTextView noReplyTextView,
                                         @NonNull CardView postContainerCardView,
                                         @NonNull ConstraintLayout replyAndLikeCountConstraintLayout,
                                         @NonNull ConstraintLayout replyArticleConstraintLayout,
                                         @NonNull FrameLayout replyButtonFrameLayout,
                                         @NonNull AppCompatImageView replyButtonImageView,
                                         @NonNull AppCompatTextView replyButtonTextView,
                                         @NonNull AppCompatTextView replyCountTextView,
                                         @NonNull RecyclerView replyImagesPreviewRecyclerView,
                                         @NonNull RecyclerView replyRecyclerView,
                                         @NonNull AppCompatImageView sendImageView,
                                         @NonNull AppCompatImageView smileButtonImageView,
                                         @NonNull FlexboxLayout stockTagsFlexboxLayout,
                                         @NonNull Toolbar toolbar,
                                         @NonNull AppCompatImageView uploadImageView) {
    // No null checks happen here. The non-null guarantee comes from bind, which never reaches the
    // constructor while any lookup returned null.
    this.rootView = rootView;
    this.articleDetailCoordinatorLayout = articleDetailCoordinatorLayout;
    this.authRankingTextView = authRankingTextView;
    this.authorNameTextView = authorNameTextView;
    this.backImageView = backImageView;
    this.barrierAuthorInfo = barrierAuthorInfo;
    this.contentMutableImageView = contentMutableImageView;
    this.contentTextView = contentTextView;
    this.createTimeTextview = createTimeTextview;
    this.forumContentConstraintLayout = forumContentConstraintLayout;
    this.headImageView = headImageView;
    this.inputReplyEditText = inputReplyEditText;
    this.likeAndReplyBoundaryView = likeAndReplyBoundaryView;
    this.likeButtonFrameLayout = likeButtonFrameLayout;
    this.likeButtonTextView = likeButtonTextView;
    this.likeCountImageView = likeCountImageView;
    this.likeCountTextView = likeCountTextView;
    this.likeImageView = likeImageView;
    this.moreImageView = moreImageView;
    this.noReplyTextView = noReplyTextView;
    this.postContainerCardView = postContainerCardView;
    this.replyAndLikeCountConstraintLayout = replyAndLikeCountConstraintLayout;
    this.replyArticleConstraintLayout = replyArticleConstraintLayout;
    this.replyButtonFrameLayout = replyButtonFrameLayout;
    this.replyButtonImageView = replyButtonImageView;
    this.replyButtonTextView = replyButtonTextView;
    this.replyCountTextView = replyCountTextView;
    this.replyImagesPreviewRecyclerView = replyImagesPreviewRecyclerView;
    this.replyRecyclerView = replyRecyclerView;
    this.sendImageView = sendImageView;
    this.smileButtonImageView = smileButtonImageView;
    this.stockTagsFlexboxLayout = stockTagsFlexboxLayout;
    this.toolbar = toolbar;
    this.uploadImageView = uploadImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same root view that was passed to bind. It is not a copy, and no new
    // inflation takes place.
    return rootView;
  }

  @NonNull
  public static ForumActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes on the root element, so the
    // root gets default layout parameters until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot set to false lets the inflater build the root's
    // LayoutParams from the parent, and still returns the inflated root rather than the parent.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.forum_activity_post_detail, parent, false);
    // When attachToParent is true, parent must be non-null. The nullable annotation only holds for
    // the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws even though the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ForumActivityPostDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, keeping its id.
    int id;
    // id is declared outside the labeled block so it still holds the failing lookup's id after a
    // break. The view locals inside the block go out of scope at that point.
    missingId: {
      // Checks run in a fixed order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.article_detail_coordinatorLayout;
      // findViewById searches rootView and all of its descendants. The generic result is cast to
      // the local's declared type on assignment, so a view with this id but an unrelated class
      // throws ClassCastException before the null check.
      CoordinatorLayout articleDetailCoordinatorLayout = rootView.findViewById(id);
      if (articleDetailCoordinatorLayout == null) {
        break missingId;
      }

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

      id = R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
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

      id = R.id.more_imageView;
      ImageView moreImageView = rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.no_reply_textView;
      AppCompatTextView noReplyTextView = rootView.findViewById(id);
      if (noReplyTextView == null) {
        break missingId;
      }

      id = R.id.post_container_cardView;
      CardView postContainerCardView = rootView.findViewById(id);
      if (postContainerCardView == null) {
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

      // The toolbar uses the plain id toolbar. The search finds the first match in the subtree, so
      // a duplicate id elsewhere in the layout could be returned instead.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload_imageView;
      AppCompatImageView uploadImageView = rootView.findViewById(id);
      if (uploadImageView == null) {
        break missingId;
      }

      // The cast happens only after all 33 lookups succeed. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException, not with the missing-view exception.
      // Argument order mirrors the constructor's parameter order.
      return new ForumActivityPostDetailBinding((ConstraintLayout) rootView,
          articleDetailCoordinatorLayout, authRankingTextView, authorNameTextView, backImageView,
          barrierAuthorInfo, contentMutableImageView, contentTextView, createTimeTextview,
          forumContentConstraintLayout, headImageView, inputReplyEditText, likeAndReplyBoundaryView,
          likeButtonFrameLayout, likeButtonTextView, likeCountImageView, likeCountTextView,
          likeImageView, moreImageView, noReplyTextView, postContainerCardView,
          replyAndLikeCountConstraintLayout, replyArticleConstraintLayout, replyButtonFrameLayout,
          replyButtonImageView, replyButtonTextView, replyCountTextView, replyImagesPreviewRecyclerView,
          replyRecyclerView, sendImageView, smileButtonImageView, stockTagsFlexboxLayout, toolbar,
          uploadImageView);
    }
    // This line is reached only through a break, because a successful pass returns inside the
    // block. For example, if only more_imageView is absent, the 17 earlier lookups succeed and id
    // holds R.id.more_imageView. getResourceName then turns it into a name of the form
    // package:id/more_imageView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException rather than returning null, so callers of
    // inflate and bind never receive a holder with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
