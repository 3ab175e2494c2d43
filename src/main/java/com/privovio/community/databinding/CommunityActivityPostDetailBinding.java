/*
 * Holds typed references to the required views of the community_activity_post_detail layout: a
 * toolbar with back button and title, the post list, and a reply bar with text entry,
 * attached-image list, photo and send controls, and a start-margin guideline. The inflate
 * overloads build the layout and pass it to bind. bind checks each child ID in a fixed order and
 * throws on the first one missing. The root must be a ConstraintLayout and is exposed both through
 * getRoot and as postDetailContainerConstrainLayout.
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

public final class CommunityActivityPostDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of finding a child.
   */
  @NonNull
  public final ConstraintLayout postDetailContainerConstrainLayout;

  @NonNull
  public final RecyclerView postDetailRecyclerView;

  @NonNull
  public final ConstraintLayout replyContainerConstrainLayout;

  @NonNull
  public final EditText replyEditText;

  @NonNull
  public final RecyclerView replyImagesRecyclerView;

  @NonNull
  public final ImageButton replyPhotoImageButton;

  @NonNull
  public final ImageView replySendImageView;

  /**
   * This is a ConstraintLayout Guideline, so the reply bar's start edge can be moved at runtime
   * through its guideline position setters.
   */
  @NonNull
  public final Guideline replyStartMarginGuideline;

  /**
   * This is the AppCompat Toolbar, so the layout must declare that class under R.id.toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarConstraintLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Private, so the only source of instances is bind, once every view has been found.
   */
  private CommunityActivityPostDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView,
      @NonNull ConstraintLayout postDetailContainerConstrainLayout,
      @NonNull RecyclerView postDetailRecyclerView,
      @NonNull ConstraintLayout replyContainerConstrainLayout, @NonNull EditText replyEditText,
      @NonNull RecyclerView replyImagesRecyclerView, @NonNull ImageButton replyPhotoImageButton,
      @NonNull ImageView replySendImageView, @NonNull Guideline replyStartMarginGuideline,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarConstraintLayout,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.postDetailContainerConstrainLayout = postDetailContainerConstrainLayout;
    this.postDetailRecyclerView = postDetailRecyclerView;
    this.replyContainerConstrainLayout = replyContainerConstrainLayout;
    this.replyEditText = replyEditText;
    this.replyImagesRecyclerView = replyImagesRecyclerView;
    this.replyPhotoImageButton = replyPhotoImageButton;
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
  public static CommunityActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but a non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.community_activity_post_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityPostDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // After a break, id holds the ID that failed. The order below decides which missing view is
    // reported when several are absent.
    missingId: {
      id = R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // The cast comes after the back_imageView check, so a missing back view is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout postDetailContainerConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.post_detail_recyclerView;
      RecyclerView postDetailRecyclerView = rootView.findViewById(id);
      if (postDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.reply_container_constrainLayout;
      // This is a nested ConstraintLayout found by ID. It is separate from the root, which is also
      // a ConstraintLayout.
      ConstraintLayout replyContainerConstrainLayout = rootView.findViewById(id);
      if (replyContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.reply_editText;
      EditText replyEditText = rootView.findViewById(id);
      if (replyEditText == null) {
        break missingId;
      }

      id = R.id.reply_images_recyclerView;
      RecyclerView replyImagesRecyclerView = rootView.findViewById(id);
      if (replyImagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.reply_photo_imageButton;
      ImageButton replyPhotoImageButton = rootView.findViewById(id);
      if (replyPhotoImageButton == null) {
        break missingId;
      }

      id = R.id.reply_send_imageView;
      ImageView replySendImageView = rootView.findViewById(id);
      if (replySendImageView == null) {
        break missingId;
      }

      id = R.id.reply_start_margin_guideline;
      // A view under this ID that is not a Guideline throws ClassCastException on assignment
      // rather than returning null.
      Guideline replyStartMarginGuideline = rootView.findViewById(id);
      if (replyStartMarginGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_constraintLayout;
      ConstraintLayout toolbarConstraintLayout = rootView.findViewById(id);
      if (toolbarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      return new CommunityActivityPostDetailBinding((ConstraintLayout) rootView, backImageView,
          postDetailContainerConstrainLayout, postDetailRecyclerView,
          replyContainerConstrainLayout, replyEditText, replyImagesRecyclerView,
          replyPhotoImageButton, replySendImageView, replyStartMarginGuideline, toolbar,
          toolbarConstraintLayout, toolbarTitleTextView);
    }
    // Example: if reply_start_margin_guideline is absent, id still holds that ID, and the
    // exception message ends with its package:id/reply_start_margin_guideline name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
