/*
 * Holds direct references to the views of the template_item_market_volume_info layout: two
 * guidelines, a flash view and six text views. The inflate overloads create the view tree and pass
 * its root to bind. bind resolves each child by id in declaration order and returns an instance
 * only when all nine are present; otherwise it throws a NullPointerException naming the first
 * absent id. All fields are final and are set once in the private constructor, so a binding never
 * points at a different tree later.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemMarketVolumeInfoBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the given root to ConstraintLayout, so any other root
   * class fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline templateContentStartGuideline;

  @NonNull
  public final Guideline templateContentTopGuideline;

  /**
   * Typed as plain View, so the layout may declare any view class under this id.
   */
  @NonNull
  public final View templateFlashView;

  /**
   * Each text view field is checked by bind before construction, so callers can set text on it
   * without a null check.
   */
  @NonNull
  public final TextView templateMarketTaiexDateTextView;

  @NonNull
  public final TextView templateMarketTaiexSingleVolumeTextView;

  @NonNull
  public final TextView templateMarketTaiexSingleVolumeTitleTextView;

  @NonNull
  public final TextView templateMarketTaiexTimeTextView;

  @NonNull
  public final TextView templateMarketTaiexTotalVolumeTextView;

  @NonNull
  public final TextView templateMarketTaiexTotalVolumeTitleTextView;

  /**
   * Private so the only way in is bind, which guarantees that none of the ten arguments is null.
   */
  private TemplateItemMarketVolumeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline templateContentStartGuideline,
      @NonNull Guideline templateContentTopGuideline, @NonNull View templateFlashView,
      @NonNull TextView templateMarketTaiexDateTextView,
      @NonNull TextView templateMarketTaiexSingleVolumeTextView,
      @NonNull TextView templateMarketTaiexSingleVolumeTitleTextView,
      @NonNull TextView templateMarketTaiexTimeTextView,
      @NonNull TextView templateMarketTaiexTotalVolumeTextView,
      @NonNull TextView templateMarketTaiexTotalVolumeTitleTextView) {
    this.rootView = rootView;
    this.templateContentStartGuideline = templateContentStartGuideline;
    this.templateContentTopGuideline = templateContentTopGuideline;
    this.templateFlashView = templateFlashView;
    this.templateMarketTaiexDateTextView = templateMarketTaiexDateTextView;
    this.templateMarketTaiexSingleVolumeTextView = templateMarketTaiexSingleVolumeTextView;
    this.templateMarketTaiexSingleVolumeTitleTextView = templateMarketTaiexSingleVolumeTitleTextView;
    this.templateMarketTaiexTimeTextView = templateMarketTaiexTimeTextView;
    this.templateMarketTaiexTotalVolumeTextView = templateMarketTaiexTotalVolumeTextView;
    this.templateMarketTaiexTotalVolumeTitleTextView = templateMarketTaiexTotalVolumeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes are not resolved against any container and
   * the returned view is not attached anywhere.
   */
  @NonNull
  public static TemplateItemMarketVolumeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given it only provides layout parameters; attachToRoot is fixed at false so
   * inflate yields the new root instead of the parent, which bind requires.
   */
  @NonNull
  public static TemplateItemMarketVolumeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_item_market_volume_info, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent this addView call
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemMarketVolumeInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break exits the block with id left at the failed lookup, so the code after the block
    // knows which view was missing; falling through to the return means all nine lookups
    // succeeded.
    missingId: {
      id = R.id.template_content_start_guideline;
      // findViewById searches rootView and its descendants; if the view found under this id is not
      // a Guideline, the assignment throws ClassCastException rather than returning null.
      Guideline templateContentStartGuideline = rootView.findViewById(id);
      if (templateContentStartGuideline == null) {
        break missingId;
      }

      id = R.id.template_content_top_guideline;
      Guideline templateContentTopGuideline = rootView.findViewById(id);
      if (templateContentTopGuideline == null) {
        break missingId;
      }

      id = R.id.template_flash_view;
      View templateFlashView = rootView.findViewById(id);
      if (templateFlashView == null) {
        break missingId;
      }

      id = R.id.template_market_taiex_date_textView;
      TextView templateMarketTaiexDateTextView = rootView.findViewById(id);
      if (templateMarketTaiexDateTextView == null) {
        break missingId;
      }

      id = R.id.template_market_taiex_single_volume_textView;
      TextView templateMarketTaiexSingleVolumeTextView = rootView.findViewById(id);
      if (templateMarketTaiexSingleVolumeTextView == null) {
        break missingId;
      }

      id = R.id.template_market_taiex_single_volume_title_textView;
      TextView templateMarketTaiexSingleVolumeTitleTextView = rootView.findViewById(id);
      if (templateMarketTaiexSingleVolumeTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_taiex_time_textView;
      TextView templateMarketTaiexTimeTextView = rootView.findViewById(id);
      if (templateMarketTaiexTimeTextView == null) {
        break missingId;
      }

      id = R.id.template_market_taiex_total_volume_textView;
      TextView templateMarketTaiexTotalVolumeTextView = rootView.findViewById(id);
      if (templateMarketTaiexTotalVolumeTextView == null) {
        break missingId;
      }

      id = R.id.template_market_taiex_total_volume_title_textView;
      TextView templateMarketTaiexTotalVolumeTitleTextView = rootView.findViewById(id);
      if (templateMarketTaiexTotalVolumeTitleTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several parameters
      // share the TextView type and a swap would still compile.
      return new TemplateItemMarketVolumeInfoBinding((ConstraintLayout) rootView,
          templateContentStartGuideline, templateContentTopGuideline, templateFlashView,
          templateMarketTaiexDateTextView, templateMarketTaiexSingleVolumeTextView,
          templateMarketTaiexSingleVolumeTitleTextView, templateMarketTaiexTimeTextView,
          templateMarketTaiexTotalVolumeTextView, templateMarketTaiexTotalVolumeTitleTextView);
    }
    // Example: if the first eight lookups succeed and
    // template_market_taiex_total_volume_title_textView is absent, id still holds that constant,
    // and the message ends with its "package:id/..." name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
