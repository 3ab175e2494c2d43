/*
 * Binds the custom_group_item_add_stock_choose layout: a check box and a name text placed between
 * two guidelines on a ConstraintLayout root. inflate builds the tree, optionally attaches it to a
 * parent and calls bind, which requires all four views and throws naming the first missing one.
 * Guidelines are views in the tree too, so they are found and checked like the others.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class CustomGroupItemAddStockChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chooseCheckBox;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final Guideline startGuideline;

  private CustomGroupItemAddStockChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chooseCheckBox, @NonNull Guideline endGuideline,
      @NonNull TextView nameTextView, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.chooseCheckBox = chooseCheckBox;
    this.endGuideline = endGuideline;
    this.nameTextView = nameTextView;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGroupItemAddStockChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGroupItemAddStockChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root take layout parameters suited to that
    // parent even when it is never attached here.
    View root = inflater.inflate(R.layout.custom_group_item_add_stock_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGroupItemAddStockChooseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run check box, end guideline, name text, start guideline; if both guidelines were
    // missing, the message would name end_guideline because it is checked first.
    missingId: {
      id = R.id.choose_checkBox;
      CheckBox chooseCheckBox = rootView.findViewById(id);
      if (chooseCheckBox == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root cast is the last thing that
      // can fail.
      return new CustomGroupItemAddStockChooseBinding((ConstraintLayout) rootView, chooseCheckBox,
          endGuideline, nameTextView, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
