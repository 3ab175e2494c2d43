/*
 * Gives typed access to the stock-tag chooser layout: a CardView root holding a cancel image and a
 * name text. Both inflate overloads end in bind. bind finds each child by ID once, then either
 * builds the instance or throws an exception naming the first ID it could not find.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

public final class ForumLayoutChooseStockTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView stockCancelImageView;

  @NonNull
  public final AppCompatTextView stockNameTextView;

  private ForumLayoutChooseStockTagBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView stockCancelImageView, @NonNull AppCompatTextView stockNameTextView
  ) {
    this.rootView = rootView;
    this.stockCancelImageView = stockCancelImageView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutChooseStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumLayoutChooseStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new view rather than the parent, while parent still
    // supplies layout params. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.forum_layout_choose_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumLayoutChooseStockTagBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null test, so a break leaves id holding the first absent
    // view. For example, if only the name text is missing, the message names stock_name_textView.
    missingId: {
      id = R.id.stock_cancel_imageView;
      AppCompatImageView stockCancelImageView = rootView.findViewById(id);
      if (stockCancelImageView == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      AppCompatTextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      // The root is cast to CardView, so a root of any other type throws ClassCastException even
      // after both lookups succeed.
      return new ForumLayoutChooseStockTagBinding((CardView) rootView, stockCancelImageView,
          stockNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
