/*
 * Binds the layout_create_article_input_expand layout the same way the collapse binding does.
 * inflate builds the tree, bind finds each required child by id, and the private constructor
 * stores them in final public fields. The set of views matches the collapse binding except that
 * there is no askQuestionGroup. Code that switches between the two layouts can use the shared
 * fields by the same names, but it must not expect the group here.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class LayoutCreateArticleInputExpandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText articleInputEditText;

  @NonNull
  public final TextView askQuestionTextView;

  @NonNull
  public final ImageView createArticleImageView;

  @NonNull
  public final ImageView expandImageView;

  /**
   * Same object as rootView, because bind fills it from a cast of the root rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout forumInputConstraintLayout;

  @NonNull
  public final ImageView pickImageImageView;

  @NonNull
  public final ImageView pickVideoImageView;

  @NonNull
  public final CoordinatorLayout snackbarCoodinatorLayout;

  @NonNull
  public final View view28;

  /**
   * Only bind calls this, after it has found every view, so no field is ever null.
   */
  private LayoutCreateArticleInputExpandBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText articleInputEditText, @NonNull TextView askQuestionTextView,
      @NonNull ImageView createArticleImageView, @NonNull ImageView expandImageView,
      @NonNull ConstraintLayout forumInputConstraintLayout, @NonNull ImageView pickImageImageView,
      @NonNull ImageView pickVideoImageView, @NonNull CoordinatorLayout snackbarCoodinatorLayout,
      @NonNull View view28) {
    this.rootView = rootView;
    this.articleInputEditText = articleInputEditText;
    this.askQuestionTextView = askQuestionTextView;
    this.createArticleImageView = createArticleImageView;
    this.expandImageView = expandImageView;
    this.forumInputConstraintLayout = forumInputConstraintLayout;
    this.pickImageImageView = pickImageImageView;
    this.pickVideoImageView = pickVideoImageView;
    this.snackbarCoodinatorLayout = snackbarCoodinatorLayout;
    this.view28 = view28;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are not applied until the caller
   * gives it LayoutParams.
   */
  @NonNull
  public static LayoutCreateArticleInputExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateArticleInputExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root itself; the parent
    // still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.layout_create_article_input_expand, parent, false);
    // Attaching by hand needs a non-null parent; a true flag with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and fails on the first absent one; rootView must also be
   * a ConstraintLayout.
   */
  @NonNull
  public static LayoutCreateArticleInputExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If, say, expand_imageView is the first view not found, id still holds
      // R.id.expand_imageView at the break, so that name is reported.
      id = R.id.article_input_editText;
      EditText articleInputEditText = rootView.findViewById(id);
      if (articleInputEditText == null) {
        break missingId;
      }

      id = R.id.ask_question_textView;
      TextView askQuestionTextView = rootView.findViewById(id);
      if (askQuestionTextView == null) {
        break missingId;
      }

      id = R.id.create_article_imageView;
      ImageView createArticleImageView = rootView.findViewById(id);
      if (createArticleImageView == null) {
        break missingId;
      }

      id = R.id.expand_imageView;
      ImageView expandImageView = rootView.findViewById(id);
      if (expandImageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes the four earlier lookups and then throws a
      // ClassCastException here.
      ConstraintLayout forumInputConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.pick_image_imageView;
      ImageView pickImageImageView = rootView.findViewById(id);
      if (pickImageImageView == null) {
        break missingId;
      }

      id = R.id.pick_video_imageView;
      ImageView pickVideoImageView = rootView.findViewById(id);
      if (pickVideoImageView == null) {
        break missingId;
      }

      id = R.id.snackbar_coodinatorLayout;
      CoordinatorLayout snackbarCoodinatorLayout = rootView.findViewById(id);
      if (snackbarCoodinatorLayout == null) {
        break missingId;
      }

      id = R.id.view28;
      View view28 = rootView.findViewById(id);
      if (view28 == null) {
        break missingId;
      }

      return new LayoutCreateArticleInputExpandBinding((ConstraintLayout) rootView,
          articleInputEditText, askQuestionTextView, createArticleImageView, expandImageView,
          forumInputConstraintLayout, pickImageImageView, pickVideoImageView, snackbarCoodinatorLayout,
          view28);
    }
    // Looked up only after a failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
