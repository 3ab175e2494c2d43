/*
 * Wraps the dialog_ask_question_info layout, whose root is a single TextView with no child views
 * to look up, so binding is just a null check and a cast.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

/**
 * A view binding representing the {@link R.layout#dialog_ask_question_info}.
 */
public final class DialogAskQuestionInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DialogAskQuestionInfoBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskQuestionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskQuestionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ask_question_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskQuestionInfoBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a non-null root that is not a TextView
    // fails instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogAskQuestionInfoBinding((TextView) rootView);
  }
}
