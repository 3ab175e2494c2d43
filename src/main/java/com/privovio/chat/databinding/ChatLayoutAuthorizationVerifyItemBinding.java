/*
 * Gives typed access to the chat_layout_authorization_verify_item layout: a root ConstraintLayout
 * with a CheckBox and three TextViews. Either inflate overload inflates the layout and hands the
 * root to bind, which looks the four children up in a fixed order and builds the binding only when
 * all are found. The first lookup that comes back null stops the search, so a layout missing
 * several of these views reports only the earliest one in that order.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;

public final class ChatLayoutAuthorizationVerifyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Checked first in bind, so if it and any later view are both missing, the error names
   * agree_checkBox.
   */
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView authorizationRequestTextView;

  @NonNull
  public final TextView requestInfoTextView;

  @NonNull
  public final TextView usernameTextView;

  private ChatLayoutAuthorizationVerifyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView authorizationRequestTextView,
      @NonNull TextView requestInfoTextView, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.authorizationRequestTextView = authorizationRequestTextView;
    this.requestInfoTextView = requestInfoTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutAuthorizationVerifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutAuthorizationVerifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_layout_authorization_verify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutAuthorizationVerifyItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.agree_checkBox;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.authorization_request_textView;
      TextView authorizationRequestTextView = rootView.findViewById(id);
      if (authorizationRequestTextView == null) {
        break missingId;
      }

      id = R.id.request_info_textView;
      TextView requestInfoTextView = rootView.findViewById(id);
      if (requestInfoTextView == null) {
        break missingId;
      }

      id = R.id.username_textView;
      TextView usernameTextView = rootView.findViewById(id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout;
      // findViewById alone does not check the root's type.
      return new ChatLayoutAuthorizationVerifyItemBinding((ConstraintLayout) rootView, agreeCheckBox,
          authorizationRequestTextView, requestInfoTextView, usernameTextView);
    }
    // Reached only through a break; id holds the ID of the failed lookup, for example
    // request_info_textView when the first two views were found and the third was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
