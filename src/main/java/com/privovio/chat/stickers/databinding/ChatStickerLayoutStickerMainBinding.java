/*
 * Binds the chat_sticker_layout_sticker_main layout, which under a ConstraintLayout root holds a
 * folder image, name, delete and move icons, two buttons, a retry icon, a progress bar with its
 * text, and a container for them. inflate builds the tree and calls bind, which looks up all
 * eleven children by ID in a fixed order. It stops at the first absent one and throws a
 * NullPointerException naming it. Only when every lookup succeeds are the views handed to the
 * private constructor, so every public field refers to a child of the tree returned by getRoot.
 */
package com.privovio.chat.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.stickers.R;

public final class ChatStickerLayoutStickerMainBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once from a lookup in bind and cannot be null, because bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView chatStickerDetailFolderMoveImageView;

  /**
   * Two separate Button fields come from two different IDs; bind requires both, so the layout must
   * keep both views even if only one is shown at a time.
   */
  @NonNull
  public final Button chatStickerDownloadButton;

  @NonNull
  public final Button chatStickerDownloadCompletedButton;

  @NonNull
  public final ImageView chatStickerDownloadFailedRetryImageView;

  @NonNull
  public final FrameLayout chatStickerDownloadInfoContainerFrameLayout;

  @NonNull
  public final TextView chatStickerDownloadProgressingInfoTextView;

  @NonNull
  public final ProgressBar chatStickerDownloadProgressingProgressBar;

  /**
   * A ConstraintLayout helper, yet bind requires it like the other views, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Barrier chatStickerDownloadStartBarrier;

  @NonNull
  public final ImageView chatStickerFolderDeleteImageView;

  @NonNull
  public final ImageView chatStickerFolderImageImageView;

  @NonNull
  public final TextView chatStickerFolderNameTextView;

  /**
   * Private, so bind, which has already null-checked every argument, is the only way to create a
   * binding.
   */
  private ChatStickerLayoutStickerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatStickerDetailFolderMoveImageView,
      @NonNull Button chatStickerDownloadButton, @NonNull Button chatStickerDownloadCompletedButton,
      @NonNull ImageView chatStickerDownloadFailedRetryImageView,
      @NonNull FrameLayout chatStickerDownloadInfoContainerFrameLayout,
      @NonNull TextView chatStickerDownloadProgressingInfoTextView,
      @NonNull ProgressBar chatStickerDownloadProgressingProgressBar,
      @NonNull Barrier chatStickerDownloadStartBarrier,
      @NonNull ImageView chatStickerFolderDeleteImageView,
      @NonNull ImageView chatStickerFolderImageImageView,
      @NonNull TextView chatStickerFolderNameTextView) {
    this.rootView = rootView;
    this.chatStickerDetailFolderMoveImageView = chatStickerDetailFolderMoveImageView;
    this.chatStickerDownloadButton = chatStickerDownloadButton;
    this.chatStickerDownloadCompletedButton = chatStickerDownloadCompletedButton;
    this.chatStickerDownloadFailedRetryImageView = chatStickerDownloadFailedRetryImageView;
    this.chatStickerDownloadInfoContainerFrameLayout = chatStickerDownloadInfoContainerFrameLayout;
    this.chatStickerDownloadProgressingInfoTextView = chatStickerDownloadProgressingInfoTextView;
    this.chatStickerDownloadProgressingProgressBar = chatStickerDownloadProgressingProgressBar;
    this.chatStickerDownloadStartBarrier = chatStickerDownloadStartBarrier;
    this.chatStickerFolderDeleteImageView = chatStickerFolderDeleteImageView;
    this.chatStickerFolderImageImageView = chatStickerFolderImageImageView;
    this.chatStickerFolderNameTextView = chatStickerFolderNameTextView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerLayoutStickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerLayoutStickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attachToRoot stays
    // false so the layout's own root comes back, because passing true would return parent and bind
    // would search from the wrong view.
    View root = inflater.inflate(R.layout.chat_sticker_layout_sticker_main, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, so a parent is
    // required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerLayoutStickerMainBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Every failed lookup breaks out of this block to the throw at its end; only a full run of
    // successful lookups reaches the return.
    missingId: {
      // The order of these checks decides which ID is reported: if the move icon and the name text
      // are both absent, the message names the move icon, since it is checked first.
      id = R.id.chat_sticker_detail_folder_move_imageView;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID; the assignment casts the result, so a view of another type under this ID throws
      // ClassCastException.
      ImageView chatStickerDetailFolderMoveImageView = rootView.findViewById(id);
      if (chatStickerDetailFolderMoveImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_button;
      Button chatStickerDownloadButton = rootView.findViewById(id);
      if (chatStickerDownloadButton == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_completed_button;
      Button chatStickerDownloadCompletedButton = rootView.findViewById(id);
      if (chatStickerDownloadCompletedButton == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_failed_retry_imageView;
      ImageView chatStickerDownloadFailedRetryImageView = rootView.findViewById(id);
      if (chatStickerDownloadFailedRetryImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_info_container_frameLayout;
      FrameLayout chatStickerDownloadInfoContainerFrameLayout = rootView.findViewById(id);
      if (chatStickerDownloadInfoContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_progressing_info_textView;
      TextView chatStickerDownloadProgressingInfoTextView = rootView.findViewById(id);
      if (chatStickerDownloadProgressingInfoTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_progressing_progressBar;
      ProgressBar chatStickerDownloadProgressingProgressBar = rootView.findViewById(id);
      if (chatStickerDownloadProgressingProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_sticker_download_start_barrier;
      Barrier chatStickerDownloadStartBarrier = rootView.findViewById(id);
      if (chatStickerDownloadStartBarrier == null) {
        break missingId;
      }

      id = R.id.chat_sticker_folder_delete_imageView;
      ImageView chatStickerFolderDeleteImageView = rootView.findViewById(id);
      if (chatStickerFolderDeleteImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_folder_image_imageView;
      ImageView chatStickerFolderImageImageView = rootView.findViewById(id);
      if (chatStickerFolderImageImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_folder_name_textView;
      TextView chatStickerFolderNameTextView = rootView.findViewById(id);
      if (chatStickerFolderNameTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view whose top is not a
      // ConstraintLayout, even when all eleven children were found.
      return new ChatStickerLayoutStickerMainBinding((ConstraintLayout) rootView,
          chatStickerDetailFolderMoveImageView, chatStickerDownloadButton,
          chatStickerDownloadCompletedButton, chatStickerDownloadFailedRetryImageView,
          chatStickerDownloadInfoContainerFrameLayout, chatStickerDownloadProgressingInfoTextView,
          chatStickerDownloadProgressingProgressBar, chatStickerDownloadStartBarrier,
          chatStickerFolderDeleteImageView, chatStickerFolderImageImageView,
          chatStickerFolderNameTextView);
    }
    // getResourceName turns the numeric ID left in id into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller of bind or inflate ever gets a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
