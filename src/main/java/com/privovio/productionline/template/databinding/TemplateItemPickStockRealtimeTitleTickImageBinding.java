/*
 * Binds the title cell for the tick-image column, whose only required child is a title text view.
 * inflate creates the ConstraintLayout-rooted tree and bind confirms that text view exists before
 * building the holder. A missing view ends in a NullPointerException that carries the id's
 * resource name.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemPickStockRealtimeTitleTickImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference; the root itself is reached through getRoot().
   */
  @NonNull
  public final TextView templateTitleTextView;

  private TemplateItemPickStockRealtimeTitleTickImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateTitleTextView) {
    this.rootView = rootView;
    this.templateTitleTextView = templateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleTickImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleTickImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is always the layout's own root, which bind can
    // cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_title_tick_image, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleTickImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      // Reached only after the title view is found; the root must also be a ConstraintLayout for
      // the cast to succeed.
      return new TemplateItemPickStockRealtimeTitleTickImageBinding((ConstraintLayout) rootView,
          templateTitleTextView);
    }
    // With a single lookup, a failure always names template_title_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
