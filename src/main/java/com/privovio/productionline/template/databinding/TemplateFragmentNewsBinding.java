/*
 * Wraps the news layout in a typed holder. inflate builds the tree from the layout resource, and
 * bind looks up six views by ID: two text views, a Group, a Button, a RecyclerView and a
 * SwipeRefreshLayout. bind throws as soon as one is absent, so a binding only exists when all six
 * were found. Callers then reach those views through the public fields and show the tree through
 * getRoot, without further findViewById calls.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateNewsEmptyInfoTextView;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view it
   * references, so one call shows or hides that whole set. Which views it references is set in the
   * layout, not in this class.
   */
  @NonNull
  public final Group templateNewsFetchErrorGroup;

  @NonNull
  public final TextView templateNewsFetchErrorInfoTextView;

  @NonNull
  public final Button templateNewsReFetchButton;

  @NonNull
  public final RecyclerView templateNewsRecyclerView;

  /**
   * Bound with its own type, so refresh-specific methods such as setOnRefreshListener and
   * setRefreshing are reachable without a cast.
   */
  @NonNull
  public final SwipeRefreshLayout templateNewsSwipeRefreshLayout;

  private TemplateFragmentNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateNewsEmptyInfoTextView, @NonNull Group templateNewsFetchErrorGroup,
      @NonNull TextView templateNewsFetchErrorInfoTextView,
      @NonNull Button templateNewsReFetchButton,
      @NonNull RecyclerView templateNewsRecyclerView,
      @NonNull SwipeRefreshLayout templateNewsSwipeRefreshLayout) {
    this.rootView = rootView;
    this.templateNewsEmptyInfoTextView = templateNewsEmptyInfoTextView;
    this.templateNewsFetchErrorGroup = templateNewsFetchErrorGroup;
    this.templateNewsFetchErrorInfoTextView = templateNewsFetchErrorInfoTextView;
    this.templateNewsReFetchButton = templateNewsReFetchButton;
    this.templateNewsRecyclerView = templateNewsRecyclerView;
    this.templateNewsSwipeRefreshLayout = templateNewsSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given here, so the root tag's layout_width and layout_height are not turned into
   * LayoutParams on the returned view.
   */
  @NonNull
  public static TemplateFragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; it only uses parent for layout parameters. The view is added by
   * hand when attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static TemplateFragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it holds the ID that failed. For example, if
    // template_news_recyclerView were absent, the first four lookups would succeed, id would hold
    // its ID, and the exception would name it.
    missingId: {
      id = R.id.template_news_empty_info_textView;
      TextView templateNewsEmptyInfoTextView = rootView.findViewById(id);
      if (templateNewsEmptyInfoTextView == null) {
        break missingId;
      }

      id = R.id.template_news_fetch_error_group;
      Group templateNewsFetchErrorGroup = rootView.findViewById(id);
      if (templateNewsFetchErrorGroup == null) {
        break missingId;
      }

      id = R.id.template_news_fetch_error_info_textView;
      TextView templateNewsFetchErrorInfoTextView = rootView.findViewById(id);
      if (templateNewsFetchErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.template_news_re_fetch_button;
      Button templateNewsReFetchButton = rootView.findViewById(id);
      if (templateNewsReFetchButton == null) {
        break missingId;
      }

      id = R.id.template_news_recyclerView;
      RecyclerView templateNewsRecyclerView = rootView.findViewById(id);
      if (templateNewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.template_news_swipeRefreshLayout;
      SwipeRefreshLayout templateNewsSwipeRefreshLayout = rootView.findViewById(id);
      if (templateNewsSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new TemplateFragmentNewsBinding((ConstraintLayout) rootView,
          templateNewsEmptyInfoTextView, templateNewsFetchErrorGroup,
          templateNewsFetchErrorInfoTextView, templateNewsReFetchButton, templateNewsRecyclerView,
          templateNewsSwipeRefreshLayout);
    }
    // Converts the failed numeric ID into its resource name, so the message shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
