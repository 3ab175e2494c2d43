/*
 * Binds the stock tag layout: a ConstraintLayout root holding a name TextView and a trend
 * ImageView. inflate passes the new root to bind, which finds both ids in order and either returns
 * a binding holding both or throws, naming the first one missing.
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

public final class CommunityLayoutStockTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stockTagNameTextView;

  @NonNull
  public final ImageView stockTagTrendImageView;

  private CommunityLayoutStockTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stockTagNameTextView, @NonNull ImageView stockTagTrendImageView) {
    this.rootView = rootView;
    this.stockTagNameTextView = stockTagNameTextView;
    this.stockTagTrendImageView = stockTagTrendImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached, so the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of the parent, so bind always gets the
    // right view; attaching is left to the next step.
    View root = inflater.inflate(R.layout.community_layout_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both lookups must succeed before a binding is created, and the fields then stay fixed.
   */
  @NonNull
  public static CommunityLayoutStockTagBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // If the name view is missing, this id is reported and the trend view is never searched for.
      id = R.id.stockTag_name_textView;
      TextView stockTagNameTextView = rootView.findViewById(id);
      if (stockTagNameTextView == null) {
        break missingId;
      }

      id = R.id.stockTag_trend_imageView;
      ImageView stockTagTrendImageView = rootView.findViewById(id);
      if (stockTagTrendImageView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new CommunityLayoutStockTagBinding((ConstraintLayout) rootView, stockTagNameTextView,
          stockTagTrendImageView);
    }
    // Reports the missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
