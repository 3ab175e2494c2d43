/*
 * Wraps the stock-tag layout: a CardView root showing an image and a text label. inflate creates
 * the tree detached, attaches it to parent only when asked, and passes it to bind. bind finds both
 * children by ID and either returns the binding or throws naming the first ID it could not find.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

public final class ForumLayoutStockTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView stockTagImageView;

  @NonNull
  public final TextView stockTagTextView;

  private ForumLayoutStockTagBinding(@NonNull CardView rootView,
      @NonNull ImageView stockTagImageView, @NonNull TextView stockTagTextView) {
    this.rootView = rootView;
    this.stockTagImageView = stockTagImageView;
    this.stockTagTextView = stockTagTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutStockTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumLayoutStockTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new card rather than parent, while parent is still used
    // for layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_layout_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumLayoutStockTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up before the text, so if both are absent the exception names
      // stock_tag_imageView.
      id = R.id.stock_tag_imageView;
      ImageView stockTagImageView = rootView.findViewById(id);
      if (stockTagImageView == null) {
        break missingId;
      }

      id = R.id.stock_tag_textView;
      TextView stockTagTextView = rootView.findViewById(id);
      if (stockTagTextView == null) {
        break missingId;
      }

      // The cast to CardView runs only after both lookups succeed. A root of another type then
      // throws ClassCastException instead of the missing-ID message.
      return new ForumLayoutStockTagBinding((CardView) rootView, stockTagImageView, stockTagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
