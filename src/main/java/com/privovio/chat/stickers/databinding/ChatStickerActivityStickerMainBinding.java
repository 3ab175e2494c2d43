/*
 * Holds the three views of the chat_sticker_activity_sticker_main layout: a fragment container, a
 * toolbar and the view below it. inflate builds the tree and delegates to bind, which checks each
 * ID in turn and throws on the first absent one, naming it. The root must be a ConstraintLayout,
 * because bind casts it before construction.
 */
package com.privovio.chat.stickers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.stickers.R;

public final class ChatStickerActivityStickerMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView chatStickerMainFragmentContainerView;

  /**
   * This is the AndroidX Toolbar, so the layout must use that class under this ID, or the cast in
   * bind fails.
   */
  @NonNull
  public final Toolbar chatStickerMainToolbar;

  @NonNull
  public final View chatStickerMainToolbarBorderView;

  private ChatStickerActivityStickerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView chatStickerMainFragmentContainerView,
      @NonNull Toolbar chatStickerMainToolbar, @NonNull View chatStickerMainToolbarBorderView) {
    this.rootView = rootView;
    this.chatStickerMainFragmentContainerView = chatStickerMainFragmentContainerView;
    this.chatStickerMainToolbar = chatStickerMainToolbar;
    this.chatStickerMainToolbarBorderView = chatStickerMainToolbarBorderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerActivityStickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatStickerActivityStickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than parent;
    // attaching is done by hand below, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.chat_sticker_activity_sticker_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerActivityStickerMainBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw below; id still holds the ID that was not found.
    missingId: {
      id = R.id.chat_sticker_main_fragmentContainerView;
      FragmentContainerView chatStickerMainFragmentContainerView = rootView.findViewById(id);
      if (chatStickerMainFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.chat_sticker_main_toolbar;
      Toolbar chatStickerMainToolbar = rootView.findViewById(id);
      if (chatStickerMainToolbar == null) {
        break missingId;
      }

      id = R.id.chat_sticker_main_toolbar_border_view;
      View chatStickerMainToolbarBorderView = rootView.findViewById(id);
      if (chatStickerMainToolbarBorderView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every constructor argument is non-null.
      return new ChatStickerActivityStickerMainBinding((ConstraintLayout) rootView,
          chatStickerMainFragmentContainerView, chatStickerMainToolbar,
          chatStickerMainToolbarBorderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
