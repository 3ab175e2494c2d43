/*
 * Collects the views of the chat_sticker_activity_sticker_detail layout into one object, so
 * callers reach each child through a field instead of repeating lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up each required child by ID, stops at
 * the first one that is absent and throws, and otherwise hands every view to the private
 * constructor. All fields are final and set once, so a binding always refers to the single tree it
 * was built from, and getRoot returns that tree's top ConstraintLayout.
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
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.stickers.R;

public final class ChatStickerActivityStickerDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; it is the same object bind received,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is one child that bind found under the ID matching its name, and none
   * can be null because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView chatStickerDetailDownloadFailedRetryImageView;

  @NonNull
  public final FrameLayout chatStickerDetailDownloadInfoContainerFrameLayout;

  @NonNull
  public final TextView chatStickerDetailDownloadProgressingInfoTextView;

  @NonNull
  public final ProgressBar chatStickerDetailDownloadProgressingProgressBar;

  @NonNull
  public final Button chatStickerDetailDownloadSingleButton;

  @NonNull
  public final FrameLayout chatStickerDetailFolderDescriptionFrameLayout;

  @NonNull
  public final TextView chatStickerDetailFolderDescriptionTextView;

  @NonNull
  public final ImageView chatStickerDetailFolderIconImageView;

  /**
   * Guidelines and the barrier below are ConstraintLayout positioning helpers, yet bind requires
   * them just like the visible widgets, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline chatStickerDetailFolderImageEndGuideline;

  @NonNull
  public final TextView chatStickerDetailFolderNameTextView;

  @NonNull
  public final RecyclerView chatStickerDetailStickersRecyclerView;

  @NonNull
  public final Guideline chatStickerDetailStickersRecyclerViewBottomGuideline;

  @NonNull
  public final Toolbar chatStickerDetailToolbar;

  @NonNull
  public final View chatStickerDetailToolbarBorderView;

  @NonNull
  public final Barrier chatStickerDetailTopZoneBottomBarrier;

  /**
   * Private, so a binding can only be obtained through bind, which has already checked every
   * argument for null.
   */
  private ChatStickerActivityStickerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatStickerDetailDownloadFailedRetryImageView,
      @NonNull FrameLayout chatStickerDetailDownloadInfoContainerFrameLayout,
      @NonNull TextView chatStickerDetailDownloadProgressingInfoTextView,
      @NonNull ProgressBar chatStickerDetailDownloadProgressingProgressBar,
      @NonNull Button chatStickerDetailDownloadSingleButton,
      @NonNull FrameLayout chatStickerDetailFolderDescriptionFrameLayout,
      @NonNull TextView chatStickerDetailFolderDescriptionTextView,
      @NonNull ImageView chatStickerDetailFolderIconImageView,
      @NonNull Guideline chatStickerDetailFolderImageEndGuideline,
      @NonNull TextView chatStickerDetailFolderNameTextView,
      @NonNull RecyclerView chatStickerDetailStickersRecyclerView,
      @NonNull Guideline chatStickerDetailStickersRecyclerViewBottomGuideline,
      @NonNull Toolbar chatStickerDetailToolbar, @NonNull View chatStickerDetailToolbarBorderView,
      @NonNull Barrier chatStickerDetailTopZoneBottomBarrier) {
    this.rootView = rootView;
    this.chatStickerDetailDownloadFailedRetryImageView = chatStickerDetailDownloadFailedRetryImageView;
    this.chatStickerDetailDownloadInfoContainerFrameLayout = chatStickerDetailDownloadInfoContainerFrameLayout;
    this.chatStickerDetailDownloadProgressingInfoTextView = chatStickerDetailDownloadProgressingInfoTextView;
    this.chatStickerDetailDownloadProgressingProgressBar = chatStickerDetailDownloadProgressingProgressBar;
    this.chatStickerDetailDownloadSingleButton = chatStickerDetailDownloadSingleButton;
    this.chatStickerDetailFolderDescriptionFrameLayout = chatStickerDetailFolderDescriptionFrameLayout;
    this.chatStickerDetailFolderDescriptionTextView = chatStickerDetailFolderDescriptionTextView;
    this.chatStickerDetailFolderIconImageView = chatStickerDetailFolderIconImageView;
    this.chatStickerDetailFolderImageEndGuideline = chatStickerDetailFolderImageEndGuideline;
    this.chatStickerDetailFolderNameTextView = chatStickerDetailFolderNameTextView;
    this.chatStickerDetailStickersRecyclerView = chatStickerDetailStickersRecyclerView;
    this.chatStickerDetailStickersRecyclerViewBottomGuideline = chatStickerDetailStickersRecyclerViewBottomGuideline;
    this.chatStickerDetailToolbar = chatStickerDetailToolbar;
    this.chatStickerDetailToolbarBorderView = chatStickerDetailToolbarBorderView;
    this.chatStickerDetailTopZoneBottomBarrier = chatStickerDetailTopZoneBottomBarrier;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerActivityStickerDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the root tag are dropped until a caller adds the root to a container with its
    // own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerActivityStickerDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while still returning the layout's own root; passing true would return parent
    // instead, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.chat_sticker_activity_sticker_detail, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException, so a parent
    // is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerActivityStickerDetailBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was not found,
    // which is what the error message reports.
    int id;
    // The labeled block gives one failure exit: every failed lookup breaks out to the throw below,
    // and only the path where all lookups succeed reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // first one in this sequence; for example, a missing retry image view is reported even if
      // the toolbar is missing too.
      id = R.id.chat_sticker_detail_download_failed_retry_imageView;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID; the assignment casts the result, so a view of another type under this ID throws
      // ClassCastException instead.
      ImageView chatStickerDetailDownloadFailedRetryImageView = rootView.findViewById(id);
      if (chatStickerDetailDownloadFailedRetryImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_info_container_frameLayout;
      FrameLayout chatStickerDetailDownloadInfoContainerFrameLayout = rootView.findViewById(id);
      if (chatStickerDetailDownloadInfoContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_progressing_info_textView;
      TextView chatStickerDetailDownloadProgressingInfoTextView = rootView.findViewById(id);
      if (chatStickerDetailDownloadProgressingInfoTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_progressing_progressBar;
      ProgressBar chatStickerDetailDownloadProgressingProgressBar = rootView.findViewById(id);
      if (chatStickerDetailDownloadProgressingProgressBar == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_download_single_button;
      Button chatStickerDetailDownloadSingleButton = rootView.findViewById(id);
      if (chatStickerDetailDownloadSingleButton == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_description_frameLayout;
      FrameLayout chatStickerDetailFolderDescriptionFrameLayout = rootView.findViewById(id);
      if (chatStickerDetailFolderDescriptionFrameLayout == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_description_textView;
      TextView chatStickerDetailFolderDescriptionTextView = rootView.findViewById(id);
      if (chatStickerDetailFolderDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_icon_imageView;
      ImageView chatStickerDetailFolderIconImageView = rootView.findViewById(id);
      if (chatStickerDetailFolderIconImageView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_image_end_guideline;
      Guideline chatStickerDetailFolderImageEndGuideline = rootView.findViewById(id);
      if (chatStickerDetailFolderImageEndGuideline == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_folder_name_textView;
      TextView chatStickerDetailFolderNameTextView = rootView.findViewById(id);
      if (chatStickerDetailFolderNameTextView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_stickers_recyclerView;
      RecyclerView chatStickerDetailStickersRecyclerView = rootView.findViewById(id);
      if (chatStickerDetailStickersRecyclerView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_stickers_recyclerView_bottom_guideline;
      Guideline chatStickerDetailStickersRecyclerViewBottomGuideline = rootView.findViewById(id);
      if (chatStickerDetailStickersRecyclerViewBottomGuideline == null) {
        break missingId;
      }

      // This is the platform android.widget.Toolbar, unlike the AndroidX Toolbar in
      // ChatStickerActivityStickerMainBinding, so the layout must declare the platform class under
      // this ID or the cast fails.
      id = R.id.chat_sticker_detail_toolbar;
      Toolbar chatStickerDetailToolbar = rootView.findViewById(id);
      if (chatStickerDetailToolbar == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_toolbar_border_view;
      View chatStickerDetailToolbarBorderView = rootView.findViewById(id);
      if (chatStickerDetailToolbarBorderView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_detail_top_zone_bottom_barrier;
      Barrier chatStickerDetailTopZoneBottomBarrier = rootView.findViewById(id);
      if (chatStickerDetailTopZoneBottomBarrier == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root of another type, even when
      // every child was found.
      return new ChatStickerActivityStickerDetailBinding((ConstraintLayout) rootView,
          chatStickerDetailDownloadFailedRetryImageView,
          chatStickerDetailDownloadInfoContainerFrameLayout,
          chatStickerDetailDownloadProgressingInfoTextView,
          chatStickerDetailDownloadProgressingProgressBar, chatStickerDetailDownloadSingleButton,
          chatStickerDetailFolderDescriptionFrameLayout, chatStickerDetailFolderDescriptionTextView,
          chatStickerDetailFolderIconImageView, chatStickerDetailFolderImageEndGuideline,
          chatStickerDetailFolderNameTextView, chatStickerDetailStickersRecyclerView,
          chatStickerDetailStickersRecyclerViewBottomGuideline, chatStickerDetailToolbar,
          chatStickerDetailToolbarBorderView, chatStickerDetailTopZoneBottomBarrier);
    }
    // Turns the numeric ID into its package:type/name string so the message names the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here means callers of bind and inflate never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
