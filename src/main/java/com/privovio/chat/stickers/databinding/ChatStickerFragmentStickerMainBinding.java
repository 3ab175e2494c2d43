/*
 * Binds the chat_sticker_fragment_sticker_main layout, which has a button and a RecyclerView under
 * a ConstraintLayout root. inflate builds the tree and passes it to bind, which finds both
 * children by ID before constructing, so fields are never null. The first absent ID stops the
 * lookups and is reported in a NullPointerException.
 */
package com.privovio.chat.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.stickers.R;

public final class ChatStickerFragmentStickerMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button chatStickerDownloadAllButton;

  @NonNull
  public final RecyclerView chatStickerStickersRecyclerView;

  private ChatStickerFragmentStickerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chatStickerDownloadAllButton,
      @NonNull RecyclerView chatStickerStickersRecyclerView) {
    this.rootView = rootView;
    this.chatStickerDownloadAllButton = chatStickerDownloadAllButton;
    this.chatStickerStickersRecyclerView = chatStickerStickersRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerFragmentStickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerFragmentStickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachToRoot stays false so bind searches
    // from the layout's root, and attaching happens separately when requested.
    View root = inflater.inflate(R.layout.chat_sticker_fragment_sticker_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerFragmentStickerMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so if both views are absent the message names the button's
      // ID.
      id = R.id.chat_sticker_download_all_button;
      Button chatStickerDownloadAllButton = rootView.findViewById(id);
      if (chatStickerDownloadAllButton == null) {
        break missingId;
      }

      id = R.id.chat_sticker_stickers_recyclerView;
      RecyclerView chatStickerStickersRecyclerView = rootView.findViewById(id);
      if (chatStickerStickersRecyclerView == null) {
        break missingId;
      }

      return new ChatStickerFragmentStickerMainBinding((ConstraintLayout) rootView,
          chatStickerDownloadAllButton, chatStickerStickersRecyclerView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
