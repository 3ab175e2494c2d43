/*
 * Binds the stock-info layout, whose root must be a ConstraintLayout, to thirty-two typed final
 * fields. Thirty-one of them are children found by ID, and one is the root exposed a second time
 * as the container field. Both inflate overloads end in bind. bind checks the children in a fixed
 * order, stops at the first absent one and reports its resource name, and only then builds the
 * instance through the private positional constructor. The fields mix content widgets (text,
 * image, tab and pager views), views typed only as View, and ConstraintLayout guidelines and
 * barriers that position other views. Each field is assigned once and holds no other state.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

public final class TemplateActivityStockInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field this is final and assigned once in the constructor, so if the view is
   * later replaced in the hierarchy the field still points at the old one.
   */
  @NonNull
  public final ImageView templateLockTitleImageView;

  @NonNull
  public final TextView templateLockTitleTextview;

  /**
   * Typed only as View, as are the other touch, flash and background fields, so any widget class
   * may carry this ID and callers get only the View API.
   */
  @NonNull
  public final View templateLockTitleTouchView;

  /**
   * Not found by ID: bind fills it with the cast root, so it is the same object as rootView and
   * any change made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout templateSingleStockContainerConstrainLayout;

  @NonNull
  public final ImageView templateStockInfoCustomGroupStatusImageView;

  @NonNull
  public final View templateStockInfoCustomGroupStatusTouchView;

  @NonNull
  public final ImageView templateStockInfoNextImageView;

  @NonNull
  public final View templateStockInfoNextTouchView;

  @NonNull
  public final ImageView templateStockInfoPreviousImageView;

  @NonNull
  public final View templateStockInfoPreviousTouchView;

  /**
   * Barrier is a ConstraintLayout helper that positions other views rather than showing content;
   * the start and end barriers are separate objects and bind requires both.
   */
  @NonNull
  public final Barrier templateStockInfoRealtimeAmountEndBarrier;

  @NonNull
  public final Barrier templateStockInfoRealtimeAmountStartBarrier;

  @NonNull
  public final TextView templateStockInfoRealtimeBaselineTextView;

  /**
   * Guideline moves every view constrained to it when its begin, end or percent is changed at run
   * time; the realtime fields have bottom, start and end guidelines.
   */
  @NonNull
  public final Guideline templateStockInfoRealtimeBottomGuideline;

  @NonNull
  public final TextView templateStockInfoRealtimeChangeRateTextView;

  @NonNull
  public final TextView templateStockInfoRealtimeChangeTextView;

  @NonNull
  public final TextView templateStockInfoRealtimeDealAmountTextView;

  @NonNull
  public final TextView templateStockInfoRealtimeDealPriceTextView;

  @NonNull
  public final TextView templateStockInfoRealtimeDealTimeTextView;

  @NonNull
  public final Guideline templateStockInfoRealtimeEndGuideline;

  @NonNull
  public final Guideline templateStockInfoRealtimeStartGuideline;

  @NonNull
  public final TextView templateStockInfoRealtimeTotalAmountTextView;

  @NonNull
  public final View templateStockInfoRealtimeZoneFlashView;

  @NonNull
  public final ImageView templateStockInfoShareImageView;

  @NonNull
  public final TextView templateStockInfoShowPropertyTextView;

  /**
   * TabLayout from the Material Components library. Binding does not link it to the ViewPager2
   * field, so any tab-to-page connection must be made elsewhere.
   */
  @NonNull
  public final TabLayout templateStockInfoTabLayout;

  @NonNull
  public final TextView templateStockInfoTitleTextView;

  /**
   * The title-zone start and end guidelines are separate from the realtime pair, and each must
   * exist under its own ID for bind to succeed.
   */
  @NonNull
  public final Guideline templateStockInfoTitleZoneEndGuideline;

  @NonNull
  public final Guideline templateStockInfoTitleZoneStartGuideline;

  /**
   * Declared as the framework android.widget.Toolbar, unlike the AndroidX Toolbar used by the
   * purchase binding; the layout must use this class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Toolbar templateStockInfoToolbar;

  /**
   * AndroidX ViewPager2, returned just as findViewById found it; binding sets no adapter and no
   * page state.
   */
  @NonNull
  public final ViewPager2 templateStockInfoViewPager2;

  @NonNull
  public final View templateStockInfoVolumeBackgroundView;

  /**
   * Thirty-three positional arguments, many sharing a type (View, TextView, Guideline), so this
   * order must match the call at the end of bind; a swap compiles but puts views in the wrong
   * fields.
   */
  private TemplateActivityStockInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateLockTitleImageView, @NonNull TextView templateLockTitleTextview,
      @NonNull View templateLockTitleTouchView,
      @NonNull ConstraintLayout templateSingleStockContainerConstrainLayout,
      @NonNull ImageView templateStockInfoCustomGroupStatusImageView,
      @NonNull View templateStockInfoCustomGroupStatusTouchView,
      @NonNull ImageView templateStockInfoNextImageView, @NonNull View templateStockInfoNextTouchView,
      @NonNull ImageView templateStockInfoPreviousImageView,
      @NonNull View templateStockInfoPreviousTouchView,
      @NonNull Barrier templateStockInfoRealtimeAmountEndBarrier,
      @NonNull Barrier templateStockInfoRealtimeAmountStartBarrier,
      @NonNull TextView templateStockInfoRealtimeBaselineTextView,
      @NonNull Guideline templateStockInfoRealtimeBottomGuideline,
      @NonNull TextView templateStockInfoRealtimeChangeRateTextView,
      @NonNull TextView templateStockInfoRealtimeChangeTextView,
      @NonNull TextView templateStockInfoRealtimeDealAmountTextView,
      @NonNull TextView templateStockInfoRealtimeDealPriceTextView,
      @NonNull TextView templateStockInfoRealtimeDealTimeTextView,
      @NonNull Guideline templateStockInfoRealtimeEndGuideline,
      @NonNull Guideline templateStockInfoRealtimeStartGuideline,
      @NonNull TextView templateStockInfoRealtimeTotalAmountTextView,
      @NonNull View templateStockInfoRealtimeZoneFlashView,
      @NonNull ImageView templateStockInfoShareImageView,
      @NonNull TextView templateStockInfoShowPropertyTextView,
      @NonNull TabLayout templateStockInfoTabLayout, @NonNull TextView templateStockInfoTitleTextView,
      @NonNull Guideline templateStockInfoTitleZoneEndGuideline,
      @NonNull Guideline templateStockInfoTitleZoneStartGuideline,
      @NonNull Toolbar templateStockInfoToolbar, @NonNull ViewPager2 templateStockInfoViewPager2,
      @NonNull View templateStockInfoVolumeBackgroundView) {
    this.rootView = rootView;
    this.templateLockTitleImageView = templateLockTitleImageView;
    this.templateLockTitleTextview = templateLockTitleTextview;
    this.templateLockTitleTouchView = templateLockTitleTouchView;
    this.templateSingleStockContainerConstrainLayout = templateSingleStockContainerConstrainLayout;
    this.templateStockInfoCustomGroupStatusImageView = templateStockInfoCustomGroupStatusImageView;
    this.templateStockInfoCustomGroupStatusTouchView = templateStockInfoCustomGroupStatusTouchView;
    this.templateStockInfoNextImageView = templateStockInfoNextImageView;
    this.templateStockInfoNextTouchView = templateStockInfoNextTouchView;
    this.templateStockInfoPreviousImageView = templateStockInfoPreviousImageView;
    this.templateStockInfoPreviousTouchView = templateStockInfoPreviousTouchView;
    this.templateStockInfoRealtimeAmountEndBarrier = templateStockInfoRealtimeAmountEndBarrier;
    this.templateStockInfoRealtimeAmountStartBarrier = templateStockInfoRealtimeAmountStartBarrier;
    this.templateStockInfoRealtimeBaselineTextView = templateStockInfoRealtimeBaselineTextView;
    this.templateStockInfoRealtimeBottomGuideline = templateStockInfoRealtimeBottomGuideline;
    this.templateStockInfoRealtimeChangeRateTextView = templateStockInfoRealtimeChangeRateTextView;
    this.templateStockInfoRealtimeChangeTextView = templateStockInfoRealtimeChangeTextView;
    this.templateStockInfoRealtimeDealAmountTextView = templateStockInfoRealtimeDealAmountTextView;
    this.templateStockInfoRealtimeDealPriceTextView = templateStockInfoRealtimeDealPriceTextView;
    this.templateStockInfoRealtimeDealTimeTextView = templateStockInfoRealtimeDealTimeTextView;
    this.templateStockInfoRealtimeEndGuideline = templateStockInfoRealtimeEndGuideline;
    this.templateStockInfoRealtimeStartGuideline = templateStockInfoRealtimeStartGuideline;
    this.templateStockInfoRealtimeTotalAmountTextView = templateStockInfoRealtimeTotalAmountTextView;
    this.templateStockInfoRealtimeZoneFlashView = templateStockInfoRealtimeZoneFlashView;
    this.templateStockInfoShareImageView = templateStockInfoShareImageView;
    this.templateStockInfoShowPropertyTextView = templateStockInfoShowPropertyTextView;
    this.templateStockInfoTabLayout = templateStockInfoTabLayout;
    this.templateStockInfoTitleTextView = templateStockInfoTitleTextView;
    this.templateStockInfoTitleZoneEndGuideline = templateStockInfoTitleZoneEndGuideline;
    this.templateStockInfoTitleZoneStartGuideline = templateStockInfoTitleZoneStartGuideline;
    this.templateStockInfoToolbar = templateStockInfoToolbar;
    this.templateStockInfoViewPager2 = templateStockInfoViewPager2;
    this.templateStockInfoVolumeBackgroundView = templateStockInfoVolumeBackgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The returned root is the same object as templateSingleStockContainerConstrainLayout.
    return rootView;
  }

  @NonNull
  public static TemplateActivityStockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's XML layout parameters have no container
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; passing parent with false still lets the inflater build
    // layout params for that container type, and the attach happens on the next line, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.template_activity_stock_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing children are found only after the optional attach, so when bind throws, the view
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static TemplateActivityStockInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one ends the block and is reported by ID.
    int id;
    missingId: {
      // id is stored before each lookup so that after a break it names the view that was null;
      // e.g. if only the lock title text is absent, the image check passes, id stays at
      // template_lock_title_textview and that name goes into the message.
      id = R.id.template_lock_title_imageView;
      // findViewById searches the root and its descendants and casts to the local's type, so a
      // view with this ID but another class throws ClassCastException instead of being reported
      // missing.
      ImageView templateLockTitleImageView = rootView.findViewById(id);
      if (templateLockTitleImageView == null) {
        break missingId;
      }

      id = R.id.template_lock_title_textview;
      TextView templateLockTitleTextview = rootView.findViewById(id);
      if (templateLockTitleTextview == null) {
        break missingId;
      }

      id = R.id.template_lock_title_touch_view;
      View templateLockTitleTouchView = rootView.findViewById(id);
      if (templateLockTitleTouchView == null) {
        break missingId;
      }

      // The container layout is the root view itself.
      ConstraintLayout templateSingleStockContainerConstrainLayout = (ConstraintLayout) rootView;

      // The root was already cast above, so a root that is not a ConstraintLayout throws
      // ClassCastException before this ID or any later one is checked.
      id = R.id.template_stock_info_custom_group_status_imageView;
      ImageView templateStockInfoCustomGroupStatusImageView = rootView.findViewById(id);
      if (templateStockInfoCustomGroupStatusImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_custom_group_status_touch_view;
      View templateStockInfoCustomGroupStatusTouchView = rootView.findViewById(id);
      if (templateStockInfoCustomGroupStatusTouchView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_next_imageView;
      ImageView templateStockInfoNextImageView = rootView.findViewById(id);
      if (templateStockInfoNextImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_next_touch_view;
      View templateStockInfoNextTouchView = rootView.findViewById(id);
      if (templateStockInfoNextTouchView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_previous_imageView;
      ImageView templateStockInfoPreviousImageView = rootView.findViewById(id);
      if (templateStockInfoPreviousImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_previous_touch_view;
      View templateStockInfoPreviousTouchView = rootView.findViewById(id);
      if (templateStockInfoPreviousTouchView == null) {
        break missingId;
      }

      // Barriers and guidelines are required like content views, so a layout that drops one fails
      // binding here even when every visible widget is present.
      id = R.id.template_stock_info_realtime_amount_end_barrier;
      Barrier templateStockInfoRealtimeAmountEndBarrier = rootView.findViewById(id);
      if (templateStockInfoRealtimeAmountEndBarrier == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_amount_start_barrier;
      Barrier templateStockInfoRealtimeAmountStartBarrier = rootView.findViewById(id);
      if (templateStockInfoRealtimeAmountStartBarrier == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_baseline_textView;
      TextView templateStockInfoRealtimeBaselineTextView = rootView.findViewById(id);
      if (templateStockInfoRealtimeBaselineTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_bottom_guideline;
      Guideline templateStockInfoRealtimeBottomGuideline = rootView.findViewById(id);
      if (templateStockInfoRealtimeBottomGuideline == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_change_rate_textView;
      TextView templateStockInfoRealtimeChangeRateTextView = rootView.findViewById(id);
      if (templateStockInfoRealtimeChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_change_textView;
      TextView templateStockInfoRealtimeChangeTextView = rootView.findViewById(id);
      if (templateStockInfoRealtimeChangeTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_deal_amount_textView;
      TextView templateStockInfoRealtimeDealAmountTextView = rootView.findViewById(id);
      if (templateStockInfoRealtimeDealAmountTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_deal_price_textView;
      TextView templateStockInfoRealtimeDealPriceTextView = rootView.findViewById(id);
      if (templateStockInfoRealtimeDealPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_deal_time_textView;
      TextView templateStockInfoRealtimeDealTimeTextView = rootView.findViewById(id);
      if (templateStockInfoRealtimeDealTimeTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_end_guideline;
      Guideline templateStockInfoRealtimeEndGuideline = rootView.findViewById(id);
      if (templateStockInfoRealtimeEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_start_guideline;
      Guideline templateStockInfoRealtimeStartGuideline = rootView.findViewById(id);
      if (templateStockInfoRealtimeStartGuideline == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_total_amount_textView;
      TextView templateStockInfoRealtimeTotalAmountTextView = rootView.findViewById(id);
      if (templateStockInfoRealtimeTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_realtime_zone_flash_view;
      View templateStockInfoRealtimeZoneFlashView = rootView.findViewById(id);
      if (templateStockInfoRealtimeZoneFlashView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_share_imageView;
      ImageView templateStockInfoShareImageView = rootView.findViewById(id);
      if (templateStockInfoShareImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_show_property_textView;
      TextView templateStockInfoShowPropertyTextView = rootView.findViewById(id);
      if (templateStockInfoShowPropertyTextView == null) {
        break missingId;
      }

      // The result is assigned to the Material TabLayout type, so a view under this ID must be
      // that class or a subclass.
      id = R.id.template_stock_info_tabLayout;
      TabLayout templateStockInfoTabLayout = rootView.findViewById(id);
      if (templateStockInfoTabLayout == null) {
        break missingId;
      }

      id = R.id.template_stock_info_title_textView;
      TextView templateStockInfoTitleTextView = rootView.findViewById(id);
      if (templateStockInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_title_zone_end_guideline;
      Guideline templateStockInfoTitleZoneEndGuideline = rootView.findViewById(id);
      if (templateStockInfoTitleZoneEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_stock_info_title_zone_start_guideline;
      Guideline templateStockInfoTitleZoneStartGuideline = rootView.findViewById(id);
      if (templateStockInfoTitleZoneStartGuideline == null) {
        break missingId;
      }

      // The result is assigned to the framework Toolbar type, so an AndroidX Toolbar under this ID
      // fails the cast here instead of reaching the null check.
      id = R.id.template_stock_info_toolbar;
      Toolbar templateStockInfoToolbar = rootView.findViewById(id);
      if (templateStockInfoToolbar == null) {
        break missingId;
      }

      // The pager is only located here; no adapter, offscreen limit or current item is touched
      // during binding.
      id = R.id.template_stock_info_viewPager2;
      ViewPager2 templateStockInfoViewPager2 = rootView.findViewById(id);
      if (templateStockInfoViewPager2 == null) {
        break missingId;
      }

      id = R.id.template_stock_info_volume_background_view;
      View templateStockInfoVolumeBackgroundView = rootView.findViewById(id);
      if (templateStockInfoVolumeBackgroundView == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed; the root appears twice in the argument
      // list, first as rootView and again as the container field.
      return new TemplateActivityStockInfoBinding((ConstraintLayout) rootView,
          templateLockTitleImageView, templateLockTitleTextview, templateLockTitleTouchView,
          templateSingleStockContainerConstrainLayout, templateStockInfoCustomGroupStatusImageView,
          templateStockInfoCustomGroupStatusTouchView, templateStockInfoNextImageView,
          templateStockInfoNextTouchView, templateStockInfoPreviousImageView,
          templateStockInfoPreviousTouchView, templateStockInfoRealtimeAmountEndBarrier,
          templateStockInfoRealtimeAmountStartBarrier, templateStockInfoRealtimeBaselineTextView,
          templateStockInfoRealtimeBottomGuideline, templateStockInfoRealtimeChangeRateTextView,
          templateStockInfoRealtimeChangeTextView, templateStockInfoRealtimeDealAmountTextView,
          templateStockInfoRealtimeDealPriceTextView, templateStockInfoRealtimeDealTimeTextView,
          templateStockInfoRealtimeEndGuideline, templateStockInfoRealtimeStartGuideline,
          templateStockInfoRealtimeTotalAmountTextView, templateStockInfoRealtimeZoneFlashView,
          templateStockInfoShareImageView, templateStockInfoShowPropertyTextView,
          templateStockInfoTabLayout, templateStockInfoTitleTextView,
          templateStockInfoTitleZoneEndGuideline, templateStockInfoTitleZoneStartGuideline,
          templateStockInfoToolbar, templateStockInfoViewPager2,
          templateStockInfoVolumeBackgroundView);
    }
    // Turns the saved ID into its package:type/entry resource name; getResourceName itself throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing ID because later views are never checked, so when
    // several are absent, each run reports just the next one in order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
