/*
 * Binds the search-result title layout's root and its single TextView. Both inflate overloads
 * funnel into bind, which looks the view up by id. bind throws if the view is missing rather than
 * returning a binding with a null field.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

/**
 * View binding for layout_search_result_title (the header above the search results), included in
 * fragment_search; same form as the part's other bindings.
 */
public final class LayoutSearchResultTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchResultTextView;

  private LayoutSearchResultTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchResultTextView) {
    this.rootView = rootView;
    this.searchResultTextView = searchResultTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches manually afterwards, so bind receives the layout
    // root instead of the parent that inflate would return when attaching. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search_result_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchResultTitleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the throw below with id still holding
    // the missing view's id.
    missingId: {
      id = R.id.search_result_textView;
      TextView searchResultTextView = (TextView) rootView.findViewById(id);
      if (searchResultTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind requires the layout's root to be one.
      return new LayoutSearchResultTitleBinding((ConstraintLayout) rootView, searchResultTextView);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
