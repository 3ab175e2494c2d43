/*
 * Binds a menu entry layout whose root is a FrameLayout holding one TextView. inflate loads the
 * layout and passes the root to bind. bind finds the text view and wraps both in an instance, or
 * throws NullPointerException naming the id when it is absent.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatLayoutMenuViewHolderBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so a layout with another root type throws
   * ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chatMenuTextView;

  private ChatLayoutMenuViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chatMenuTextView) {
    this.rootView = rootView;
    this.chatMenuTextView = chatMenuTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutMenuViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutMenuViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_layout_menu_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutMenuViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so on a break id is always R.id.chat_menu_textView.
    missingId: {
      id = R.id.chat_menu_textView;
      TextView chatMenuTextView = rootView.findViewById(id);
      if (chatMenuTextView == null) {
        break missingId;
      }

      return new ChatLayoutMenuViewHolderBinding((FrameLayout) rootView, chatMenuTextView);
    }
    // getResourceName supplies the readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
