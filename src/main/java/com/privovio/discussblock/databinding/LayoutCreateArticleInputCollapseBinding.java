/*
 * Holds typed references to the views of the layout_create_article_input_collapse layout, so
 * callers don't have to look them up. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required child by id and packs the results into an instance
 * through the private constructor. bind can also be called on a tree inflated elsewhere. Every
 * field is final and set once, so an instance keeps pointing at the views it was bound to even if
 * the tree is later changed.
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
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class LayoutCreateArticleInputCollapseBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; in bind it is the same object that fills
   * forumInputConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText articleInputEditText;

  /**
   * A ConstraintLayout Group, which applies visibility changes to the views it references as one
   * unit; it is the only field here that the expand binding does not have.
   */
  @NonNull
  public final Group askQuestionGroup;

  @NonNull
  public final TextView askQuestionTextView;

  @NonNull
  public final ImageView createArticleImageView;

  @NonNull
  public final ImageView expandImageView;

  /**
   * Points at the root itself, not a child, because bind fills it by casting rootView rather than
   * by an id lookup.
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
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private LayoutCreateArticleInputCollapseBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText articleInputEditText, @NonNull Group askQuestionGroup,
      @NonNull TextView askQuestionTextView, @NonNull ImageView createArticleImageView,
      @NonNull ImageView expandImageView, @NonNull ConstraintLayout forumInputConstraintLayout,
      @NonNull ImageView pickImageImageView, @NonNull ImageView pickVideoImageView,
      @NonNull CoordinatorLayout snackbarCoodinatorLayout, @NonNull View view28) {
    this.rootView = rootView;
    this.articleInputEditText = articleInputEditText;
    this.askQuestionGroup = askQuestionGroup;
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
   * With no parent, layout_* attributes on the root are not turned into LayoutParams; the caller
   * must supply params when adding the view somewhere.
   */
  @NonNull
  public static LayoutCreateArticleInputCollapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateArticleInputCollapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout attributes become LayoutParams for that parent
    // type. The inflater is never allowed to attach, so it returns the layout root, not the
    // parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_create_article_input_collapse, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must contain every listed id; any missing view aborts
   * the whole bind, and no partial binding is returned.
   */
  @NonNull
  public static LayoutCreateArticleInputCollapseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup. For example, if article_input_editText is found but
      // ask_question_group is not, the break leaves id equal to R.id.ask_question_group, and the
      // error names that view.
      id = R.id.article_input_editText;
      EditText articleInputEditText = rootView.findViewById(id);
      if (articleInputEditText == null) {
        break missingId;
      }

      id = R.id.ask_question_group;
      Group askQuestionGroup = rootView.findViewById(id);
      if (askQuestionGroup == null) {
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

      // This cast runs only after the first five lookups succeed. A root of another type therefore
      // passes those checks and then fails here with a ClassCastException rather than the
      // missing-view error.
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

      return new LayoutCreateArticleInputCollapseBinding((ConstraintLayout) rootView,
          articleInputEditText, askQuestionGroup, askQuestionTextView, createArticleImageView,
          expandImageView, forumInputConstraintLayout, pickImageImageView, pickVideoImageView,
          snackbarCoodinatorLayout, view28);
    }
    // Turns the numeric id into its full resource name, of the form package:type/entry, for the
    // message; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
