/*
 * Binds the layout_article_not_found layout, holding its ConstraintLayout root together with one
 * image view and one text view. The inflate overloads build the tree and pass its root to bind,
 * which can also take an existing tree. bind finds the two children by id and builds the binding
 * only when both are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class LayoutArticleNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView50;

  private LayoutArticleNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView8, @NonNull TextView textView50) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
    this.textView50 = textView50;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for layout params but never attached here. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_article_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleNotFoundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is stored before each search, so a break leaves it naming the view that was not found.
    // For example, if imageView8 is present but textView50 is not, id ends as R.id.textView50.
    missingId: {
      id = R.id.imageView8;
      ImageView imageView8 = (ImageView) rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = (TextView) rootView.findViewById(id);
      if (textView50 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutArticleNotFoundBinding((ConstraintLayout) rootView, imageView8, textView50);
    }
    // This is reached only through a break. getResourceName turns the int id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
