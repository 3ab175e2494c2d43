/*
 * Binds the chat_sticker_layout_single_sticker layout, whose ConstraintLayout root holds one image
 * view. inflate builds the tree and calls bind, which requires that image view and throws with its
 * resource name if it is absent.
 */
package com.privovio.chat.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.stickers.R;

public final class ChatStickerLayoutSingleStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatStickerSingleStickerImageView;

  private ChatStickerLayoutSingleStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatStickerSingleStickerImageView) {
    this.rootView = rootView;
    this.chatStickerSingleStickerImageView = chatStickerSingleStickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerLayoutSingleStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerLayoutSingleStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root for bind even when a
    // parent is given; attaching is done by hand.
    View root = inflater.inflate(R.layout.chat_sticker_layout_single_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerLayoutSingleStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so the break below always reports this ID.
      id = R.id.chat_sticker_single_sticker_imageView;
      ImageView chatStickerSingleStickerImageView = rootView.findViewById(id);
      if (chatStickerSingleStickerImageView == null) {
        break missingId;
      }

      return new ChatStickerLayoutSingleStickerBinding((ConstraintLayout) rootView,
          chatStickerSingleStickerImageView);
    }
    // A root that lacks the image view ends here rather than yielding a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
