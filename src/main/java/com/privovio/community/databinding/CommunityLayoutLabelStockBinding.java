/*
 * Binds community_layout_label_stock, a ConstraintLayout root holding two text views and a button,
 * to typed fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each child by ID in field order and constructs the binding only when all of them are
 * found; otherwise it throws a NullPointerException naming the first absent ID. Because the
 * constructor is private, bind is the only path to an instance, so every field of a returned
 * binding is non-null.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutLabelStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelStockKeyTextView;

  /**
   * Declared as Button, so the view with this ID must be a Button or a subclass of it; any other
   * type fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final Button labelStockLabelButton;

  @NonNull
  public final TextView labelStockNameTextView;

  /**
   * Performs no checks; bind calls it only after every lookup has returned a view.
   */
  private CommunityLayoutLabelStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelStockKeyTextView, @NonNull Button labelStockLabelButton,
      @NonNull TextView labelStockNameTextView) {
    this.rootView = rootView;
    this.labelStockKeyTextView = labelStockKeyTextView;
    this.labelStockLabelButton = labelStockLabelButton;
    this.labelStockNameTextView = labelStockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLabelStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived LayoutParams and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLabelStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; parent only shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.community_layout_label_stock, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLabelStockBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // If both label_stock_label_button and label_stock_name_textView are missing, the break comes
    // at the button, so only its ID is reported.
    missingId: {
      id = R.id.label_stock_key_textView;
      TextView labelStockKeyTextView = rootView.findViewById(id);
      if (labelStockKeyTextView == null) {
        break missingId;
      }

      id = R.id.label_stock_label_button;
      Button labelStockLabelButton = rootView.findViewById(id);
      if (labelStockLabelButton == null) {
        break missingId;
      }

      id = R.id.label_stock_name_textView;
      TextView labelStockNameTextView = rootView.findViewById(id);
      if (labelStockNameTextView == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout is the last check; a root of another type fails
      // here with ClassCastException, after all three lookups.
      return new CommunityLayoutLabelStockBinding((ConstraintLayout) rootView,
          labelStockKeyTextView, labelStockLabelButton, labelStockNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
