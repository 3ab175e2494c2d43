/*
 * Binds a text chat-row layout whose ConstraintLayout root holds a content container, the message
 * text, time text and a guideline. Callers obtain it only from inflate or bind. bind looks the
 * four views up in order and throws with the resource name of the first it cannot find, so a
 * returned binding always has every field set.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutLivestreamChatTextMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainerConstrainLayout;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final Guideline leftLimitGuideline;

  private CommunityLayoutLivestreamChatTextMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainerConstrainLayout,
      @NonNull TextView contentTextView, @NonNull TextView createTimeTextView,
      @NonNull Guideline leftLimitGuideline) {
    this.rootView = rootView;
    this.contentContainerConstrainLayout = contentContainerConstrainLayout;
    this.contentTextView = contentTextView;
    this.createTimeTextView = createTimeTextView;
    this.leftLimitGuideline = leftLimitGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLivestreamChatTextMeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching; the returned root
    // is then detached and has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatTextMeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_layout_livestream_chat_text_me, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatTextMeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_container_constrainLayout;
      ConstraintLayout contentContainerConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentContainerConstrainLayout == null) {
        break missingId;
      }

      // The text view is looked up after the container. findViewById searches the whole tree under
      // the root, so the text view may sit inside the container.
      id = R.id.content_textView;
      TextView contentTextView = (TextView) rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.create_time_textView;
      TextView createTimeTextView = (TextView) rootView.findViewById(id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.left_limit_guideline;
      Guideline leftLimitGuideline = (Guideline) rootView.findViewById(id);
      if (leftLimitGuideline == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The unchecked cast of the root
      // throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new CommunityLayoutLivestreamChatTextMeBinding((ConstraintLayout) rootView,
          contentContainerConstrainLayout, contentTextView, createTimeTextView, leftLimitGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a half-filled binding. The message carries the full
    // resource name, ending for example in ':id/left_limit_guideline'.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
