/*
 * Binds the launch screen's layout into one object with typed fields for two logo images, three
 * text views and four Guideline views that frame the logos. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves all nine children by id in a fixed order. It
 * throws NullPointerException with the resource name of the first missing child, and it builds the
 * object only when none are missing.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateAppAuthorNameTextView;

  /**
   * Guidelines are ConstraintLayout positioning helpers that other views constrain against. They
   * are bound like any other child, so each one must keep its id in the layout, or bind fails.
   */
  @NonNull
  public final Guideline templateAppLogoIconBottomGuidLine;

  /**
   * This is the ImageView between the app logo's top and bottom guidelines, judging by the field
   * names alone.
   */
  @NonNull
  public final ImageView templateAppLogoIconImageView;

  @NonNull
  public final Guideline templateAppLogoIconTopGuidLine;

  @NonNull
  public final TextView templateAppSloganTextView;

  /**
   * This guideline is looked up like the app logo guidelines and has the same failure rule.
   */
  @NonNull
  public final Guideline templateCmoneyLogoIconBottomGuidLine;

  @NonNull
  public final ImageView templateCmoneyLogoIconImageView;

  @NonNull
  public final Guideline templateCmoneyLogoIconTopGuidLine;

  @NonNull
  public final TextView templateCmoneySloganTextView;

  private TemplateActivityLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateAppAuthorNameTextView,
      @NonNull Guideline templateAppLogoIconBottomGuidLine,
      @NonNull ImageView templateAppLogoIconImageView,
      @NonNull Guideline templateAppLogoIconTopGuidLine,
      @NonNull TextView templateAppSloganTextView,
      @NonNull Guideline templateCmoneyLogoIconBottomGuidLine,
      @NonNull ImageView templateCmoneyLogoIconImageView,
      @NonNull Guideline templateCmoneyLogoIconTopGuidLine,
      @NonNull TextView templateCmoneySloganTextView) {
    this.rootView = rootView;
    this.templateAppAuthorNameTextView = templateAppAuthorNameTextView;
    this.templateAppLogoIconBottomGuidLine = templateAppLogoIconBottomGuidLine;
    this.templateAppLogoIconImageView = templateAppLogoIconImageView;
    this.templateAppLogoIconTopGuidLine = templateAppLogoIconTopGuidLine;
    this.templateAppSloganTextView = templateAppSloganTextView;
    this.templateCmoneyLogoIconBottomGuidLine = templateCmoneyLogoIconBottomGuidLine;
    this.templateCmoneyLogoIconImageView = templateCmoneyLogoIconImageView;
    this.templateCmoneyLogoIconTopGuidLine = templateCmoneyLogoIconTopGuidLine;
    this.templateCmoneySloganTextView = templateCmoneySloganTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the outermost ConstraintLayout that holds all nine bound children.
    return rootView;
  }

  @NonNull
  public static TemplateActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes are not applied, and the caller
    // must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes can be resolved against it. The
    // false flag keeps the layout root as the return value, which bind needs.
    View root = inflater.inflate(R.layout.template_activity_launch, parent, false);
    // A null parent here with attachToParent true causes a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityLaunchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // There are nine lookups, run in the order below. If only template_cmoney_slogan_textView is
      // absent, all eight earlier findViewById calls still run before the ninth fails, and the
      // message names that slogan view.
      id = R.id.template_app_author_name_textView;
      TextView templateAppAuthorNameTextView = rootView.findViewById(id);
      if (templateAppAuthorNameTextView == null) {
        break missingId;
      }

      // findViewById is generic, so a view with this id that is not a Guideline throws a
      // ClassCastException here rather than taking the missing-view path.
      id = R.id.template_app_logo_icon_bottom_guidLine;
      Guideline templateAppLogoIconBottomGuidLine = rootView.findViewById(id);
      if (templateAppLogoIconBottomGuidLine == null) {
        break missingId;
      }

      id = R.id.template_app_logo_icon_imageView;
      ImageView templateAppLogoIconImageView = rootView.findViewById(id);
      if (templateAppLogoIconImageView == null) {
        break missingId;
      }

      id = R.id.template_app_logo_icon_top_guidLine;
      Guideline templateAppLogoIconTopGuidLine = rootView.findViewById(id);
      if (templateAppLogoIconTopGuidLine == null) {
        break missingId;
      }

      id = R.id.template_app_slogan_textView;
      TextView templateAppSloganTextView = rootView.findViewById(id);
      if (templateAppSloganTextView == null) {
        break missingId;
      }

      id = R.id.template_cmoney_logo_icon_bottom_guidLine;
      Guideline templateCmoneyLogoIconBottomGuidLine = rootView.findViewById(id);
      if (templateCmoneyLogoIconBottomGuidLine == null) {
        break missingId;
      }

      id = R.id.template_cmoney_logo_icon_imageView;
      ImageView templateCmoneyLogoIconImageView = rootView.findViewById(id);
      if (templateCmoneyLogoIconImageView == null) {
        break missingId;
      }

      id = R.id.template_cmoney_logo_icon_top_guidLine;
      Guideline templateCmoneyLogoIconTopGuidLine = rootView.findViewById(id);
      if (templateCmoneyLogoIconTopGuidLine == null) {
        break missingId;
      }

      id = R.id.template_cmoney_slogan_textView;
      TextView templateCmoneySloganTextView = rootView.findViewById(id);
      if (templateCmoneySloganTextView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root other than a ConstraintLayout fails here after
      // all nine lookups have passed.
      return new TemplateActivityLaunchBinding((ConstraintLayout) rootView,
          templateAppAuthorNameTextView, templateAppLogoIconBottomGuidLine,
          templateAppLogoIconImageView, templateAppLogoIconTopGuidLine, templateAppSloganTextView,
          templateCmoneyLogoIconBottomGuidLine, templateCmoneyLogoIconImageView,
          templateCmoneyLogoIconTopGuidLine, templateCmoneySloganTextView);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
