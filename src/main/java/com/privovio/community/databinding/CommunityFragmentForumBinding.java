/*
 * Binds the forum layout: a RecyclerView inside a SwipeRefreshLayout, a no-auth block of
 * container, image, text, button and guideline, and a NestedScrollView. The root is itself the
 * container field, so bind sets that without a lookup and then resolves eight children by id in a
 * fixed order. inflate builds the tree and forwards its root to bind. The binding is created only
 * when every child is found; otherwise a NullPointerException names the first missing id.
 */
package com.privovio.community.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityFragmentForumBinding implements ViewBinding {
  /**
   * Returned by getRoot and set to the same object as forumContainerConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 文章列表頁面容器
   */
  @NonNull
  public final ConstraintLayout forumContainerConstraintLayout;

  @NonNull
  public final RecyclerView forumPostRecyclerView;

  @NonNull
  public final SwipeRefreshLayout forumPostSwipeRefreshLayout;

  @NonNull
  public final Button noAuthButton;

  /**
   * Both the list views and the no-auth views are required lookups, so the layout must contain all
   * of them at once for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout noAuthConstrainLayout;

  @NonNull
  public final Guideline noAuthGuideline;

  @NonNull
  public final ImageView noAuthImageView;

  @NonNull
  public final TextView noAuthTextView;

  @NonNull
  public final NestedScrollView noJoinNestedScrollView;

  private CommunityFragmentForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout forumContainerConstraintLayout,
      @NonNull RecyclerView forumPostRecyclerView,
      @NonNull SwipeRefreshLayout forumPostSwipeRefreshLayout, @NonNull Button noAuthButton,
      @NonNull ConstraintLayout noAuthConstrainLayout, @NonNull Guideline noAuthGuideline,
      @NonNull ImageView noAuthImageView, @NonNull TextView noAuthTextView,
      @NonNull NestedScrollView noJoinNestedScrollView) {
    this.rootView = rootView;
    this.forumContainerConstraintLayout = forumContainerConstraintLayout;
    this.forumPostRecyclerView = forumPostRecyclerView;
    this.forumPostSwipeRefreshLayout = forumPostSwipeRefreshLayout;
    this.noAuthButton = noAuthButton;
    this.noAuthConstrainLayout = noAuthConstrainLayout;
    this.noAuthGuideline = noAuthGuideline;
    this.noAuthImageView = noAuthImageView;
    this.noAuthTextView = noAuthTextView;
    this.noJoinNestedScrollView = noJoinNestedScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is done separately through addView;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.community_fragment_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentForumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The container is the root itself, so there is no id or null check; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout forumContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.forum_post_recyclerView;
      RecyclerView forumPostRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (forumPostRecyclerView == null) {
        break missingId;
      }

      id = R.id.forum_post_swipeRefreshLayout;
      // A view with this id but another type throws ClassCastException before the null check.
      SwipeRefreshLayout forumPostSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (forumPostSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.no_auth_button;
      Button noAuthButton = (Button) rootView.findViewById(id);
      if (noAuthButton == null) {
        break missingId;
      }

      id = R.id.no_auth_constrainLayout;
      ConstraintLayout noAuthConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (noAuthConstrainLayout == null) {
        break missingId;
      }

      id = R.id.no_auth_guideline;
      Guideline noAuthGuideline = (Guideline) rootView.findViewById(id);
      if (noAuthGuideline == null) {
        break missingId;
      }

      id = R.id.no_auth_imageView;
      ImageView noAuthImageView = (ImageView) rootView.findViewById(id);
      if (noAuthImageView == null) {
        break missingId;
      }

      id = R.id.no_auth_textView;
      TextView noAuthTextView = (TextView) rootView.findViewById(id);
      if (noAuthTextView == null) {
        break missingId;
      }

      id = R.id.no_join_nestedScrollView;
      NestedScrollView noJoinNestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (noJoinNestedScrollView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed, so every field handed to the constructor is
      // non-null.
      return new CommunityFragmentForumBinding((ConstraintLayout) rootView,
          forumContainerConstraintLayout, forumPostRecyclerView, forumPostSwipeRefreshLayout,
          noAuthButton, noAuthConstrainLayout, noAuthGuideline, noAuthImageView, noAuthTextView,
          noJoinNestedScrollView);
    }
    // The message names only the first missing id in lookup order, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
