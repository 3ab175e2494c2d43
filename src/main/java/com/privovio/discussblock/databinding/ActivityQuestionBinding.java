/*
 * Gives typed access to the twenty named views of the activity_question layout, so callers avoid
 * repeated findViewById calls and casts. Either inflate overload inflates the layout and passes
 * its root to bind. bind looks up each required id under that root in a fixed order. It builds the
 * binding only when every view is found; otherwise it throws and names the first id that was
 * missing. All fields are final and set once in the private constructor, so a binding never
 * changes after bind returns it.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityQuestionBinding implements ViewBinding {
  /**
   * The layout's top-level CoordinatorLayout, kept private and exposed through getRoot with that
   * narrowed type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout answerHintConstraintLayout;

  @NonNull
  public final EditText answerInputEditText;

  @NonNull
  public final ImageView answerQuestionImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView clearPickImageImageView;

  @NonNull
  public final ConstraintLayout constraintLayout23;

  @NonNull
  public final ConstraintLayout constraintLayout24;

  /**
   * A Material library button that can show an icon together with a text label.
   */
  @NonNull
  public final ExtendedFloatingActionButton goTopFloatingActionButton;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView pickImageImageView;

  @NonNull
  public final ConstraintLayout previewPickedImageConstraintLayout;

  @NonNull
  public final ImageView previewPickedImageImageView;

  @NonNull
  public final RecyclerView questionContentRecyclerView;

  /**
   * This holds the stub object itself; once a ViewStub is inflated it removes itself from the
   * hierarchy, so this field never refers to the view that replaces it.
   */
  @NonNull
  public final ViewStub questionNotFoundViewStub;

  @NonNull
  public final SwipeRefreshLayout questionRefreshSwipeRefreshLayout;

  @NonNull
  public final ImageView questionRuleImageView;

  @NonNull
  public final ImageView shareImageView;

  /**
   * A Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView textView175;

  @NonNull
  public final TextView textView178;

  private ActivityQuestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout answerHintConstraintLayout, @NonNull EditText answerInputEditText,
      @NonNull ImageView answerQuestionImageView, @NonNull ImageView backImageView,
      @NonNull ImageView clearPickImageImageView, @NonNull ConstraintLayout constraintLayout23,
      @NonNull ConstraintLayout constraintLayout24,
      @NonNull ExtendedFloatingActionButton goTopFloatingActionButton,
      @NonNull ImageView imageView52, @NonNull ImageView pickImageImageView,
      @NonNull ConstraintLayout previewPickedImageConstraintLayout,
      @NonNull ImageView previewPickedImageImageView,
      @NonNull RecyclerView questionContentRecyclerView,
      @NonNull ViewStub questionNotFoundViewStub,
      @NonNull SwipeRefreshLayout questionRefreshSwipeRefreshLayout,
      @NonNull ImageView questionRuleImageView, @NonNull ImageView shareImageView,
      @NonNull Space space, @NonNull TextView textView175, @NonNull TextView textView178) {
    this.rootView = rootView;
    this.answerHintConstraintLayout = answerHintConstraintLayout;
    this.answerInputEditText = answerInputEditText;
    this.answerQuestionImageView = answerQuestionImageView;
    this.backImageView = backImageView;
    this.clearPickImageImageView = clearPickImageImageView;
    this.constraintLayout23 = constraintLayout23;
    this.constraintLayout24 = constraintLayout24;
    this.goTopFloatingActionButton = goTopFloatingActionButton;
    this.imageView52 = imageView52;
    this.pickImageImageView = pickImageImageView;
    this.previewPickedImageConstraintLayout = previewPickedImageConstraintLayout;
    this.previewPickedImageImageView = previewPickedImageImageView;
    this.questionContentRecyclerView = questionContentRecyclerView;
    this.questionNotFoundViewStub = questionNotFoundViewStub;
    this.questionRefreshSwipeRefreshLayout = questionRefreshSwipeRefreshLayout;
    this.questionRuleImageView = questionRuleImageView;
    this.shareImageView = shareImageView;
    this.space = space;
    this.textView175 = textView175;
    this.textView178 = textView178;
  }

  /**
   * The covariant return type lets callers use the root as a CoordinatorLayout without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere;
   * the caller places it.
   */
  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attachToRoot is false because attaching would make inflate return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere; findViewById searches the root and all its
   * descendants, and the root must be a CoordinatorLayout for the cast at the end.
   */
  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order and stop at the first null; for example, if back_imageView is
    // absent, id still holds R.id.back_imageView when the block is left, and the fourteen views
    // after it are never looked up.
    missingId: {
      id = R.id.answer_hint_constraintLayout;
      ConstraintLayout answerHintConstraintLayout = rootView.findViewById(id);
      if (answerHintConstraintLayout == null) {
        break missingId;
      }

      id = R.id.answer_input_editText;
      EditText answerInputEditText = rootView.findViewById(id);
      if (answerInputEditText == null) {
        break missingId;
      }

      id = R.id.answer_question_imageView;
      ImageView answerQuestionImageView = rootView.findViewById(id);
      if (answerQuestionImageView == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.clear_pick_image_imageView;
      ImageView clearPickImageImageView = rootView.findViewById(id);
      if (clearPickImageImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout23;
      ConstraintLayout constraintLayout23 = rootView.findViewById(id);
      if (constraintLayout23 == null) {
        break missingId;
      }

      id = R.id.constraintLayout24;
      ConstraintLayout constraintLayout24 = rootView.findViewById(id);
      if (constraintLayout24 == null) {
        break missingId;
      }

      id = R.id.go_top_floatingActionButton;
      ExtendedFloatingActionButton goTopFloatingActionButton = rootView.findViewById(id);
      if (goTopFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = rootView.findViewById(id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.pick_image_imageView;
      ImageView pickImageImageView = rootView.findViewById(id);
      if (pickImageImageView == null) {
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

      id = R.id.question_content_recyclerView;
      RecyclerView questionContentRecyclerView = rootView.findViewById(id);
      if (questionContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.question_not_found_viewStub;
      ViewStub questionNotFoundViewStub = rootView.findViewById(id);
      if (questionNotFoundViewStub == null) {
        break missingId;
      }

      id = R.id.question_refresh_swipeRefreshLayout;
      SwipeRefreshLayout questionRefreshSwipeRefreshLayout = rootView.findViewById(id);
      if (questionRefreshSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.question_rule_imageView;
      ImageView questionRuleImageView = rootView.findViewById(id);
      if (questionRuleImageView == null) {
        break missingId;
      }

      id = R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textView175;
      TextView textView175 = rootView.findViewById(id);
      if (textView175 == null) {
        break missingId;
      }

      id = R.id.textView178;
      TextView textView178 = rootView.findViewById(id);
      if (textView178 == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a missing child is reported before a
      // wrong root type, which would raise ClassCastException here.
      return new ActivityQuestionBinding((CoordinatorLayout) rootView, answerHintConstraintLayout,
          answerInputEditText, answerQuestionImageView, backImageView, clearPickImageImageView,
          constraintLayout23, constraintLayout24, goTopFloatingActionButton, imageView52,
          pickImageImageView, previewPickedImageConstraintLayout, previewPickedImageImageView,
          questionContentRecyclerView, questionNotFoundViewStub, questionRefreshSwipeRefreshLayout,
          questionRuleImageView, shareImageView, space, textView175, textView178);
    }
    // getResourceName returns the full package:type/entry name, so the message names the id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
