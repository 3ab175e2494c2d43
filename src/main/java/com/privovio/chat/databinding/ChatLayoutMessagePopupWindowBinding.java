/*
 * Wraps the popup menu layout: a ConstraintLayout root around one RecyclerView for the menu
 * entries. inflate loads the layout and passes the root to bind. bind finds the RecyclerView and
 * stores it with the root, or throws naming the missing id. getRoot returns that root, which the
 * caller places in its popup.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

/**
 * 訊息的彈出選單。
 */
public final class ChatLayoutMessagePopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes back from bind with no adapter or layout manager set here, so the caller must set both
   * before the list shows anything.
   */
  @NonNull
  public final RecyclerView messageMenuRecyclerView;

  private ChatLayoutMessagePopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView messageMenuRecyclerView) {
    this.rootView = rootView;
    this.messageMenuRecyclerView = messageMenuRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutMessagePopupWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutMessagePopupWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root for bind. Attaching happens after that, and
    // only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_layout_message_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutMessagePopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id equal to R.id.message_menu_recyclerView.
    missingId: {
      id = R.id.message_menu_recyclerView;
      RecyclerView messageMenuRecyclerView = rootView.findViewById(id);
      if (messageMenuRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ChatLayoutMessagePopupWindowBinding((ConstraintLayout) rootView,
          messageMenuRecyclerView);
    }
    // The resource name in package:type/entry form goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
