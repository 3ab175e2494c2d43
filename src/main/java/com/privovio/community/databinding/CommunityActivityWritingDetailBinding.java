/*
 * Binds the writing detail layout, which puts a toolbar and a content web view above a reply bar
 * made of an edit text, a send image, a comment button, a comment count and a guideline. inflate
 * builds the tree from the layout resource and passes its root to bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves eleven children in a fixed order and builds
 * the binding only when all of them are found, so the private constructor never receives a null
 * view. The root must be a ConstraintLayout, because it is cast to one when the binding is built.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityActivityWritingDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final TextView replyCommentCountTextView;

  @NonNull
  public final ImageButton replyCommentImageButton;

  @NonNull
  public final ConstraintLayout replyContainerConstrainLayout;

  @NonNull
  public final EditText replyEditText;

  @NonNull
  public final ImageView replySendImageView;

  /**
   * A Guideline is a View, so it is looked up and checked like the visible widgets; if it is
   * removed from the layout, bind fails.
   */
  @NonNull
  public final Guideline replyStartMarginGuideline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarConstraintLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  private CommunityActivityWritingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull WebView contentWebView,
      @NonNull TextView replyCommentCountTextView, @NonNull ImageButton replyCommentImageButton,
      @NonNull ConstraintLayout replyContainerConstrainLayout, @NonNull EditText replyEditText,
      @NonNull ImageView replySendImageView, @NonNull Guideline replyStartMarginGuideline,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarConstraintLayout,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.contentWebView = contentWebView;
    this.replyCommentCountTextView = replyCommentCountTextView;
    this.replyCommentImageButton = replyCommentImageButton;
    this.replyContainerConstrainLayout = replyContainerConstrainLayout;
    this.replyEditText = replyEditText;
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
  public static CommunityActivityWritingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root gets no parent-derived layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityWritingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the root's layout params, while
    // attaching happens only through addView; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_activity_writing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityWritingDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, the error names the one that
      // comes first here.
      id = R.id.back_imageView;
      ImageView backImageView = (ImageView) rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.content_webView;
      // If a view with this id is not a WebView, this cast throws ClassCastException before any
      // null check.
      WebView contentWebView = (WebView) rootView.findViewById(id);
      if (contentWebView == null) {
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

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = (TextView) rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; casting rootView throws ClassCastException if
      // the root is any other type.
      return new CommunityActivityWritingDetailBinding((ConstraintLayout) rootView, backImageView,
          contentWebView, replyCommentCountTextView, replyCommentImageButton,
          replyContainerConstrainLayout, replyEditText, replySendImageView,
          replyStartMarginGuideline, toolbar, toolbarConstraintLayout, toolbarTitleTextView);
    }
    // id is the lookup that just failed; getResourceName turns it into package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
