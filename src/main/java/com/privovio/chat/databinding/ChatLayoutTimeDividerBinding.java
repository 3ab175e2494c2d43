/*
 * Binds the time divider row: a ConstraintLayout root with one TextView for the divider text.
 * inflate loads the layout and passes the root to bind. bind finds the text view and stores it
 * with the root, or throws NullPointerException naming the missing id. getRoot returns that root.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatLayoutTimeDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, so callers set the divider text directly on this view after bind.
   */
  @NonNull
  public final TextView timeDividerChatTextview;

  private ChatLayoutTimeDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeDividerChatTextview) {
    this.rootView = rootView;
    this.timeDividerChatTextview = timeDividerChatTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutTimeDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and only the layout file's defaults apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutTimeDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the divider root for bind. attachToParent true must come
    // with a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_layout_time_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutTimeDividerBinding bind(@NonNull View rootView) {
    int id;
    // A break can only come from the single lookup, so id is then R.id.time_divider_chat_textview.
    missingId: {
      id = R.id.time_divider_chat_textview;
      TextView timeDividerChatTextview = rootView.findViewById(id);
      if (timeDividerChatTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the divider's root is not a ConstraintLayout.
      return new ChatLayoutTimeDividerBinding((ConstraintLayout) rootView, timeDividerChatTextview);
    }
    // getResourceName converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
