/*
 * Gives typed access to the message text and the progress bar of the dialog_progress layout, whose
 * root is a LinearLayout. inflate produces the root, and bind checks both ids under it and then
 * builds the binding. If either view is missing, bind throws a NullPointerException that names it.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

/**
 * A view binding representing the {@link R.layout#dialog_progress}.
 */
public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProgressBar progress;

  private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView messageTextView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; it is attached below only if
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // message_textView is checked first, so when both views are missing the exception names
    // message_textView.
    missingId: {
      id = R.id.message_textView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed.
      return new DialogProgressBinding((LinearLayout) rootView, messageTextView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
