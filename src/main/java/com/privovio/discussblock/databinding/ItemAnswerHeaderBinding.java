/*
 * Binds the item_answer_header layout, a ConstraintLayout root with five children: an answer count
 * text view, the choice_best_answer_hint_linearLayout, imageView51, textView179 and textView180.
 * Both inflate overloads create the tree and delegate to bind. bind resolves the five IDs in order
 * and throws at the first one missing.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class ItemAnswerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerCountTextView;

  @NonNull
  public final LinearLayout choiceBestAnswerHintLinearLayout;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final TextView textView179;

  @NonNull
  public final TextView textView180;

  private ItemAnswerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerCountTextView,
      @NonNull LinearLayout choiceBestAnswerHintLinearLayout, @NonNull ImageView imageView51,
      @NonNull TextView textView179, @NonNull TextView textView180) {
    this.rootView = rootView;
    this.answerCountTextView = answerCountTextView;
    this.choiceBestAnswerHintLinearLayout = choiceBestAnswerHintLinearLayout;
    this.imageView51 = imageView51;
    this.textView179 = textView179;
    this.textView180 = textView180;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the header root itself. Until the explicit
    // addView below, the parent only provides layout parameters, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_answer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so after a break id still holds the missing one. If
    // only textView179 were absent, answer_count_textView, choice_best_answer_hint_linearLayout
    // and imageView51 would be found first, and the message would name textView179.
    missingId: {
      id = R.id.answer_count_textView;
      TextView answerCountTextView = rootView.findViewById(id);
      if (answerCountTextView == null) {
        break missingId;
      }

      id = R.id.choice_best_answer_hint_linearLayout;
      LinearLayout choiceBestAnswerHintLinearLayout = rootView.findViewById(id);
      if (choiceBestAnswerHintLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = rootView.findViewById(id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.textView179;
      TextView textView179 = rootView.findViewById(id);
      if (textView179 == null) {
        break missingId;
      }

      id = R.id.textView180;
      TextView textView180 = rootView.findViewById(id);
      if (textView180 == null) {
        break missingId;
      }

      // This is reached only when all five lookups found a view. The cast throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemAnswerHeaderBinding((ConstraintLayout) rootView, answerCountTextView,
          choiceBestAnswerHintLinearLayout, imageView51, textView179, textView180);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
