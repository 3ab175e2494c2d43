/*
 * Gives typed access to the chat_layout_item_message_me_sticker layout, with the same fields and
 * lookup order as the me-image binding: an ImageView, a time TextView, a FrameLayout and two
 * Guidelines under a root ConstraintLayout. bind searches each ID only within the root passed in,
 * so sharing IDs with another layout causes no clash as long as each binding gets its own inflated
 * root. A successful bind sets every field; any missing child makes bind throw instead.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatLayoutItemMessageMeStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by chat_image_imageView, the same ID the image-message binding uses; which layout it
   * comes from depends only on the root given to bind.
   */
  @NonNull
  public final ImageView chatImageImageView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  @NonNull
  public final FrameLayout messageImageFrameLayout;

  @NonNull
  public final Guideline mineImageLeftGuideline;

  @NonNull
  public final Guideline mineRightGuideline;

  private ChatLayoutItemMessageMeStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatImageImageView, @NonNull TextView chatMessageTimeTextView,
      @NonNull FrameLayout messageImageFrameLayout, @NonNull Guideline mineImageLeftGuideline,
      @NonNull Guideline mineRightGuideline) {
    this.rootView = rootView;
    this.chatImageImageView = chatImageImageView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.messageImageFrameLayout = messageImageFrameLayout;
    this.mineImageLeftGuideline = mineImageLeftGuideline;
    this.mineRightGuideline = mineRightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutItemMessageMeStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not derived from any container and
    // it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemMessageMeStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout_item_message_me_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemMessageMeStickerBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chat_image_imageView;
      ImageView chatImageImageView = rootView.findViewById(id);
      if (chatImageImageView == null) {
        break missingId;
      }

      id = R.id.chat_message_time_textView;
      TextView chatMessageTimeTextView = rootView.findViewById(id);
      if (chatMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.message_image_frameLayout;
      FrameLayout messageImageFrameLayout = rootView.findViewById(id);
      if (messageImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.mine_image_left_guideline;
      Guideline mineImageLeftGuideline = rootView.findViewById(id);
      if (mineImageLeftGuideline == null) {
        // If this is missing after the first three were found, id is left at
        // mine_image_left_guideline and the message names it.
        break missingId;
      }

      id = R.id.mine_right_guideline;
      Guideline mineRightGuideline = rootView.findViewById(id);
      if (mineRightGuideline == null) {
        break missingId;
      }

      // The root is cast here; a root of another view type throws ClassCastException at this
      // point, after all lookups succeeded.
      return new ChatLayoutItemMessageMeStickerBinding((ConstraintLayout) rootView,
          chatImageImageView, chatMessageTimeTextView, messageImageFrameLayout,
          mineImageLeftGuideline, mineRightGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
