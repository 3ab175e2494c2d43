/*
 * Holds typed references to the 17 views of the activity_ask_question layout under a
 * ConstraintLayout root. The two inflate methods create the layout and pass it to bind. bind looks
 * up every view by id and builds the binding through the private constructor only when all of them
 * are present. A missing view stops construction with a NullPointerException naming its id, so
 * callers never get a partly filled binding. getRoot returns the top-level ConstraintLayout, which
 * is what gets placed on screen.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

/**
 * Each public field is final and non-null, and the whole set is filled in one step by bind.
 */
public final class ActivityAskQuestionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout to match the layout's
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox anonymousCheckBox;

  @NonNull
  public final ImageView askInfoImageView;

  @NonNull
  public final ImageView backImageView;

  /**
   * A ConstraintLayout helper that positions other views relative to a group of them; it takes
   * part in layout but draws nothing.
   */
  @NonNull
  public final Barrier barrier14;

  @NonNull
  public final ImageView clearPickImageImageView;

  @NonNull
  public final ConstraintLayout constraintLayout26;

  @NonNull
  public final TextView createQuestionTextView;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout uses under this id.
   */
  @NonNull
  public final View divider14;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final LinearLayout pickPictureLinearLayout;

  @NonNull
  public final ConstraintLayout previewPickedImageConstraintLayout;

  @NonNull
  public final ImageView previewPickedImageImageView;

  @NonNull
  public final ConstraintLayout questionBottomMenuConstraintLayout;

  @NonNull
  public final EditText questionInputEditText;

  @NonNull
  public final RecyclerView quickQuestionRecyclerView;

  @NonNull
  public final TextView textView183;

  @NonNull
  public final TextView textView184;

  /**
   * Private so that bind is the only source of bindings, and bind passes an argument only after
   * finding it.
   */
  private ActivityAskQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox anonymousCheckBox, @NonNull ImageView askInfoImageView,
      @NonNull ImageView backImageView, @NonNull Barrier barrier14,
      @NonNull ImageView clearPickImageImageView,
      @NonNull ConstraintLayout constraintLayout26, @NonNull TextView createQuestionTextView,
      @NonNull View divider14, @NonNull ImageView imageView55,
      @NonNull LinearLayout pickPictureLinearLayout,
      @NonNull ConstraintLayout previewPickedImageConstraintLayout,
      @NonNull ImageView previewPickedImageImageView,
      @NonNull ConstraintLayout questionBottomMenuConstraintLayout,
      @NonNull EditText questionInputEditText, @NonNull RecyclerView quickQuestionRecyclerView,
      @NonNull TextView textView183, @NonNull TextView textView184) {
    this.rootView = rootView;
    this.anonymousCheckBox = anonymousCheckBox;
    this.askInfoImageView = askInfoImageView;
    this.backImageView = backImageView;
    this.barrier14 = barrier14;
    this.clearPickImageImageView = clearPickImageImageView;
    this.constraintLayout26 = constraintLayout26;
    this.createQuestionTextView = createQuestionTextView;
    this.divider14 = divider14;
    this.imageView55 = imageView55;
    this.pickPictureLinearLayout = pickPictureLinearLayout;
    this.previewPickedImageConstraintLayout = previewPickedImageConstraintLayout;
    this.previewPickedImageImageView = previewPickedImageImageView;
    this.questionBottomMenuConstraintLayout = questionBottomMenuConstraintLayout;
    this.questionInputEditText = questionInputEditText;
    this.quickQuestionRecyclerView = quickQuestionRecyclerView;
    this.textView183 = textView183;
    this.textView184 = textView184;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the root; parent is still used to
    // create matching layout params.
    View root = inflater.inflate(R.layout.activity_ask_question, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since this call goes straight to it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each search, so on a break it holds the id that failed. For example,
    // if barrier14 is missing, the first three views are found, the break skips the rest, and the
    // message names barrier14.
    missingId: {
      id = R.id.anonymous_checkBox;
      CheckBox anonymousCheckBox = rootView.findViewById(id);
      if (anonymousCheckBox == null) {
        break missingId;
      }

      id = R.id.ask_info_imageView;
      ImageView askInfoImageView = rootView.findViewById(id);
      if (askInfoImageView == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.barrier14;
      // A Barrier is a View subclass, so the generic findViewById lookup returns it typed without
      // a cast.
      Barrier barrier14 = rootView.findViewById(id);
      if (barrier14 == null) {
        break missingId;
      }

      id = R.id.clear_pick_image_imageView;
      ImageView clearPickImageImageView = rootView.findViewById(id);
      if (clearPickImageImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout26;
      ConstraintLayout constraintLayout26 = rootView.findViewById(id);
      if (constraintLayout26 == null) {
        break missingId;
      }

      id = R.id.create_question_textView;
      TextView createQuestionTextView = rootView.findViewById(id);
      if (createQuestionTextView == null) {
        break missingId;
      }

      id = R.id.divider14;
      // Matches any view with this id, whatever its concrete class.
      View divider14 = rootView.findViewById(id);
      if (divider14 == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = rootView.findViewById(id);
      if (imageView55 == null) {
        break missingId;
      }

      id = R.id.pick_picture_linearLayout;
      LinearLayout pickPictureLinearLayout = rootView.findViewById(id);
      if (pickPictureLinearLayout == null) {
        break missingId;
      }

      id = R.id.preview_picked_image_constraintLayout;
      ConstraintLayout previewPickedImageConstraintLayout = rootView.findViewById(id);
      if (previewPickedImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.preview_picked_image_imageView;
      ImageView previewPickedImageImageView = rootView.findViewById(id);
      if (previewPickedImageImageView == null) {
        break missingId;
      }

      id = R.id.question_bottom_menu_constraintLayout;
      ConstraintLayout questionBottomMenuConstraintLayout = rootView.findViewById(id);
      if (questionBottomMenuConstraintLayout == null) {
        break missingId;
      }

      id = R.id.question_input_editText;
      EditText questionInputEditText = rootView.findViewById(id);
      if (questionInputEditText == null) {
        break missingId;
      }

      id = R.id.quick_question_recyclerView;
      RecyclerView quickQuestionRecyclerView = rootView.findViewById(id);
      if (quickQuestionRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView183;
      TextView textView183 = rootView.findViewById(id);
      if (textView183 == null) {
        break missingId;
      }

      id = R.id.textView184;
      TextView textView184 = rootView.findViewById(id);
      if (textView184 == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout; any other root type throws
      // ClassCastException only after all 17 lookups succeed.
      return new ActivityAskQuestionBinding((ConstraintLayout) rootView, anonymousCheckBox,
          askInfoImageView, backImageView, barrier14, clearPickImageImageView, constraintLayout26,
          createQuestionTextView, divider14, imageView55, pickPictureLinearLayout,
          previewPickedImageConstraintLayout, previewPickedImageImageView,
          questionBottomMenuConstraintLayout, questionInputEditText, quickQuestionRecyclerView,
          textView183, textView184);
    }
    // Only the failure path reaches here; the resource name makes the missing view recognisable in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never need a null check on the
    // result of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
