/*
 * Holds direct references to the views of the template_item_more_policy layout: one image view,
 * five text views and two views typed as plain View. The inflate overloads create the view tree
 * and pass its root to bind. bind looks up each id in a fixed order and builds the object only
 * when all seven are found; otherwise it throws a NullPointerException carrying the resource name
 * of the first id that failed. Every field is final, so a binding stays tied to the tree it was
 * created from.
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
 * 更多
 */
public final class TemplateItemMorePolicyBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the given view to ConstraintLayout, so a layout with
   * another root class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind checks this lookup first, so a layout without this id is reported before any of the
   * others.
   */
  @NonNull
  public final ImageView templateMoreCmoneyImageView;

  /**
   * 著作权政策//著作权政策
   */
  @NonNull
  public final TextView templateMoreCopyrightPolicyTextView;

  /**
   * 版本seperator line//版本seperator line
   */
  @NonNull
  public final View templateMoreLineFiveTextView;

  /**
   * 著作权政策seperator line//著作权政策seperator line
   */
  @NonNull
  public final View templateMoreLineFourTextView;

  /**
   * 隐私权政策//隐私权政策
   */
  @NonNull
  public final TextView templateMorePrivacyPolicyTextView;

  /**
   * 服务条款//服务条款
   */
  @NonNull
  public final TextView templateMoreTermsOfServiceTextView;

  /**
   * Non-null like every other field, because bind returns no instance unless all seven lookups
   * succeed.
   */
  @NonNull
  public final TextView templateMoreVersionTextView;

  /**
   * Private, so instances come only from bind; the argument order must match, since several
   * parameters share the TextView or View type and a swap would still compile.
   */
  private TemplateItemMorePolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateMoreCmoneyImageView,
      @NonNull TextView templateMoreCopyrightPolicyTextView,
      @NonNull View templateMoreLineFiveTextView, @NonNull View templateMoreLineFourTextView,
      @NonNull TextView templateMorePrivacyPolicyTextView,
      @NonNull TextView templateMoreTermsOfServiceTextView,
      @NonNull TextView templateMoreVersionTextView) {
    this.rootView = rootView;
    this.templateMoreCmoneyImageView = templateMoreCmoneyImageView;
    this.templateMoreCopyrightPolicyTextView = templateMoreCopyrightPolicyTextView;
    this.templateMoreLineFiveTextView = templateMoreLineFiveTextView;
    this.templateMoreLineFourTextView = templateMoreLineFourTextView;
    this.templateMorePrivacyPolicyTextView = templateMorePrivacyPolicyTextView;
    this.templateMoreTermsOfServiceTextView = templateMoreTermsOfServiceTextView;
    this.templateMoreVersionTextView = templateMoreVersionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not resolved against any container, and the
   * view comes back detached.
   */
  @NonNull
  public static TemplateItemMorePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when present, only provides layout parameters during inflation; attachToRoot stays
   * false so inflate returns the new root that bind expects.
   */
  @NonNull
  public static TemplateItemMorePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_item_more_policy, parent, false);
    // attachToParent true with a null parent makes this call fail, so callers must pass a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemMorePolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break jumps past the block with id still holding the failed lookup; reaching the return
    // means every view was found.
    missingId: {
      id = R.id.template_more_cmoney_imageView;
      ImageView templateMoreCmoneyImageView = rootView.findViewById(id);
      if (templateMoreCmoneyImageView == null) {
        break missingId;
      }

      id = R.id.template_more_copyright_policy_textView;
      TextView templateMoreCopyrightPolicyTextView = rootView.findViewById(id);
      if (templateMoreCopyrightPolicyTextView == null) {
        break missingId;
      }

      // Looked up as View, so the layout may use any view class under this id; only its absence
      // stops bind.
      id = R.id.template_more_line_five_textView;
      View templateMoreLineFiveTextView = rootView.findViewById(id);
      if (templateMoreLineFiveTextView == null) {
        break missingId;
      }

      id = R.id.template_more_line_four_textView;
      View templateMoreLineFourTextView = rootView.findViewById(id);
      if (templateMoreLineFourTextView == null) {
        break missingId;
      }

      id = R.id.template_more_privacy_policy_textView;
      TextView templateMorePrivacyPolicyTextView = rootView.findViewById(id);
      if (templateMorePrivacyPolicyTextView == null) {
        break missingId;
      }

      // The mixed-case id name here must match the layout exactly, since resource ids are
      // case-sensitive.
      id = R.id.template_more_terms_of_Service_textView;
      TextView templateMoreTermsOfServiceTextView = rootView.findViewById(id);
      if (templateMoreTermsOfServiceTextView == null) {
        break missingId;
      }

      id = R.id.template_more_version_textView;
      TextView templateMoreVersionTextView = rootView.findViewById(id);
      if (templateMoreVersionTextView == null) {
        break missingId;
      }

      return new TemplateItemMorePolicyBinding((ConstraintLayout) rootView,
          templateMoreCmoneyImageView, templateMoreCopyrightPolicyTextView,
          templateMoreLineFiveTextView, templateMoreLineFourTextView,
          templateMorePrivacyPolicyTextView, templateMoreTermsOfServiceTextView,
          templateMoreVersionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
