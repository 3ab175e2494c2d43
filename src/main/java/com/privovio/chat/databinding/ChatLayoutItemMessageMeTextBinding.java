/*
 * Gives typed access to the chat_layout_item_message_me_text layout: a root ConstraintLayout with
 * two TextViews, a LinearLayout, two Guidelines and a RecyclerView. Either inflate overload
 * inflates and hands the root to bind, which finds the six children in a fixed order. If all are
 * present it builds the binding; the first absent one stops the search and is named in a
 * NullPointerException, so a caller never gets a partly filled binding.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatLayoutItemMessageMeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatMessageTextView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  /**
   * Typed as LinearLayout; the generic findViewById result is assigned to that type, so a view of
   * another class under message_frameLayout throws ClassCastException inside bind.
   */
  @NonNull
  public final LinearLayout messageFrameLayout;

  @NonNull
  public final Guideline mineRightGuideline;

  @NonNull
  public final Guideline mineTextLeftGuideline;

  /**
   * Required like every other child: a layout without og_recyclerView cannot be bound at all.
   */
  @NonNull
  public final RecyclerView ogRecyclerView;

  private ChatLayoutItemMessageMeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatMessageTextView, @NonNull TextView chatMessageTimeTextView,
      @NonNull LinearLayout messageFrameLayout, @NonNull Guideline mineRightGuideline,
      @NonNull Guideline mineTextLeftGuideline, @NonNull RecyclerView ogRecyclerView) {
    this.rootView = rootView;
    this.chatMessageTextView = chatMessageTextView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.messageFrameLayout = messageFrameLayout;
    this.mineRightGuideline = mineRightGuideline;
    this.mineTextLeftGuideline = mineTextLeftGuideline;
    this.ogRecyclerView = ogRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutItemMessageMeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutItemMessageMeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to derive layout params; attachment waits for the check below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_layout_item_message_me_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutItemMessageMeTextBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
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

      id = R.id.message_frameLayout;
      LinearLayout messageFrameLayout = rootView.findViewById(id);
      if (messageFrameLayout == null) {
        break missingId;
      }

      id = R.id.mine_right_guideline;
      Guideline mineRightGuideline = rootView.findViewById(id);
      if (mineRightGuideline == null) {
        break missingId;
      }

      id = R.id.mine_text_left_guideline;
      Guideline mineTextLeftGuideline = rootView.findViewById(id);
      if (mineTextLeftGuideline == null) {
        break missingId;
      }

      id = R.id.og_recyclerView;
      RecyclerView ogRecyclerView = rootView.findViewById(id);
      if (ogRecyclerView == null) {
        // Last lookup: reaching the return means all six views were found, so every value handed
        // to the constructor is non-null.
        break missingId;
      }

      return new ChatLayoutItemMessageMeTextBinding((ConstraintLayout) rootView, chatMessageTextView,
          chatMessageTimeTextView, messageFrameLayout, mineRightGuideline, mineTextLeftGuideline,
          ogRecyclerView);
    }
    // id still holds the failed lookup, for example chat_message_textView if the very first search
    // returned null, and getResourceName turns it into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
