/*
 * Holds typed references to the views of the R.layout.template_fragment_market_k_line layout,
 * whose root is a NestedScrollView. Either inflate overload builds the view tree and hands its
 * root to bind, or a caller that already has the tree calls bind directly. bind looks up
 * thirty-one child views by id in a fixed order and passes them, with the root, to the private
 * constructor. If any lookup returns null, bind throws a NullPointerException naming that view's
 * resource id instead of returning a partly filled binding. Every field is final and set once, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.privovio.productionline.template.view.customview.LockableBarChart;
import com.privovio.productionline.template.view.customview.LockableCombinedChart;

/**
 * 看盤頁面 k線
 */
public final class TemplateFragmentMarketKLineBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it was given to NestedScrollView, so this
     * is the same object whose subtree was searched, and getRoot returns it.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Looked up by R.id.guideline26. A ConstraintLayout Guideline draws nothing; it only gives
     * other views in the layout a line to constrain to.
     */
    @NonNull
    public final Guideline guideline26;

    /**
     * A ConstraintLayout Barrier moves with the edge of the views it references, so its position
     * depends on their content size rather than on a fixed offset.
     */
    @NonNull
    public final Barrier templateMarketBottomInfoTopBarrier;

    /**
     * Each price, moving-average, volume and legal-person value TextView has a partner field with
     * Title in its name, bound from the id with a _title_textView suffix. bind requires both views
     * of every pair.
     */
    @NonNull
    public final TextView templateMarketClosePriceTextView;

    @NonNull
    public final TextView templateMarketClosePriceTitleTextView;

    /**
     * The content start and end guidelines are bound the same way as the other guidelines. They
     * are found only through the cast in bind, so the layout must declare a Guideline under each
     * id.
     */
    @NonNull
    public final Guideline templateMarketContentEndGuideline;

    @NonNull
    public final Guideline templateMarketContentStartGuideline;

    @NonNull
    public final Guideline templateMarketDealVolumeTopGuideline;

    @NonNull
    public final TextView templateMarketHighPriceTextView;

    @NonNull
    public final TextView templateMarketHighPriceTitleTextView;

    /**
     * The highlight date and price views have no title partner in this binding and are looked up
     * separately from the open, high, low and close values.
     */
    @NonNull
    public final TextView templateMarketHighlightDateTextView;

    @NonNull
    public final TextView templateMarketHighlightPriceTextView;

    /**
     * LockableBarChart is a project view type. This class only stores the reference and neither
     * configures the chart nor gives it data.
     */
    @NonNull
    public final LockableBarChart templateMarketLegalPersonBarChart;

    @NonNull
    public final TextView templateMarketLegalPersonValueTextView;

    @NonNull
    public final TextView templateMarketLegalPersonValueTitleTextView;

    @NonNull
    public final TextView templateMarketLowPriceTextView;

    @NonNull
    public final TextView templateMarketLowPriceTitleTextView;

    @NonNull
    public final TextView templateMarketMa20TextView;

    @NonNull
    public final TextView templateMarketMa20TitleTextView;

    @NonNull
    public final TextView templateMarketMa5TextView;

    @NonNull
    public final TextView templateMarketMa5TitleTextView;

    @NonNull
    public final TextView templateMarketMa60TextView;

    @NonNull
    public final TextView templateMarketMa60TitleTextView;

    @NonNull
    public final TextView templateMarketOpenPriceTextView;

    @NonNull
    public final TextView templateMarketOpenPriceTitleTextView;

    /**
     * Like the deal-volume top guideline, this one is a Guideline that bind requires. If it is
     * missing, the whole bind fails even though it renders nothing.
     */
    @NonNull
    public final Guideline templateMarketThreeLegalTopGuideline;

    @NonNull
    public final TextView templateMarketTotalVolumeTextView;

    @NonNull
    public final TextView templateMarketTotalVolumeTitleTextView;

    /**
     * bind casts the found view to LockableCombinedChart, so the layout must declare that type, or
     * a subclass, under this id.
     */
    @NonNull
    public final LockableCombinedChart templateMarketTrendCandleChartCombinedChart;

    @NonNull
    public final Barrier templateMarketTrendCharInfoTopBarrier;

    /**
     * This class sets no adapter or layout manager on the RecyclerView; it only holds the
     * reference.
     */
    @NonNull
    public final RecyclerView templateMarketTrendRecycleView;

    @NonNull
    public final LockableBarChart templateMarketVolumeBarChart;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor just stores each argument in the field of the same name, and the
     * argument order must match the call at the end of bind.
     */
    private TemplateFragmentMarketKLineBinding(@NonNull NestedScrollView rootView,
                                               @NonNull Guideline guideline26,
                                               @NonNull Barrier templateMarketBottomInfoTopBarrier,
                                               @NonNull TextView templateMarketClosePriceTextView,
                                               @NonNull TextView templateMarketClosePriceTitleTextView,
                                               @NonNull Guideline templateMarketContentEndGuideline,
                                               @NonNull Guideline templateMarketContentStartGuideline,
                                               @NonNull Guideline templateMarketDealVolumeTopGuideline,
                                               @NonNull TextView templateMarketHighPriceTextView,
                                               @NonNull TextView templateMarketHighPriceTitleTextView,
                                               @NonNull TextView templateMarketHighlightDateTextView,
                                               @NonNull TextView templateMarketHighlightPriceTextView,
                                               @NonNull LockableBarChart templateMarketLegalPersonBarChart,
                                               @NonNull TextView templateMarketLegalPersonValueTextView,
                                               @NonNull TextView templateMarketLegalPersonValueTitleTextView,
                                               @NonNull TextView templateMarketLowPriceTextView,
                                               @NonNull TextView templateMarketLowPriceTitleTextView,
                                               @NonNull TextView templateMarketMa20TextView,
                                               @NonNull TextView templateMarketMa20TitleTextView,
                                               @NonNull TextView templateMarketMa5TextView,
                                               @NonNull TextView templateMarketMa5TitleTextView,
                                               @NonNull TextView templateMarketMa60TextView,
                                               @NonNull TextView templateMarketMa60TitleTextView,
                                               @NonNull TextView templateMarketOpenPriceTextView,
                                               @NonNull TextView templateMarketOpenPriceTitleTextView,
                                               @NonNull Guideline templateMarketThreeLegalTopGuideline,
                                               @NonNull TextView templateMarketTotalVolumeTextView,
                                               @NonNull TextView templateMarketTotalVolumeTitleTextView,
                                               @NonNull LockableCombinedChart templateMarketTrendCandleChartCombinedChart,
                                               @NonNull Barrier templateMarketTrendCharInfoTopBarrier,
                                               @NonNull RecyclerView templateMarketTrendRecycleView,
                                               @NonNull LockableBarChart templateMarketVolumeBarChart) {
        this.rootView = rootView;
        this.guideline26 = guideline26;
        this.templateMarketBottomInfoTopBarrier = templateMarketBottomInfoTopBarrier;
        this.templateMarketClosePriceTextView = templateMarketClosePriceTextView;
        this.templateMarketClosePriceTitleTextView = templateMarketClosePriceTitleTextView;
        this.templateMarketContentEndGuideline = templateMarketContentEndGuideline;
        this.templateMarketContentStartGuideline = templateMarketContentStartGuideline;
        this.templateMarketDealVolumeTopGuideline = templateMarketDealVolumeTopGuideline;
        this.templateMarketHighPriceTextView = templateMarketHighPriceTextView;
        this.templateMarketHighPriceTitleTextView = templateMarketHighPriceTitleTextView;
        this.templateMarketHighlightDateTextView = templateMarketHighlightDateTextView;
        this.templateMarketHighlightPriceTextView = templateMarketHighlightPriceTextView;
        this.templateMarketLegalPersonBarChart = templateMarketLegalPersonBarChart;
        this.templateMarketLegalPersonValueTextView = templateMarketLegalPersonValueTextView;
        this.templateMarketLegalPersonValueTitleTextView = templateMarketLegalPersonValueTitleTextView;
        this.templateMarketLowPriceTextView = templateMarketLowPriceTextView;
        this.templateMarketLowPriceTitleTextView = templateMarketLowPriceTitleTextView;
        this.templateMarketMa20TextView = templateMarketMa20TextView;
        this.templateMarketMa20TitleTextView = templateMarketMa20TitleTextView;
        this.templateMarketMa5TextView = templateMarketMa5TextView;
        this.templateMarketMa5TitleTextView = templateMarketMa5TitleTextView;
        this.templateMarketMa60TextView = templateMarketMa60TextView;
        this.templateMarketMa60TitleTextView = templateMarketMa60TitleTextView;
        this.templateMarketOpenPriceTextView = templateMarketOpenPriceTextView;
        this.templateMarketOpenPriceTitleTextView = templateMarketOpenPriceTitleTextView;
        this.templateMarketThreeLegalTopGuideline = templateMarketThreeLegalTopGuideline;
        this.templateMarketTotalVolumeTextView = templateMarketTotalVolumeTextView;
        this.templateMarketTotalVolumeTitleTextView = templateMarketTotalVolumeTitleTextView;
        this.templateMarketTrendCandleChartCombinedChart = templateMarketTrendCandleChartCombinedChart;
        this.templateMarketTrendCharInfoTopBarrier = templateMarketTrendCharInfoTopBarrier;
        this.templateMarketTrendRecycleView = templateMarketTrendRecycleView;
        this.templateMarketVolumeBarChart = templateMarketVolumeBarChart;
    }

    /**
     * Narrows the View return type of ViewBinding to NestedScrollView, so scroll methods can be
     * called on the root without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. LayoutInflater then ignores the root's layout_ attributes, so the
     * root gets no LayoutParams until it is added to a container.
     */
    @NonNull
    public static TemplateFragmentMarketKLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateFragmentMarketKLineBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, because with true LayoutInflater
        // returns the parent rather than the layout's root. bind needs the root itself in order to
        // cast it to NestedScrollView. Passing parent still lets the inflater build LayoutParams
        // for the root from its layout_ attributes.
        View root = inflater.inflate(R.layout.template_fragment_market_k_line, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly. The view is added before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateFragmentMarketKLineBinding bind(@NonNull View rootView) {
        // id holds the resource id of the most recent lookup, so after a break out of the labeled
        // block it names exactly the view that was missing.
        int id;
        // Every null check breaks to the error path below, and the only normal exit is the return
        // at the end of the block. The code after the block therefore runs only when a required
        // view is missing.
        missingId:
        {
            id = R.id.guideline26;
            // findViewById searches rootView and its descendants. If a view with this id exists
            // but has another type, the cast throws ClassCastException, not the
            // NullPointerException below.
            Guideline guideline26 = (Guideline) rootView.findViewById(id);
            if (guideline26 == null) {
                break missingId;
            }

            // Lookups run in a fixed order, and the first null stops the scan. For example, if
            // guideline26 is found but this barrier is not, id equals
            // R.id.template_market_bottom_info_top_barrier when the break happens, and the later
            // views are never searched.
            id = R.id.template_market_bottom_info_top_barrier;
            Barrier templateMarketBottomInfoTopBarrier = (Barrier) rootView.findViewById(id);
            if (templateMarketBottomInfoTopBarrier == null) {
                break missingId;
            }

            // The open, high, low and close value and title views are each required. Removing any
            // one of them from the layout makes bind throw, rather than leaving that field empty.
            id = R.id.template_market_close_price_textView;
            TextView templateMarketClosePriceTextView = (TextView) rootView.findViewById(id);
            if (templateMarketClosePriceTextView == null) {
                break missingId;
            }

            id = R.id.template_market_close_price_title_textView;
            TextView templateMarketClosePriceTitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketClosePriceTitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_content_end_guideline;
            Guideline templateMarketContentEndGuideline = (Guideline) rootView.findViewById(id);
            if (templateMarketContentEndGuideline == null) {
                break missingId;
            }

            id = R.id.template_market_content_start_guideline;
            Guideline templateMarketContentStartGuideline = (Guideline) rootView.findViewById(id);
            if (templateMarketContentStartGuideline == null) {
                break missingId;
            }

            id = R.id.template_market_deal_volume_top_guideline;
            Guideline templateMarketDealVolumeTopGuideline = (Guideline) rootView.findViewById(id);
            if (templateMarketDealVolumeTopGuideline == null) {
                break missingId;
            }

            id = R.id.template_market_high_price_textView;
            TextView templateMarketHighPriceTextView = (TextView) rootView.findViewById(id);
            if (templateMarketHighPriceTextView == null) {
                break missingId;
            }

            id = R.id.template_market_high_price_title_textView;
            TextView templateMarketHighPriceTitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketHighPriceTitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_highlight_date_textView;
            TextView templateMarketHighlightDateTextView = (TextView) rootView.findViewById(id);
            if (templateMarketHighlightDateTextView == null) {
                break missingId;
            }

            id = R.id.template_market_highlight_price_textView;
            TextView templateMarketHighlightPriceTextView = (TextView) rootView.findViewById(id);
            if (templateMarketHighlightPriceTextView == null) {
                break missingId;
            }

            id = R.id.template_market_legal_person_barChart;
            LockableBarChart templateMarketLegalPersonBarChart = (LockableBarChart) rootView.findViewById(id);
            if (templateMarketLegalPersonBarChart == null) {
                break missingId;
            }

            id = R.id.template_market_legal_person_value_textView;
            TextView templateMarketLegalPersonValueTextView = (TextView) rootView.findViewById(id);
            if (templateMarketLegalPersonValueTextView == null) {
                break missingId;
            }

            id = R.id.template_market_legal_person_value_title_textView;
            TextView templateMarketLegalPersonValueTitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketLegalPersonValueTitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_low_price_textView;
            TextView templateMarketLowPriceTextView = (TextView) rootView.findViewById(id);
            if (templateMarketLowPriceTextView == null) {
                break missingId;
            }

            id = R.id.template_market_low_price_title_textView;
            TextView templateMarketLowPriceTitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketLowPriceTitleTextView == null) {
                break missingId;
            }

            // The MA20, MA5 and MA60 value and title views follow the same lookup-then-null-check
            // step. Adding another view means adding a field, a constructor parameter and a lookup
            // block here, in matching order.
            id = R.id.template_market_ma20_textView;
            TextView templateMarketMa20TextView = (TextView) rootView.findViewById(id);
            if (templateMarketMa20TextView == null) {
                break missingId;
            }

            id = R.id.template_market_ma20_title_textView;
            TextView templateMarketMa20TitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketMa20TitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_ma5_textView;
            TextView templateMarketMa5TextView = (TextView) rootView.findViewById(id);
            if (templateMarketMa5TextView == null) {
                break missingId;
            }

            id = R.id.template_market_ma5_title_textView;
            TextView templateMarketMa5TitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketMa5TitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_ma60_textView;
            TextView templateMarketMa60TextView = (TextView) rootView.findViewById(id);
            if (templateMarketMa60TextView == null) {
                break missingId;
            }

            id = R.id.template_market_ma60_title_textView;
            TextView templateMarketMa60TitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketMa60TitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_open_price_textView;
            TextView templateMarketOpenPriceTextView = (TextView) rootView.findViewById(id);
            if (templateMarketOpenPriceTextView == null) {
                break missingId;
            }

            id = R.id.template_market_open_price_title_textView;
            TextView templateMarketOpenPriceTitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketOpenPriceTitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_three_legal_top_guideline;
            Guideline templateMarketThreeLegalTopGuideline = (Guideline) rootView.findViewById(id);
            if (templateMarketThreeLegalTopGuideline == null) {
                break missingId;
            }

            id = R.id.template_market_total_volume_textView;
            TextView templateMarketTotalVolumeTextView = (TextView) rootView.findViewById(id);
            if (templateMarketTotalVolumeTextView == null) {
                break missingId;
            }

            id = R.id.template_market_total_volume_title_textView;
            TextView templateMarketTotalVolumeTitleTextView = (TextView) rootView.findViewById(id);
            if (templateMarketTotalVolumeTitleTextView == null) {
                break missingId;
            }

            // The candle chart is the only combined chart in this binding. Its lookup must succeed
            // before the barrier, RecyclerView and volume chart are searched.
            id = R.id.template_market_trend_candle_chart_combinedChart;
            LockableCombinedChart templateMarketTrendCandleChartCombinedChart = (LockableCombinedChart) rootView.findViewById(id);
            if (templateMarketTrendCandleChartCombinedChart == null) {
                break missingId;
            }

            id = R.id.template_market_trend_char_info_top_barrier;
            Barrier templateMarketTrendCharInfoTopBarrier = (Barrier) rootView.findViewById(id);
            if (templateMarketTrendCharInfoTopBarrier == null) {
                break missingId;
            }

            // This id is also looked up by the realtime-info binding. Each binding searches only
            // its own root, so the same id in two layouts does not clash.
            id = R.id.template_market_trend_recycleView;
            RecyclerView templateMarketTrendRecycleView = (RecyclerView) rootView.findViewById(id);
            if (templateMarketTrendRecycleView == null) {
                break missingId;
            }

            id = R.id.template_market_volume_barChart;
            LockableBarChart templateMarketVolumeBarChart = (LockableBarChart) rootView.findViewById(id);
            if (templateMarketVolumeBarChart == null) {
                break missingId;
            }

            // The root is cast only after every child has been found. A layout whose root is not a
            // NestedScrollView fails here with ClassCastException.
            return new TemplateFragmentMarketKLineBinding((NestedScrollView) rootView, guideline26,
                    templateMarketBottomInfoTopBarrier, templateMarketClosePriceTextView,
                    templateMarketClosePriceTitleTextView, templateMarketContentEndGuideline,
                    templateMarketContentStartGuideline, templateMarketDealVolumeTopGuideline,
                    templateMarketHighPriceTextView, templateMarketHighPriceTitleTextView,
                    templateMarketHighlightDateTextView, templateMarketHighlightPriceTextView,
                    templateMarketLegalPersonBarChart, templateMarketLegalPersonValueTextView,
                    templateMarketLegalPersonValueTitleTextView, templateMarketLowPriceTextView,
                    templateMarketLowPriceTitleTextView, templateMarketMa20TextView,
                    templateMarketMa20TitleTextView, templateMarketMa5TextView,
                    templateMarketMa5TitleTextView, templateMarketMa60TextView,
                    templateMarketMa60TitleTextView, templateMarketOpenPriceTextView,
                    templateMarketOpenPriceTitleTextView, templateMarketThreeLegalTopGuideline,
                    templateMarketTotalVolumeTextView, templateMarketTotalVolumeTitleTextView,
                    templateMarketTrendCandleChartCombinedChart, templateMarketTrendCharInfoTopBarrier,
                    templateMarketTrendRecycleView, templateMarketVolumeBarChart);
        }
        // getResourceName returns the full name in package:type/entry form, so the message shows
        // the layout id's name rather than a bare integer. This String shares the name missingId
        // with the label, which Java allows because labels and variables are separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so callers see a
        // single exception type for any absent required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
