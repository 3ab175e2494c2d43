/*
 * Binds a sticker tab: a ConstraintLayout root holding one ImageView. inflate loads the layout and
 * passes the root to bind. bind finds the image view and stores it with the root, or throws naming
 * the missing id. getRoot returns the root for the caller to attach.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatLayoutStickerTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the platform id android.R.id.icon, not an app id, so the layout must tag this
   * view with that platform id.
   */
  @NonNull
  public final ImageView icon;

  private ChatLayoutStickerTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutStickerTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the tab is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutStickerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the tab root for bind. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.chat_layout_sticker_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutStickerTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Platform id: if it is missing, the name getResourceName returns lies in the android
      // package rather than the app's.
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the tab's root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ChatLayoutStickerTabBinding((ConstraintLayout) rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
