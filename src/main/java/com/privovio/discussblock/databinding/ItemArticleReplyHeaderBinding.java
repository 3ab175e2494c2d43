/*
 * Binds the item_article_reply_header layout, exposing its ConstraintLayout root and its
 * reply_count_textView child. The inflate overloads create the view tree and hand the root to
 * bind, which checks that single ID.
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

public final class ItemArticleReplyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView replyCountTextView;

  private ItemArticleReplyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView replyCountTextView) {
    this.rootView = rootView;
    this.replyCountTextView = replyCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleReplyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleReplyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view and makes it return the header
    // root. Attachment happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_article_reply_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleReplyHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reply_count_textView;
      TextView replyCountTextView = rootView.findViewById(id);
      if (replyCountTextView == null) {
        break missingId;
      }

      return new ItemArticleReplyHeaderBinding((ConstraintLayout) rootView, replyCountTextView);
    }
    // This is reached only when reply_count_textView is absent from rootView's tree. Its full
    // resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
