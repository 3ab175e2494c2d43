/*
 * Gives typed access to the chat_fragment_sticker_pager layout, a root ConstraintLayout around one
 * RecyclerView. Both inflate overloads end in bind, which requires that RecyclerView among the
 * root's descendants and otherwise throws, so a built binding always holds a non-null
 * stickerRecyclerView.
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

public final class ChatFragmentStickerPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView stickerRecyclerView;

  private ChatFragmentStickerPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView stickerRecyclerView) {
    this.rootView = rootView;
    this.stickerRecyclerView = stickerRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentStickerPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentStickerPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root parent-based layout params
    // without adding it; adding happens only below when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_fragment_sticker_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentStickerPagerBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.sticker_recyclerView;
      RecyclerView stickerRecyclerView = rootView.findViewById(id);
      if (stickerRecyclerView == null) {
        break missingId;
      }

      return new ChatFragmentStickerPagerBinding((ConstraintLayout) rootView, stickerRecyclerView);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, here
    // ending in id/sticker_recyclerView, so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
