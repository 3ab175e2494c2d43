/*
 * Gives typed access to the two text views of the item_notify_user layout. inflate creates the
 * view tree and passes it to bind, which looks up both ids in turn and builds the object only if
 * both are present. getRoot returns the ConstraintLayout root.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemNotifyUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickedNotifyUserTextView;

  @NonNull
  public final TextView notifyUserTextView;

  /**
   * The constructor is private, so instances exist only after bind has found both views.
   */
  private ItemNotifyUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickedNotifyUserTextView, @NonNull TextView notifyUserTextView) {
    this.rootView = rootView;
    this.clickedNotifyUserTextView = clickedNotifyUserTextView;
    this.notifyUserTextView = notifyUserTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root that bind needs.
    // When attachToParent is true, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_notify_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out with id still set, so the message names the first missing of the
    // two views. The cast to ConstraintLayout runs only after both are found.
    missingId: {
      id = R.id.clicked_notify_user_textView;
      TextView clickedNotifyUserTextView = rootView.findViewById(id);
      if (clickedNotifyUserTextView == null) {
        break missingId;
      }

      id = R.id.notify_user_textView;
      TextView notifyUserTextView = rootView.findViewById(id);
      if (notifyUserTextView == null) {
        break missingId;
      }

      return new ItemNotifyUserBinding((ConstraintLayout) rootView, clickedNotifyUserTextView,
          notifyUserTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
