/*
 * Binds the purchase-screen layout, whose root must be a ConstraintLayout, to thirteen typed final
 * fields so callers can reach its children without repeated lookups. Both inflate overloads end in
 * bind. bind finds each child by ID in a fixed order, stops at the first one that is absent and
 * reports its resource name, and only then builds the instance through the private constructor. An
 * instance therefore exists only when every field is non-null, and getRoot returns the same root
 * the children were found under.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBackImageView;

  @NonNull
  public final ImageView templateClauseImageview;

  @NonNull
  public final TextView templateDescriptionTextView;

  /**
   * Guideline is a ConstraintLayout positioning helper exposed like any child; changing its begin,
   * end or percent at run time moves the views constrained to it.
   */
  @NonNull
  public final Guideline templateIsInvalidGuideline;

  @NonNull
  public final ImageView templateMaskImageview;

  @NonNull
  public final Guideline templateMidGuideline;

  @NonNull
  public final TextView templatePriceDescriptionTextView;

  @NonNull
  public final TextView templatePriceOriginalTextView;

  @NonNull
  public final TextView templatePriceSaleTextView;

  /**
   * This is the AndroidX appcompat Toolbar, so the layout must declare that class or a subclass
   * under this ID; a framework Toolbar there fails the cast during bind.
   */
  @NonNull
  public final Toolbar templatePurchaseToolBar;

  @NonNull
  public final Button templateRecoverButton;

  @NonNull
  public final TextView templateTitleBarTextView;

  @NonNull
  public final Button templateUpgradeButton;

  /**
   * Arguments are positional and several share a type, so this order must match the call at the
   * end of bind; swapping two TextViews compiles but wires the wrong views.
   */
  private TemplateActivityPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBackImageView, @NonNull ImageView templateClauseImageview,
      @NonNull TextView templateDescriptionTextView, @NonNull Guideline templateIsInvalidGuideline,
      @NonNull ImageView templateMaskImageview, @NonNull Guideline templateMidGuideline,
      @NonNull TextView templatePriceDescriptionTextView,
      @NonNull TextView templatePriceOriginalTextView, @NonNull TextView templatePriceSaleTextView,
      @NonNull Toolbar templatePurchaseToolBar, @NonNull Button templateRecoverButton,
      @NonNull TextView templateTitleBarTextView, @NonNull Button templateUpgradeButton) {
    this.rootView = rootView;
    this.templateBackImageView = templateBackImageView;
    this.templateClauseImageview = templateClauseImageview;
    this.templateDescriptionTextView = templateDescriptionTextView;
    this.templateIsInvalidGuideline = templateIsInvalidGuideline;
    this.templateMaskImageview = templateMaskImageview;
    this.templateMidGuideline = templateMidGuideline;
    this.templatePriceDescriptionTextView = templatePriceDescriptionTextView;
    this.templatePriceOriginalTextView = templatePriceOriginalTextView;
    this.templatePriceSaleTextView = templatePriceSaleTextView;
    this.templatePurchaseToolBar = templatePurchaseToolBar;
    this.templateRecoverButton = templateRecoverButton;
    this.templateTitleBarTextView = templateTitleBarTextView;
    this.templateUpgradeButton = templateUpgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's XML layout parameters have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; passing parent with false still lets the inflater build
    // layout params for that container type, and the attach happens on the next line, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.template_activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so when a child is missing the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static TemplateActivityPurchaseBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one ends the block and is reported by ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that came back
      // null; e.g. if only the clause image is absent, the back-image check passes, id stays at
      // template_clause_imageview and that name goes into the message.
      id = R.id.template_back_imageView;
      // findViewById searches this view and its descendants and the result is cast to the local's
      // type, so a view with this ID but another class throws ClassCastException instead of
      // reaching the null check.
      ImageView templateBackImageView = rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_clause_imageview;
      ImageView templateClauseImageview = rootView.findViewById(id);
      if (templateClauseImageview == null) {
        break missingId;
      }

      id = R.id.template_description_textView;
      TextView templateDescriptionTextView = rootView.findViewById(id);
      if (templateDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.template_is_invalid_guideline;
      Guideline templateIsInvalidGuideline = rootView.findViewById(id);
      if (templateIsInvalidGuideline == null) {
        break missingId;
      }

      id = R.id.template_mask_imageview;
      ImageView templateMaskImageview = rootView.findViewById(id);
      if (templateMaskImageview == null) {
        break missingId;
      }

      id = R.id.template__mid_guideline;
      Guideline templateMidGuideline = rootView.findViewById(id);
      if (templateMidGuideline == null) {
        break missingId;
      }

      id = R.id.template_price_description_textView;
      TextView templatePriceDescriptionTextView = rootView.findViewById(id);
      if (templatePriceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.template_price_original_textView;
      TextView templatePriceOriginalTextView = rootView.findViewById(id);
      if (templatePriceOriginalTextView == null) {
        break missingId;
      }

      id = R.id.template_price_sale_textView;
      TextView templatePriceSaleTextView = rootView.findViewById(id);
      if (templatePriceSaleTextView == null) {
        break missingId;
      }

      id = R.id.template_purchase_toolBar;
      Toolbar templatePurchaseToolBar = rootView.findViewById(id);
      if (templatePurchaseToolBar == null) {
        break missingId;
      }

      id = R.id.template_recover_button;
      Button templateRecoverButton = rootView.findViewById(id);
      if (templateRecoverButton == null) {
        break missingId;
      }

      id = R.id.template_title_bar_textView;
      TextView templateTitleBarTextView = rootView.findViewById(id);
      if (templateTitleBarTextView == null) {
        break missingId;
      }

      id = R.id.template_upgrade_button;
      Button templateUpgradeButton = rootView.findViewById(id);
      if (templateUpgradeButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast happens here, after them, so
      // a non-ConstraintLayout root with every child present throws ClassCastException rather than
      // the missing-view error.
      return new TemplateActivityPurchaseBinding((ConstraintLayout) rootView, templateBackImageView,
          templateClauseImageview, templateDescriptionTextView, templateIsInvalidGuideline,
          templateMaskImageview, templateMidGuideline, templatePriceDescriptionTextView,
          templatePriceOriginalTextView, templatePriceSaleTextView, templatePurchaseToolBar,
          templateRecoverButton, templateTitleBarTextView, templateUpgradeButton);
    }
    // Turns the saved ID into its package:type/entry resource name; getResourceName itself throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
