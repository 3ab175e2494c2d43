/*
 * Gives typed access to the fragment_forum layout, including two included sub-layouts that are
 * wrapped in their own binding classes rather than exposed as raw views. bind finds each required
 * id under the ConstraintLayout root in order. For an included layout, it locates the include's
 * root view and passes it to that layout's own bind, which checks the children inside it. The
 * fragment binding is built only if every step succeeds.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

/**
 * A view binding representing the {@link R.layout#fragment_forum}.
 */
public final class FragmentForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, so the views inside the included layout are reached through this object's
   * own fields.
   */
  @NonNull
  public final LayoutCreateArticleInputCollapseBinding createCarticleInputInclude;

  @NonNull
  public final FrameLayout emptyListFrameLayout;

  @NonNull
  public final RecyclerView forumContentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout forumSwipeRefreshLayout;

  /**
   * Likewise a nested binding, for the layout included under loading_failed_layout.
   */
  @NonNull
  public final LayoutLoadingFailedBinding loadingFailedLayout;

  /**
   * Takes the nested bindings, not the raw include roots, so callers never cast the included views
   * themselves.
   */
  private FragmentForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCreateArticleInputCollapseBinding createCarticleInputInclude,
      @NonNull FrameLayout emptyListFrameLayout,
      @NonNull RecyclerView forumContentRecyclerView,
      @NonNull SwipeRefreshLayout forumSwipeRefreshLayout,
      @NonNull LayoutLoadingFailedBinding loadingFailedLayout) {
    this.rootView = rootView;
    this.createCarticleInputInclude = createCarticleInputInclude;
    this.emptyListFrameLayout = emptyListFrameLayout;
    this.forumContentRecyclerView = forumContentRecyclerView;
    this.forumSwipeRefreshLayout = forumSwipeRefreshLayout;
    this.loadingFailedLayout = loadingFailedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned and bound; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.create_carticle_input_include;
      // An include's id is applied to the included layout's root, so this lookup finds that root
      // view.
      View createCarticleInputInclude = rootView.findViewById(id);
      if (createCarticleInputInclude == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and throws its own exception if
      // one is missing, before empty_list_frameLayout or any later id is looked up here.
      LayoutCreateArticleInputCollapseBinding binding_createCarticleInputInclude = LayoutCreateArticleInputCollapseBinding.bind(createCarticleInputInclude);

      id = R.id.empty_list_frameLayout;
      FrameLayout emptyListFrameLayout = rootView.findViewById(id);
      if (emptyListFrameLayout == null) {
        break missingId;
      }

      id = R.id.forum_content_recyclerView;
      RecyclerView forumContentRecyclerView = rootView.findViewById(id);
      if (forumContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.forum_swipeRefreshLayout;
      SwipeRefreshLayout forumSwipeRefreshLayout = rootView.findViewById(id);
      if (forumSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.loading_failed_layout;
      View loadingFailedLayout = rootView.findViewById(id);
      if (loadingFailedLayout == null) {
        break missingId;
      }
      // As above, a missing view inside this include fails in the nested bind, after all earlier
      // ids here were already found.
      LayoutLoadingFailedBinding binding_loadingFailedLayout = LayoutLoadingFailedBinding.bind(loadingFailedLayout);

      return new FragmentForumBinding((ConstraintLayout) rootView,
          binding_createCarticleInputInclude, emptyListFrameLayout, forumContentRecyclerView,
          forumSwipeRefreshLayout, binding_loadingFailedLayout);
    }
    // Reached only when a top-level id here is missing; failures inside the included layouts throw
    // from their own bind calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
