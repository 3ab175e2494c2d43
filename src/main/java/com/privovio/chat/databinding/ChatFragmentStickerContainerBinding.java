/*
 * Gives typed access to the chat_fragment_sticker_container layout: a root ConstraintLayout
 * holding a TabLayout and a ViewPager2. Both inflate overloads funnel into bind, which casts the
 * root, finds the two children by ID and either builds the binding or throws naming the first
 * child it could not find. Once built, the fields are final, so they point at these view instances
 * for the binding's lifetime.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chat.R;
import com.google.android.material.tabs.TabLayout;

public final class ChatFragmentStickerContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind stores the cast root here too, so this field and getRoot return the
   * same view.
   */
  @NonNull
  public final ConstraintLayout stickerContainerConstraintLayout;

  @NonNull
  public final TabLayout stickerTabLayout;

  @NonNull
  public final ViewPager2 stickerViewPager2;

  private ChatFragmentStickerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout stickerContainerConstraintLayout,
      @NonNull TabLayout stickerTabLayout, @NonNull ViewPager2 stickerViewPager2) {
    this.rootView = rootView;
    this.stickerContainerConstraintLayout = stickerContainerConstraintLayout;
    this.stickerTabLayout = stickerTabLayout;
    this.stickerViewPager2 = stickerViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentStickerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentStickerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_fragment_sticker_container, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentStickerContainerBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      ConstraintLayout stickerContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.sticker_tabLayout;
      TabLayout stickerTabLayout = rootView.findViewById(id);
      if (stickerTabLayout == null) {
        // Leaving the labeled block skips the return below and lands on the throw, with id still
        // set to sticker_tabLayout, so that is the ID named in the message.
        break missingId;
      }

      id = R.id.sticker_viewPager2;
      ViewPager2 stickerViewPager2 = rootView.findViewById(id);
      if (stickerViewPager2 == null) {
        break missingId;
      }

      return new ChatFragmentStickerContainerBinding((ConstraintLayout) rootView,
          stickerContainerConstraintLayout, stickerTabLayout, stickerViewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
