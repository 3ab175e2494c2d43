/*
 * Holds typed references to the views of the activity_article layout, whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or call bind on a view that already contains the layout. bind finds
 * each required view by id and passes them all to the private constructor, so a binding exists
 * only when every view was found; otherwise bind throws NullPointerException. getRoot returns the
 * top-level view for the caller to place on screen.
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

/**
 * Immutable once built: every field is final and set once by the constructor, and only bind calls
 * the constructor.
 */
public final class ActivityArticleBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose covariant return type gives callers a
   * CoordinatorLayout without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText articleInputEditText;

  /**
   * Points at the stub itself; once the stub is inflated, Android swaps it in the hierarchy for
   * the inflated layout, so this field then refers to a view that is no longer on screen.
   */
  @NonNull
  public final ViewStub articleNotFoundViewStub;

  @NonNull
  public final SwipeRefreshLayout articleRefreshSwipeRefreshLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView clearPickImageImageView;

  @NonNull
  public final ConstraintLayout constraintLayout21;

  @NonNull
  public final ConstraintLayout constraintLayout22;

  /**
   * Declared with its material subclass type, so callers reach ExtendedFloatingActionButton
   * methods without casting.
   */
  @NonNull
  public final ExtendedFloatingActionButton goTopFloatingActionButton;

  @NonNull
  public final ImageView pickImageImageView;

  @NonNull
  public final ConstraintLayout previewPickedImageConstraintLayout;

  @NonNull
  public final ImageView previewPickedImageImageView;

  @NonNull
  public final ImageView replyArticleImageView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final RecyclerView singleArticleContentRecyclerView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textView202;

  /**
   * Private, so a binding can only come from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityArticleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText articleInputEditText, @NonNull ViewStub articleNotFoundViewStub,
      @NonNull SwipeRefreshLayout articleRefreshSwipeRefreshLayout,
      @NonNull ImageView backImageView, @NonNull ImageView clearPickImageImageView,
      @NonNull ConstraintLayout constraintLayout21, @NonNull ConstraintLayout constraintLayout22,
      @NonNull ExtendedFloatingActionButton goTopFloatingActionButton,
      @NonNull ImageView pickImageImageView,
      @NonNull ConstraintLayout previewPickedImageConstraintLayout,
      @NonNull ImageView previewPickedImageImageView, @NonNull ImageView replyArticleImageView,
      @NonNull ImageView shareImageView,
      @NonNull RecyclerView singleArticleContentRecyclerView, @NonNull Space space,
      @NonNull TextView textView202) {
    this.rootView = rootView;
    this.articleInputEditText = articleInputEditText;
    this.articleNotFoundViewStub = articleNotFoundViewStub;
    this.articleRefreshSwipeRefreshLayout = articleRefreshSwipeRefreshLayout;
    this.backImageView = backImageView;
    this.clearPickImageImageView = clearPickImageImageView;
    this.constraintLayout21 = constraintLayout21;
    this.constraintLayout22 = constraintLayout22;
    this.goTopFloatingActionButton = goTopFloatingActionButton;
    this.pickImageImageView = pickImageImageView;
    this.previewPickedImageConstraintLayout = previewPickedImageConstraintLayout;
    this.previewPickedImageImageView = previewPickedImageImageView;
    this.replyArticleImageView = replyArticleImageView;
    this.shareImageView = shareImageView;
    this.singleArticleContentRecyclerView = singleArticleContentRecyclerView;
    this.space = space;
    this.textView202 = textView202;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies the root's layout
    // params and the view is not added twice; attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      // attachToParent may only be true with a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding is identical whichever inflate overload was used, because both end here with the
    // same root view.
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so after a break the variable still names the
    // missing view. For example, if back_imageView is absent, the three lookups before it succeed
    // and id holds R.id.back_imageView.
    missingId: {
      id = R.id.article_input_editText;
      // findViewById searches rootView and all its descendants, and also matches rootView itself
      // if it carries the id.
      EditText articleInputEditText = rootView.findViewById(id);
      if (articleInputEditText == null) {
        break missingId;
      }

      id = R.id.article_not_found_viewStub;
      ViewStub articleNotFoundViewStub = rootView.findViewById(id);
      if (articleNotFoundViewStub == null) {
        break missingId;
      }

      id = R.id.article_refresh_swipeRefreshLayout;
      SwipeRefreshLayout articleRefreshSwipeRefreshLayout = rootView.findViewById(id);
      if (articleRefreshSwipeRefreshLayout == null) {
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

      id = R.id.constraintLayout21;
      ConstraintLayout constraintLayout21 = rootView.findViewById(id);
      if (constraintLayout21 == null) {
        break missingId;
      }

      id = R.id.constraintLayout22;
      ConstraintLayout constraintLayout22 = rootView.findViewById(id);
      if (constraintLayout22 == null) {
        break missingId;
      }

      id = R.id.go_top_floatingActionButton;
      ExtendedFloatingActionButton goTopFloatingActionButton = rootView.findViewById(id);
      if (goTopFloatingActionButton == null) {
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

      id = R.id.reply_article_imageView;
      ImageView replyArticleImageView = rootView.findViewById(id);
      if (replyArticleImageView == null) {
        break missingId;
      }

      id = R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.single_article_content_recyclerView;
      RecyclerView singleArticleContentRecyclerView = rootView.findViewById(id);
      if (singleArticleContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textView202;
      TextView textView202 = rootView.findViewById(id);
      if (textView202 == null) {
        break missingId;
      }

      // The cast needs the root to be a CoordinatorLayout; calling bind on a view of another type
      // that holds these ids throws ClassCastException here, after every lookup has succeeded.
      return new ActivityArticleBinding((CoordinatorLayout) rootView, articleInputEditText,
          articleNotFoundViewStub, articleRefreshSwipeRefreshLayout, backImageView,
          clearPickImageImageView, constraintLayout21, constraintLayout22,
          goTopFloatingActionButton, pickImageImageView, previewPickedImageConstraintLayout,
          previewPickedImageImageView, replyArticleImageView, shareImageView,
          singleArticleContentRecyclerView, space, textView202);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between layout and binding fails here, at bind time, instead of as a null
    // dereference later in the activity.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
