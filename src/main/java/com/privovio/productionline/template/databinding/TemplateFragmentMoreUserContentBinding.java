/*
 * Maps the user-content layout onto a holder of thirteen typed views plus its ConstraintLayout
 * root. inflate creates the view tree from the layout resource and passes it to bind. bind fetches
 * every view by ID in a fixed sequence and stops at the first one absent, so a binding that gets
 * built has every field set. The fields keep the references found at bind time and are not looked
 * up again later. getRoot gives the top view to show.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentMoreUserContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateAccountTitleTextView;

  @NonNull
  public final TextView templateAuthorityTextView;

  @NonNull
  public final TextView templateAuthorityTitleTextView;

  @NonNull
  public final TextView templateExpiredTextView;

  @NonNull
  public final TextView templateExpiredTitleTextView;

  @NonNull
  public final TextView templateMoreAccountTextView;

  /**
   * Declared as an ImageView, not a Button. Only ImageView and View methods, such as
   * setOnClickListener, can be called on it without a cast.
   */
  @NonNull
  public final ImageView templateMoreLogoutButton;

  @NonNull
  public final TextView templateMoreNickNameTextView;

  @NonNull
  public final ImageView templateMoreUserProfileImageView;

  @NonNull
  public final TextView templateNickNameTitleTextView;

  @NonNull
  public final Button templateUpgradeButton;

  /**
   * Found by its own ID inside the tree. It is a different field from rootView, which holds the
   * view that bind was given.
   */
  @NonNull
  public final ConstraintLayout templateUserProfileConstrainLayout;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing and only anchors constraints. The
   * field gives code access to it, for example to move it with setGuidelinePercent.
   */
  @NonNull
  public final Guideline templateVerticalGuideLine1;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private TemplateFragmentMoreUserContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateAccountTitleTextView,
      @NonNull TextView templateAuthorityTextView,
      @NonNull TextView templateAuthorityTitleTextView,
      @NonNull TextView templateExpiredTextView,
      @NonNull TextView templateExpiredTitleTextView,
      @NonNull TextView templateMoreAccountTextView,
      @NonNull ImageView templateMoreLogoutButton,
      @NonNull TextView templateMoreNickNameTextView,
      @NonNull ImageView templateMoreUserProfileImageView,
      @NonNull TextView templateNickNameTitleTextView,
      @NonNull Button templateUpgradeButton,
      @NonNull ConstraintLayout templateUserProfileConstrainLayout,
      @NonNull Guideline templateVerticalGuideLine1) {
    this.rootView = rootView;
    this.templateAccountTitleTextView = templateAccountTitleTextView;
    this.templateAuthorityTextView = templateAuthorityTextView;
    this.templateAuthorityTitleTextView = templateAuthorityTitleTextView;
    this.templateExpiredTextView = templateExpiredTextView;
    this.templateExpiredTitleTextView = templateExpiredTitleTextView;
    this.templateMoreAccountTextView = templateMoreAccountTextView;
    this.templateMoreLogoutButton = templateMoreLogoutButton;
    this.templateMoreNickNameTextView = templateMoreNickNameTextView;
    this.templateMoreUserProfileImageView = templateMoreUserProfileImageView;
    this.templateNickNameTitleTextView = templateNickNameTitleTextView;
    this.templateUpgradeButton = templateUpgradeButton;
    this.templateUserProfileConstrainLayout = templateUserProfileConstrainLayout;
    this.templateVerticalGuideLine1 = templateVerticalGuideLine1;
  }

  /**
   * Returns the same top view on every call. When the binding was inflated without attaching, this
   * is the view the caller must add to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams from. The layout_width and
   * layout_height on the layout file's root tag are therefore not applied to the returned view.
   */
  @NonNull
  public static TemplateFragmentMoreUserContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets its layout parameters apply to the root even when attachToParent is false.
   * Inflation itself never attaches; addView does that afterwards. attachToParent true requires a
   * non-null parent.
   */
  @NonNull
  public static TemplateFragmentMoreUserContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_more_user_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentMoreUserContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching. When a search returns null, the break
    // leaves id holding the ID that was missing. The lookups run in a fixed order and stop at the
    // first miss. For example, if template_expired_textView and template_upgrade_button were both
    // absent, only template_expired_textView would be named.
    missingId: {
      id = R.id.template_account_title_textView;
      TextView templateAccountTitleTextView = rootView.findViewById(id);
      if (templateAccountTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_authority_textView;
      TextView templateAuthorityTextView = rootView.findViewById(id);
      if (templateAuthorityTextView == null) {
        break missingId;
      }

      id = R.id.template_authority_title_textView;
      TextView templateAuthorityTitleTextView = rootView.findViewById(id);
      if (templateAuthorityTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_expired_textView;
      TextView templateExpiredTextView = rootView.findViewById(id);
      if (templateExpiredTextView == null) {
        break missingId;
      }

      id = R.id.template_expired_title_textView;
      TextView templateExpiredTitleTextView = rootView.findViewById(id);
      if (templateExpiredTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_more_account_textView;
      TextView templateMoreAccountTextView = rootView.findViewById(id);
      if (templateMoreAccountTextView == null) {
        break missingId;
      }

      id = R.id.template_more_logout_button;
      ImageView templateMoreLogoutButton = rootView.findViewById(id);
      if (templateMoreLogoutButton == null) {
        break missingId;
      }

      id = R.id.template_more_nick_name_textView;
      TextView templateMoreNickNameTextView = rootView.findViewById(id);
      if (templateMoreNickNameTextView == null) {
        break missingId;
      }

      id = R.id.template_more_user_profile_imageView;
      ImageView templateMoreUserProfileImageView = rootView.findViewById(id);
      if (templateMoreUserProfileImageView == null) {
        break missingId;
      }

      id = R.id.template_nickName_title_textView;
      TextView templateNickNameTitleTextView = rootView.findViewById(id);
      if (templateNickNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_upgrade_button;
      Button templateUpgradeButton = rootView.findViewById(id);
      if (templateUpgradeButton == null) {
        break missingId;
      }

      id = R.id.template_user_profile_constrainLayout;
      // findViewById also checks the view it is called on. If rootView itself carried this ID,
      // this field would hold rootView.
      ConstraintLayout templateUserProfileConstrainLayout = rootView.findViewById(id);
      if (templateUserProfileConstrainLayout == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine1;
      Guideline templateVerticalGuideLine1 = rootView.findViewById(id);
      if (templateVerticalGuideLine1 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new TemplateFragmentMoreUserContentBinding((ConstraintLayout) rootView,
          templateAccountTitleTextView, templateAuthorityTextView, templateAuthorityTitleTextView,
          templateExpiredTextView, templateExpiredTitleTextView, templateMoreAccountTextView,
          templateMoreLogoutButton, templateMoreNickNameTextView, templateMoreUserProfileImageView,
          templateNickNameTitleTextView, templateUpgradeButton, templateUserProfileConstrainLayout,
          templateVerticalGuideLine1);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // text names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
