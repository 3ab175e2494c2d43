/*
 * Caches the children of the text message row layout in final public fields, so a holder can read
 * the text, time, name, head image and og list without repeated searches. inflate loads the layout
 * and defers to bind. bind looks up eight children in a fixed order and either builds the instance
 * through the private constructor or throws NullPointerException naming the first id it could not
 * find. getRoot hands back the ConstraintLayout root that bind was given.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

/**
 * 對方文字訊息 View Holder
 */
public final class ChatLayoutItemMessageOtherTextBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; a root of any other type makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatMessageTextView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  @NonNull
  public final Guideline headLeftGuideline;

  /**
   * Typed LinearLayout. bind assigns whatever view carries R.id.message_frameLayout to this type,
   * so that view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout messageFrameLayout;

  @NonNull
  public final Guideline messageTextEndGuildLine;

  /**
   * A nested RecyclerView inside the row; it comes back from bind without an adapter or layout
   * manager set here, so the caller must supply both before it shows anything.
   */
  @NonNull
  public final RecyclerView ogRecyclerView;

  @NonNull
  public final ImageView speakerHeadImageView;

  @NonNull
  public final TextView speakerNameTextView;

  /**
   * Private constructor; only bind creates instances, after every lookup has succeeded.
   */
  private ChatLayoutItemMessageOtherTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatMessageTextView, @NonNull TextView chatMessageTimeTextView,
      @NonNull Guideline headLeftGuideline, @NonNull LinearLayout messageFrameLayout,
      @NonNull Guideline messageTextEndGuildLine, @NonNull RecyclerView ogRecyclerView,
      @NonNull ImageView speakerHeadImageView, @NonNull TextView speakerNameTextView) {
    this.rootView = rootView;
    this.chatMessageTextView = chatMessageTextView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.headLeftGuideline = headLeftGuideline;
    this.messageFrameLayout = messageFrameLayout;
    this.messageTextEndGuildLine = messageTextEndGuildLine;
    this.ogRecyclerView = ogRecyclerView;
    this.speakerHeadImageView = speakerHeadImageView;
    this.speakerNameTextView = speakerNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutItemMessageOtherTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come only from the layout file's own
    // defaults and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemMessageOtherTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops LayoutInflater from attaching but still lets a non-null parent supply layout
    // params, and makes inflate return the layout root, which bind needs. With attachToParent true
    // and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_layout_item_message_other_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemMessageOtherTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so after a break id names the failing view. For
    // example, if the og list is missing, the first five lookups passed and the message reports
    // R.id.og_recyclerView.
    missingId: {
      id = R.id.chat_message_textView;
      TextView chatMessageTextView = rootView.findViewById(id);
      if (chatMessageTextView == null) {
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

      id = R.id.message_frameLayout;
      LinearLayout messageFrameLayout = rootView.findViewById(id);
      if (messageFrameLayout == null) {
        break missingId;
      }

      id = R.id.message_text_end_guildLine;
      Guideline messageTextEndGuildLine = rootView.findViewById(id);
      if (messageTextEndGuildLine == null) {
        break missingId;
      }

      id = R.id.og_recyclerView;
      // The generic findViewById casts at this assignment, so a non-RecyclerView under this id
      // throws ClassCastException rather than reaching the null check.
      RecyclerView ogRecyclerView = rootView.findViewById(id);
      if (ogRecyclerView == null) {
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

      // Runs only if all eight children were found; the cast of rootView is the last type check.
      return new ChatLayoutItemMessageOtherTextBinding((ConstraintLayout) rootView,
          chatMessageTextView, chatMessageTimeTextView, headLeftGuideline, messageFrameLayout,
          messageTextEndGuildLine, ogRecyclerView, speakerHeadImageView, speakerNameTextView);
    }
    // getResourceName gives the package:type/entry form of the id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
