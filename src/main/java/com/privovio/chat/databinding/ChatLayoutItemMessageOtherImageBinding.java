/*
 * Gives typed access to the chat_layout_item_message_other_image layout, the largest binding here:
 * a root ConstraintLayout with two ImageViews, two TextViews, two Guidelines and a FrameLayout.
 * Both inflate overloads pass the inflated root to bind, which looks the seven children up in a
 * fixed order, builds the binding when all are found and otherwise throws naming the first one
 * missing. Unlike the me-side image binding it also carries speaker head and name views and a
 * different pair of Guidelines.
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

public final class ChatLayoutItemMessageOtherImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatImageImageView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  @NonNull
  public final Guideline headLeftGuideline;

  /**
   * The ID message_image_end_guildLine is referenced by that exact name in bind, so changing it in
   * the layout also requires changing the R.id use there.
   */
  @NonNull
  public final Guideline messageImageEndGuildLine;

  @NonNull
  public final FrameLayout messageImageFrameLayout;

  /**
   * A second ImageView besides chatImageImageView; the two are told apart only by their IDs,
   * speaker_head_imageView and chat_image_imageView.
   */
  @NonNull
  public final ImageView speakerHeadImageView;

  @NonNull
  public final TextView speakerNameTextView;

  private ChatLayoutItemMessageOtherImageBinding(@NonNull ConstraintLayout rootView,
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
  public static ChatLayoutItemMessageOtherImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemMessageOtherImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params but not attached here; attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_layout_item_message_other_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemMessageOtherImageBinding bind(@NonNull View rootView) {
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
        // Sixth of seven lookups; if this one fails, the error names speaker_head_imageView even
        // though speaker_name_textView was never searched.
        break missingId;
      }

      id = R.id.speaker_name_textView;
      TextView speakerNameTextView = rootView.findViewById(id);
      if (speakerNameTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so the cast root and every child are set at
      // once and the fields cannot be null afterwards.
      return new ChatLayoutItemMessageOtherImageBinding((ConstraintLayout) rootView,
          chatImageImageView, chatMessageTimeTextView, headLeftGuideline, messageImageEndGuildLine,
          messageImageFrameLayout, speakerHeadImageView, speakerNameTextView);
    }
    // getResourceName gives a readable package:id/entry name for the ID left by the failed step,
    // so the exception identifies the view rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
