/*
 * Gives typed access to the chat_fragment_photo layout, whose only bound view is its root
 * ConstraintLayout. Both inflate overloads end in bind, and getRoot then hands back that root
 * without the caller having to cast it.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

import java.util.Objects;

public final class ChatFragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ChatFragmentPhotoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can give the root layout params
    // suited to that parent, while adding it stays under the attachToParent check below.
    View root = inflater.inflate(R.layout.chat_fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentPhotoBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException if the view is not a ConstraintLayout; no child views are looked
    // up.
    return new ChatFragmentPhotoBinding((ConstraintLayout) rootView);
  }
}
