/*
 * Binds the layout R.layout.forum_activity_new_article, a ConstraintLayout root with nine required
 * child views, including project widgets and a FlexboxLayout. Control starts in either inflate
 * overload, which inflates the resource and delegates to bind. bind checks the nine ids in
 * declaration order and returns a fully populated binding, or throws naming the first id it could
 * not resolve. Every field is final and assigned once in the private constructor.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;
import com.example.forum.view.customview.PublishButton;
import com.example.forum.view.forum.MultipleImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class ForumActivityNewArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addPictureTextView;

  @NonNull
  public final AppCompatEditText articleEditText;

  /**
   * Declared as the project's MultipleImageView, so the view under article_multipleImageView must
   * be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final MultipleImageView articleMultipleImageView;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * Same typing rule as the other custom widgets: the layout must declare a PublishButton, or a
   * subclass, under publish_button.
   */
  @NonNull
  public final PublishButton publishButton;

  @NonNull
  public final FlexboxLayout stockTagsFlexboxLayout;

  @NonNull
  public final AppCompatTextView tagStockButtonTextView;

  @NonNull
  public final AppCompatTextView takePhotoButtonTextView;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar; a layout that declares the
   * framework Toolbar under this id fails the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ForumActivityNewArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addPictureTextView,
      @NonNull AppCompatEditText articleEditText,
      @NonNull MultipleImageView articleMultipleImageView,
      @NonNull AppCompatImageView backImageView, @NonNull PublishButton publishButton,
      @NonNull FlexboxLayout stockTagsFlexboxLayout,
      @NonNull AppCompatTextView tagStockButtonTextView,
      @NonNull AppCompatTextView takePhotoButtonTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addPictureTextView = addPictureTextView;
    this.articleEditText = articleEditText;
    this.articleMultipleImageView = articleMultipleImageView;
    this.backImageView = backImageView;
    this.publishButton = publishButton;
    this.stockTagsFlexboxLayout = stockTagsFlexboxLayout;
    this.tagStockButtonTextView = tagStockButtonTextView;
    this.takePhotoButtonTextView = takePhotoButtonTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumActivityNewArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumActivityNewArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params without attaching; a
    // null parent combined with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.forum_activity_new_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumActivityNewArticleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it still identifies which required view
    // was missing for the message below.
    int id;
    missingId: {
      id = R.id.add_picture_textView;
      AppCompatTextView addPictureTextView = rootView.findViewById(id);
      if (addPictureTextView == null) {
        break missingId;
      }

      id = R.id.article_editText;
      AppCompatEditText articleEditText = rootView.findViewById(id);
      if (articleEditText == null) {
        break missingId;
      }

      id = R.id.article_multipleImageView;
      MultipleImageView articleMultipleImageView = rootView.findViewById(id);
      if (articleMultipleImageView == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      AppCompatImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // Custom widgets go through the same generic findViewById, so a type mismatch surfaces here
      // as ClassCastException rather than through the missing-id path.
      id = R.id.publish_button;
      PublishButton publishButton = rootView.findViewById(id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.stock_tags_flexboxLayout;
      FlexboxLayout stockTagsFlexboxLayout = rootView.findViewById(id);
      if (stockTagsFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.tag_stock_button_textView;
      AppCompatTextView tagStockButtonTextView = rootView.findViewById(id);
      if (tagStockButtonTextView == null) {
        break missingId;
      }

      id = R.id.take_photo_button_textView;
      AppCompatTextView takePhotoButtonTextView = rootView.findViewById(id);
      if (takePhotoButtonTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ForumActivityNewArticleBinding((ConstraintLayout) rootView, addPictureTextView,
          articleEditText, articleMultipleImageView, backImageView, publishButton,
          stockTagsFlexboxLayout, tagStockButtonTextView, takePhotoButtonTextView, toolbar);
    }
    // The resource name, in package:type/entry form, makes the message point at the exact layout
    // entry instead of a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
