/*
 * Binds the activity_search layout, whose ConstraintLayout root doubles as the search container
 * and holds a fragment container view, a toolbar and a toolbar title. bind takes the root itself
 * as one field, looks up the other three by ID and throws on the first one missing. inflate only
 * builds the tree before calling bind.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout searchContainerConstraintLayout;

  @NonNull
  public final FragmentContainerView searchFragmentContainerView;

  @NonNull
  public final Toolbar searchToolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchContainerConstraintLayout,
      @NonNull FragmentContainerView searchFragmentContainerView, @NonNull Toolbar searchToolbar,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.searchContainerConstraintLayout = searchContainerConstraintLayout;
    this.searchFragmentContainerView = searchFragmentContainerView;
    this.searchToolbar = searchToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding is done by this method through parent.addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is the container itself, so no lookup or ID is needed; this cast runs before any
      // lookup, so a root of another type throws ClassCastException before any missing ID is
      // checked.
      ConstraintLayout searchContainerConstraintLayout = (ConstraintLayout) rootView;

      // id is first set here, and every break below comes after an assignment, so the throw never
      // reads an unset id.
      id = R.id.search_fragmentContainerView;
      FragmentContainerView searchFragmentContainerView = rootView.findViewById(id);
      if (searchFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.search_toolbar;
      Toolbar searchToolbar = rootView.findViewById(id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as the container field.
      return new ActivitySearchBinding((ConstraintLayout) rootView,
          searchContainerConstraintLayout, searchFragmentContainerView, searchToolbar,
          toolbarTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
