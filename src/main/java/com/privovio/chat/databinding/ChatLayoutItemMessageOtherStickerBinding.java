/*
 * Holds typed references to the views of the sticker message row layout, so callers look each
 * child up once instead of searching the tree on every bind. Either inflate overload loads the
 * layout and passes its root to bind. bind finds seven children by id in a fixed order and throws
 * if any is absent. The private constructor stores them in final fields. getRoot returns the same
 * ConstraintLayout that bind received, so callers attach or recycle that view and reach its
 * children through the public fields.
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

/**
 * 對方貼圖 View Holder
 */
public final class ChatLayoutItemMessageOtherStickerBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the incoming view to ConstraintLayout, so a layout whose top
   * element has another type fails with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatImageImageView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  @NonNull
  public final Guideline headLeftGuideline;

  @NonNull
  public final Guideline messageImageEndGuildLine;

  @NonNull
  public final FrameLayout messageImageFrameLayout;

  @NonNull
  public final ImageView speakerHeadImageView;

  @NonNull
  public final TextView speakerNameTextView;

  /**
   * Private, so bind is the only way to build an instance, and every field is set exactly once
   * here.
   */
  private ChatLayoutItemMessageOtherStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatImageImageView, @NonNull TextView chatMessageTimeTextView,
      @NonNull Guideline headLeftGuideline, @NonNull Guideline messageImageEndGuildLine,
      @NonNull FrameLayout messageImageFrameLayout, @NonNull ImageView speakerHeadImageView,
      @NonNull TextView speakerNameTextView) {
    this.rootView = rootView;
    this.chatImageImageView = chatImageImageView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.headLeftGuideline = headLeftGuideline;
    this.messageImageEndGuildLine = messageImageEndGuildLine;
    this.messageImageFrameLayout = messageImageFrameLayout;
    this.speakerHeadImageView = speakerHeadImageView;
    this.speakerNameTextView = speakerNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutItemMessageOtherStickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; use the three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemMessageOtherStickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching, so bind always receives
    // the layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_layout_item_message_other_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemMessageOtherStickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id always holds
    // the id tried last, so the message names the first missing view in lookup order. For example,
    // if only the time text is absent, the image was found and id is
    // R.id.chat_message_time_textView when the break happens.
    missingId: {
      id = R.id.chat_image_imageView;
      // findViewById is generic, so a view of another type under this id fails with
      // ClassCastException at this assignment instead of returning null.
      ImageView chatImageImageView = rootView.findViewById(id);
      if (chatImageImageView == null) {
        break missingId;
      }

      id = R.id.chat_message_time_textView;
      TextView chatMessageTimeTextView = rootView.findViewById(id);
      if (chatMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.head_left_guideline;
      Guideline headLeftGuideline = rootView.findViewById(id);
      if (headLeftGuideline == null) {
        break missingId;
      }

      id = R.id.message_image_end_guildLine;
      Guideline messageImageEndGuildLine = rootView.findViewById(id);
      if (messageImageEndGuildLine == null) {
        break missingId;
      }

      id = R.id.message_image_frameLayout;
      FrameLayout messageImageFrameLayout = rootView.findViewById(id);
      if (messageImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.speaker_head_imageView;
      ImageView speakerHeadImageView = rootView.findViewById(id);
      if (speakerHeadImageView == null) {
        break missingId;
      }

      id = R.id.speaker_name_textView;
      TextView speakerNameTextView = rootView.findViewById(id);
      if (speakerNameTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ChatLayoutItemMessageOtherStickerBinding((ConstraintLayout) rootView,
          chatImageImageView, chatMessageTimeTextView, headLeftGuideline, messageImageEndGuildLine,
          messageImageFrameLayout, speakerHeadImageView, speakerNameTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
