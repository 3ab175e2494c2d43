/*
 * Holds the name-column title cell's sort icon and title text for a ConstraintLayout root. inflate
 * creates the root and, if asked, adds it to the given parent, then calls bind. bind resolves the
 * two children by id in a fixed order. It fails fast with the missing id's resource name rather
 * than return a partly filled binding.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemPickStockRealtimeTitleNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateSortImageView;

  @NonNull
  public final TextView templateTitleTextView;

  private TemplateItemPickStockRealtimeTitleNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateSortImageView, @NonNull TextView templateTitleTextView) {
    this.rootView = rootView;
    this.templateSortImageView = templateSortImageView;
    this.templateTitleTextView = templateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent, so root layout attributes that need a parent
    // are not turned into params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned root the row view itself, not
    // the parent.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_title_name, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; the annotation allows null only when attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup searches rootView and its descendants, so a matching id elsewhere in the screen
      // does not satisfy it.
      id = R.id.template_sort_imageView;
      ImageView templateSortImageView = rootView.findViewById(id);
      if (templateSortImageView == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast adds one more precondition: the root must be that type, or
      // ClassCastException is thrown.
      return new TemplateItemPickStockRealtimeTitleNameBinding((ConstraintLayout) rootView,
          templateSortImageView, templateTitleTextView);
    }
    // id still holds the value of the failed lookup, e.g. template_title_textView when only the
    // title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
