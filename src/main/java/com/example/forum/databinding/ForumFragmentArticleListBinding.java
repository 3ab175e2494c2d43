/*
 * Binds the article-list fragment's layout to typed references for nine required views plus the
 * root. The inflate overloads create the view tree and pass its root to bind. bind looks each view
 * up in a fixed order and either returns a complete holder or throws, naming the first id it could
 * not find.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;
import com.example.forum.view.customview.TextMovableButton;
import com.example.forum.view.forum.OverScrollLayout;

/**
 * Instances come only from bind through the private constructor. Each public field is a final
 * reference to a view found inside the root.
 */
public final class ForumFragmentArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout articleSwipeRefreshLayout;

  @NonNull
  public final RecyclerView forumRecyclerView;

  @NonNull
  public final TextMovableButton newPostButton;

  @NonNull
  public final Button noAuthButton;

  @NonNull
  public final ConstraintLayout noAuthConstraintLayout;

  /**
   * A Guideline is a constraint helper, yet bind still requires it, so deleting it from the layout
   * makes binding fail.
   */
  @NonNull
  public final Guideline noAuthGuideline;

  @NonNull
  public final ImageView noAuthImageView;

  @NonNull
  public final TextView noAuthTextView;

  @NonNull
  public final OverScrollLayout overScrollLayout;

  /**
   * Arguments are positional and must stay in the order bind passes them. The two ConstraintLayout
   * references, the root and noAuthConstraintLayout, can be swapped without any compile error.
   */
  private ForumFragmentArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout articleSwipeRefreshLayout,
      @NonNull RecyclerView forumRecyclerView, @NonNull TextMovableButton newPostButton,
      @NonNull Button noAuthButton, @NonNull ConstraintLayout noAuthConstraintLayout,
      @NonNull Guideline noAuthGuideline, @NonNull ImageView noAuthImageView,
      @NonNull TextView noAuthTextView, @NonNull OverScrollLayout overScrollLayout) {
    this.rootView = rootView;
    this.articleSwipeRefreshLayout = articleSwipeRefreshLayout;
    this.forumRecyclerView = forumRecyclerView;
    this.newPostButton = newPostButton;
    this.noAuthButton = noAuthButton;
    this.noAuthConstraintLayout = noAuthConstraintLayout;
    this.noAuthGuideline = noAuthGuideline;
    this.noAuthImageView = noAuthImageView;
    this.noAuthTextView = noAuthTextView;
    this.overScrollLayout = overScrollLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumFragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the root element are not applied until the caller
    // attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumFragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to generate LayoutParams, and attachToRoot is false.
    // Attachment happens below, so the call returns the layout's own root.
    View root = inflater.inflate(R.layout.forum_fragment_article_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumFragmentArticleListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing, keeping its id.
    int id;
    // Each lookup stores its id first, so after a break, id names the view that was missing.
    missingId: {
      id = R.id.article_swipeRefreshLayout;
      SwipeRefreshLayout articleSwipeRefreshLayout = rootView.findViewById(id);
      if (articleSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.forum_recyclerView;
      RecyclerView forumRecyclerView = rootView.findViewById(id);
      if (forumRecyclerView == null) {
        break missingId;
      }

      id = R.id.new_post_button;
      // The lookup is typed to the app's own button class. A stock Button carrying this id would
      // throw ClassCastException on assignment.
      TextMovableButton newPostButton = rootView.findViewById(id);
      if (newPostButton == null) {
        break missingId;
      }

      id = R.id.no_auth_button;
      Button noAuthButton = rootView.findViewById(id);
      if (noAuthButton == null) {
        break missingId;
      }

      id = R.id.no_auth_constraintLayout;
      ConstraintLayout noAuthConstraintLayout = rootView.findViewById(id);
      if (noAuthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.no_auth_guideline;
      Guideline noAuthGuideline = rootView.findViewById(id);
      if (noAuthGuideline == null) {
        break missingId;
      }

      id = R.id.no_auth_imageView;
      ImageView noAuthImageView = rootView.findViewById(id);
      if (noAuthImageView == null) {
        break missingId;
      }

      id = R.id.no_auth_textView;
      TextView noAuthTextView = rootView.findViewById(id);
      if (noAuthTextView == null) {
        break missingId;
      }

      id = R.id.overScrollLayout;
      OverScrollLayout overScrollLayout = rootView.findViewById(id);
      if (overScrollLayout == null) {
        break missingId;
      }

      // A root view that is not a ConstraintLayout fails this cast only after all nine lookups
      // have succeeded.
      return new ForumFragmentArticleListBinding((ConstraintLayout) rootView,
          articleSwipeRefreshLayout, forumRecyclerView, newPostButton, noAuthButton,
          noAuthConstraintLayout, noAuthGuideline, noAuthImageView, noAuthTextView, overScrollLayout);
    }
    // This is reached only by a break. If both no_auth_button and no_auth_textView are absent, the
    // message names no_auth_button, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
