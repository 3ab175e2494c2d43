/*
 * Binds the comment dialog layout, which has a toolbar and a comment count title above a
 * RecyclerView of comments, a no-comment text, and a reply bar for writing a comment. inflate
 * builds the tree from the layout resource and forwards its root to bind, and bind can also bind a
 * root inflated elsewhere. bind looks up fifteen required children by id in a fixed order, while
 * the main container field is the root itself rather than a lookup. The private constructor runs
 * only when every lookup succeeds, so every public field holds a non-null view for the whole life
 * of the binding.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

/**
 * 
 * 整個容器
 *      |
 *      |--->留言數之topTitle
 *      |
 *      |--->留言列表
 *      |
 *      |--->編輯留言
 */
public final class CommunityDialogFragmentCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in communityCommentMainConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final TextView communityCommentCountTitleTextView;

  /**
   * The same object as rootView, so changes made through either field affect the same container.
   */
  @NonNull
  public final ConstraintLayout communityCommentMainConstraintLayout;

  /**
   * The start and end guidelines are required lookups like the widgets, so removing either from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline communityContentEndGuideline;

  @NonNull
  public final Guideline communityContentStartGuideline;

  @NonNull
  public final TextView replyCommentCountTextView;

  @NonNull
  public final ImageButton replyCommentImageButton;

  @NonNull
  public final ConstraintLayout replyContainerConstrainLayout;

  @NonNull
  public final EditText replyEditText;

  /**
   * It is looked up unconditionally, like the list, so the layout must contain both views whatever
   * the comment count.
   */
  @NonNull
  public final TextView replyNoCommentTextView;

  @NonNull
  public final ImageView replySendImageView;

  @NonNull
  public final Guideline replyStartMarginGuideline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarConstraintLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  private CommunityDialogFragmentCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull RecyclerView commentRecyclerView,
      @NonNull TextView communityCommentCountTitleTextView,
      @NonNull ConstraintLayout communityCommentMainConstraintLayout,
      @NonNull Guideline communityContentEndGuideline,
      @NonNull Guideline communityContentStartGuideline,
      @NonNull TextView replyCommentCountTextView, @NonNull ImageButton replyCommentImageButton,
      @NonNull ConstraintLayout replyContainerConstrainLayout, @NonNull EditText replyEditText,
      @NonNull TextView replyNoCommentTextView, @NonNull ImageView replySendImageView,
      @NonNull Guideline replyStartMarginGuideline, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarConstraintLayout, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.commentRecyclerView = commentRecyclerView;
    this.communityCommentCountTitleTextView = communityCommentCountTitleTextView;
    this.communityCommentMainConstraintLayout = communityCommentMainConstraintLayout;
    this.communityContentEndGuideline = communityContentEndGuideline;
    this.communityContentStartGuideline = communityContentStartGuideline;
    this.replyCommentCountTextView = replyCommentCountTextView;
    this.replyCommentImageButton = replyCommentImageButton;
    this.replyContainerConstrainLayout = replyContainerConstrainLayout;
    this.replyEditText = replyEditText;
    this.replyNoCommentTextView = replyNoCommentTextView;
    this.replySendImageView = replySendImageView;
    this.replyStartMarginGuideline = replyStartMarginGuideline;
    this.toolbar = toolbar;
    this.toolbarConstraintLayout = toolbarConstraintLayout;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDialogFragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDialogFragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the layout params, and
    // attaching is done only through addView; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_dialog_fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDialogFragmentCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.back_imageView;
      // A view with this id but of another type throws ClassCastException here instead of reaching
      // the null check.
      ImageView backImageView = (ImageView) rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.comment_recyclerView;
      RecyclerView commentRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.community_comment_count_title_textView;
      TextView communityCommentCountTitleTextView = (TextView) rootView.findViewById(id);
      if (communityCommentCountTitleTextView == null) {
        break missingId;
      }

      // There is no lookup, because the root is this container; id keeps its earlier value, but it
      // is reassigned before the next possible break, so the error never reports a stale id.
      ConstraintLayout communityCommentMainConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.community_content_end_guideline;
      Guideline communityContentEndGuideline = (Guideline) rootView.findViewById(id);
      if (communityContentEndGuideline == null) {
        break missingId;
      }

      id = R.id.community_content_start_guideline;
      Guideline communityContentStartGuideline = (Guideline) rootView.findViewById(id);
      if (communityContentStartGuideline == null) {
        break missingId;
      }

      id = R.id.reply_comment_count_textView;
      TextView replyCommentCountTextView = (TextView) rootView.findViewById(id);
      if (replyCommentCountTextView == null) {
        break missingId;
      }

      id = R.id.reply_comment_imageButton;
      ImageButton replyCommentImageButton = (ImageButton) rootView.findViewById(id);
      if (replyCommentImageButton == null) {
        break missingId;
      }

      id = R.id.reply_container_constrainLayout;
      ConstraintLayout replyContainerConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (replyContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.reply_editText;
      EditText replyEditText = (EditText) rootView.findViewById(id);
      if (replyEditText == null) {
        break missingId;
      }

      id = R.id.reply_no_comment_textView;
      TextView replyNoCommentTextView = (TextView) rootView.findViewById(id);
      if (replyNoCommentTextView == null) {
        break missingId;
      }

      id = R.id.reply_send_imageView;
      ImageView replySendImageView = (ImageView) rootView.findViewById(id);
      if (replySendImageView == null) {
        break missingId;
      }

      id = R.id.reply_start_margin_guideline;
      Guideline replyStartMarginGuideline = (Guideline) rootView.findViewById(id);
      if (replyStartMarginGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_constraintLayout;
      ConstraintLayout toolbarConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (toolbarConstraintLayout == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor call proves all fifteen lookups
      // returned non-null views.
      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = (TextView) rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; a non-ConstraintLayout root would
      // already have failed at the main container cast.
      return new CommunityDialogFragmentCommentBinding((ConstraintLayout) rootView, backImageView,
          commentRecyclerView, communityCommentCountTitleTextView, communityCommentMainConstraintLayout,
          communityContentEndGuideline, communityContentStartGuideline, replyCommentCountTextView,
          replyCommentImageButton, replyContainerConstrainLayout, replyEditText, replyNoCommentTextView,
          replySendImageView, replyStartMarginGuideline, toolbar, toolbarConstraintLayout,
          toolbarTitleTextView);
    }
    // Only the first missing id in lookup order is reported, turned by getResourceName into
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
