/*
 * Holds typed references to the required views of the community_activity_live_stream_detail
 * layout: the toolbar parts, the player container, the content list, the online-count views, and a
 * bottom bar with message entry, photo, sticker and send controls. The inflate overloads build the
 * layout and pass it to bind. bind looks up fourteen child IDs in a fixed order and builds the
 * holder only if every lookup succeeds. The root must be a ConstraintLayout and can be reached
 * through both getRoot and rootConstrainLayout. Every field is final and set once in the private
 * constructor.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

/**
 * 直播頁
 */
public final class CommunityActivityLiveStreamDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout bottomBarConstrainLayout;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final FrameLayout liveStreamPlayerFrameLayout;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final TextView onlineCountTextView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View onlineCountView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final ImageView replySendImageView;

  /**
   * Refers to the same object that getRoot returns, not to a child view.
   */
  @NonNull
  public final ConstraintLayout rootConstrainLayout;

  @NonNull
  public final FrameLayout stickerListFrameLayout;

  @NonNull
  public final ToggleButton stickerToggleButton;

  /**
   * This is the AppCompat Toolbar, so the layout must use that class under R.id.toolbar. A
   * platform Toolbar would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarConstraintLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Private, so the only way in is bind, which has already found every argument in the view tree.
   */
  private CommunityActivityLiveStreamDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout bottomBarConstrainLayout,
      @NonNull RecyclerView contentRecyclerView,
      @NonNull FrameLayout liveStreamPlayerFrameLayout, @NonNull EditText messageEditText,
      @NonNull TextView onlineCountTextView, @NonNull View onlineCountView,
      @NonNull ImageView photoImageView, @NonNull ImageView replySendImageView,
      @NonNull ConstraintLayout rootConstrainLayout,
      @NonNull FrameLayout stickerListFrameLayout, @NonNull ToggleButton stickerToggleButton,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarConstraintLayout,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.bottomBarConstrainLayout = bottomBarConstrainLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.liveStreamPlayerFrameLayout = liveStreamPlayerFrameLayout;
    this.messageEditText = messageEditText;
    this.onlineCountTextView = onlineCountTextView;
    this.onlineCountView = onlineCountView;
    this.photoImageView = photoImageView;
    this.replySendImageView = replySendImageView;
    this.rootConstrainLayout = rootConstrainLayout;
    this.stickerListFrameLayout = stickerListFrameLayout;
    this.stickerToggleButton = stickerToggleButton;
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
  public static CommunityActivityLiveStreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityLiveStreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but a non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.community_activity_live_stream_detail, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityLiveStreamDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // The labelled block lets any failed lookup skip the constructor call. id always holds the
    // last ID tried, so the error names only the first missing view in this order. Views further
    // down are never checked.
    missingId: {
      id = R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bottom_bar_constrainLayout;
      ConstraintLayout bottomBarConstrainLayout = rootView.findViewById(id);
      if (bottomBarConstrainLayout == null) {
        break missingId;
      }

      id = R.id.content_recyclerView;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.live_stream_player_frameLayout;
      FrameLayout liveStreamPlayerFrameLayout = rootView.findViewById(id);
      if (liveStreamPlayerFrameLayout == null) {
        break missingId;
      }

      id = R.id.message_editText;
      EditText messageEditText = rootView.findViewById(id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.online_count_textView;
      TextView onlineCountTextView = rootView.findViewById(id);
      if (onlineCountTextView == null) {
        break missingId;
      }

      id = R.id.online_count_view;
      View onlineCountView = rootView.findViewById(id);
      if (onlineCountView == null) {
        break missingId;
      }

      id = R.id.photo_imageView;
      ImageView photoImageView = rootView.findViewById(id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.reply_send_imageView;
      ImageView replySendImageView = rootView.findViewById(id);
      if (replySendImageView == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is cast. A root that is not a
      // ConstraintLayout throws ClassCastException, not the missing-view error.
      ConstraintLayout rootConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.sticker_list_frameLayout;
      FrameLayout stickerListFrameLayout = rootView.findViewById(id);
      if (stickerListFrameLayout == null) {
        break missingId;
      }

      id = R.id.sticker_toggleButton;
      ToggleButton stickerToggleButton = rootView.findViewById(id);
      if (stickerToggleButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById returns a generic type, so a view of the wrong class under this ID throws
      // ClassCastException on assignment rather than returning null.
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

      // The root is passed twice, once as rootView and once as rootConstrainLayout, so both fields
      // refer to one object.
      return new CommunityActivityLiveStreamDetailBinding((ConstraintLayout) rootView, backImageView,
          bottomBarConstrainLayout, contentRecyclerView, liveStreamPlayerFrameLayout,
          messageEditText, onlineCountTextView, onlineCountView, photoImageView, replySendImageView,
          rootConstrainLayout, stickerListFrameLayout, stickerToggleButton, toolbar,
          toolbarConstraintLayout, toolbarTitleTextView);
    }
    // Example: if sticker_toggleButton is absent, id still equals R.id.sticker_toggleButton.
    // getResourceName gives its full name in package:id/sticker_toggleButton form, and that name
    // follows the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
