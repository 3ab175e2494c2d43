/*
 * Binds the cover TextView and three ImageViews of the template_fragment_article_pictures layout
 * to public final fields. Both inflate overloads inflate the layout without attaching it, add the
 * root to the parent if asked, and then call bind. bind looks up the four views in order. It
 * either builds the binding, with the root cast to ConstraintLayout, or throws a
 * NullPointerException naming the first id it could not find.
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

/**
 * Every field is non-null in any instance, because the only construction path goes through bind's
 * checks.
 */
public final class TemplateFragmentArticlePicturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateCoverTextView;

  @NonNull
  public final ImageView templateFirstImageView;

  @NonNull
  public final ImageView templateSecondImageView;

  @NonNull
  public final ImageView templateThirdImageView;

  private TemplateFragmentArticlePicturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateCoverTextView, @NonNull ImageView templateFirstImageView,
      @NonNull ImageView templateSecondImageView, @NonNull ImageView templateThirdImageView) {
    this.rootView = rootView;
    this.templateCoverTextView = templateCoverTextView;
    this.templateFirstImageView = templateFirstImageView;
    this.templateSecondImageView = templateSecondImageView;
    this.templateThirdImageView = templateThirdImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentArticlePicturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not generated, so the caller has
    // to supply them when adding the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentArticlePicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root even when a parent is given; the
    // parent is used only to build layout params.
    View root = inflater.inflate(R.layout.template_fragment_article_pictures, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call fails, so always pass a parent
      // when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentArticlePicturesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      id = R.id.template_cover_textView;
      TextView templateCoverTextView = rootView.findViewById(id);
      if (templateCoverTextView == null) {
        break missingId;
      }

      // Each lookup is checked before the next one runs, so if both the first and third images are
      // missing, only the first image's id is reported.
      id = R.id.template_first_imageView;
      ImageView templateFirstImageView = rootView.findViewById(id);
      if (templateFirstImageView == null) {
        break missingId;
      }

      id = R.id.template_Second_imageView;
      ImageView templateSecondImageView = rootView.findViewById(id);
      if (templateSecondImageView == null) {
        break missingId;
      }

      id = R.id.template_third_imageView;
      ImageView templateThirdImageView = rootView.findViewById(id);
      if (templateThirdImageView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, otherwise
      // ClassCastException.
      return new TemplateFragmentArticlePicturesBinding((ConstraintLayout) rootView,
          templateCoverTextView, templateFirstImageView, templateSecondImageView,
          templateThirdImageView);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
