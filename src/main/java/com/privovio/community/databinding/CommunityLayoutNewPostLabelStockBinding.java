/*
 * Binds a ConstraintLayout layout holding a touch view, a nested container, a name text and a
 * trend image. A root from inflate or from the caller goes through bind. bind resolves four ids in
 * order and either builds the holder or throws with the resource name of the first id not found.
 * Once built, the binding only holds these references.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutNewPostLabelStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so it accepts any widget with this id, while the other three lookups
   * cast and can fail on a type mismatch.
   */
  @NonNull
  public final View cancelLabelStockTouchView;

  @NonNull
  public final ConstraintLayout labelStockContainerConstraintLayout;

  @NonNull
  public final TextView labelStockNameTextView;

  @NonNull
  public final ImageView labelStockTrendImageView;

  private CommunityLayoutNewPostLabelStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelLabelStockTouchView,
      @NonNull ConstraintLayout labelStockContainerConstraintLayout,
      @NonNull TextView labelStockNameTextView, @NonNull ImageView labelStockTrendImageView) {
    this.rootView = rootView;
    this.cancelLabelStockTouchView = cancelLabelStockTouchView;
    this.labelStockContainerConstraintLayout = labelStockContainerConstraintLayout;
    this.labelStockNameTextView = labelStockNameTextView;
    this.labelStockTrendImageView = labelStockTrendImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutNewPostLabelStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutNewPostLabelStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams for it, while attach false keeps the
    // return value as the layout root that bind expects.
    View root = inflater.inflate(R.layout.community_layout_new_post_label_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutNewPostLabelStockBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_label_stock_touch_view;
      View cancelLabelStockTouchView = rootView.findViewById(id);
      if (cancelLabelStockTouchView == null) {
        break missingId;
      }

      id = R.id.label_stock_container_constraintLayout;
      // findViewById also matches the root itself, so this resolves to the root if the root
      // carries this id.
      ConstraintLayout labelStockContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (labelStockContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.label_stock_name_textView;
      TextView labelStockNameTextView = (TextView) rootView.findViewById(id);
      if (labelStockNameTextView == null) {
        break missingId;
      }

      id = R.id.label_stock_trend_imageView;
      ImageView labelStockTrendImageView = (ImageView) rootView.findViewById(id);
      if (labelStockTrendImageView == null) {
        break missingId;
      }

      // The root is cast as well; a top element of another type throws ClassCastException.
      return new CommunityLayoutNewPostLabelStockBinding((ConstraintLayout) rootView,
          cancelLabelStockTouchView, labelStockContainerConstraintLayout, labelStockNameTextView,
          labelStockTrendImageView);
    }
    // Example: if label_stock_name_textView is absent, two lookups pass, the third breaks out, and
    // the message ends in ':id/label_stock_name_textView'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
