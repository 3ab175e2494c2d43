/*
 * Binds a candlestick drawn from a body view and a shadow view placed between a top and a bottom
 * guideline. Unlike the other bindings, inflate adds the layout's views straight into the given
 * parent and then binds the parent itself. That makes getRoot() the caller's container, not a
 * separate root view. bind finds the four children by id and throws with the first missing id's
 * name.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateLayoutCandlestickBinding implements ViewBinding {
  /**
   * Typed as a plain View, not a ConstraintLayout, so bind casts nothing and accepts any root that
   * holds the four ids.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bodyView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Guideline topGuideline;

  private TemplateLayoutCandlestickBinding(@NonNull View rootView, @NonNull View bodyView,
      @NonNull Guideline bottomGuideline, @NonNull View shadowView,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.bottomGuideline = bottomGuideline;
    this.shadowView = shadowView;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLayoutCandlestickBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not enforce non-null at run time, so this explicit check fails early
    // with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views become part of
    // parent right away.
    inflater.inflate(R.layout.template_layout_candlestick, parent);
    // Binding parent rather than a returned child means each lookup searches the whole container,
    // including any children it already had.
    return bind(parent);
  }

  @NonNull
  public static TemplateLayoutCandlestickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order: body, bottom guideline, shadow, top guideline; the first
      // failure decides the error message.
      id = R.id.body_view;
      View bodyView = rootView.findViewById(id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = rootView.findViewById(id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // rootView is passed through uncast, so for a binding made by inflate, getRoot() returns the
      // caller's parent.
      return new TemplateLayoutCandlestickBinding(rootView, bodyView, bottomGuideline, shadowView,
          topGuideline);
    }
    // The message names one id, e.g. bottom_guideline when the body is present but both guidelines
    // are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
