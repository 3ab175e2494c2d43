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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * A view binding class for the template_fragment_pick_stock_list_real_time.xml layout file.
 */
public final class TemplateFragmentPickStockListRealTimeBinding implements ViewBinding {

    /**
     * The root view of the template_fragment_pick_stock_list_real_time.xml layout file.
     * This is the view that will contain all the other views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The RecyclerView for the pick stock list.
     */
    @NonNull
    public final RecyclerView templatePickStockRecyclerView;

    /**
     * The ConstraintLayout for the stock information.
     */
    @NonNull
    public final ConstraintLayout templateStockInfoConstrainLayout;

    /**
     * The Guideline for the stock name end.
     */
    @NonNull
    public final Guideline templateStockNameEndGuideline;

    /**
     * The ImageView for the stock name sort.
     */
    @NonNull
    public final ImageView templateStockNameSortImageView;

    /**
     * The TextView for the stock name.
     */
    @NonNull
    public final TextView templateStockNameTextView;

    /**
     * The View for the stock name touch.
     */
    @NonNull
    public final View templateStockNameTouchView;

    /**
     * The Guideline for the stock price end.
     */
    @NonNull
    public final Guideline templateStockPriceEndGuideline;

    /**
     * The ImageView for the stock price sort.
     */
    @NonNull
    public final ImageView templateStockPriceSortImageView;

    /**
     * The TextView for the stock price.
     */
    @NonNull
    public final TextView templateStockPriceTextView;

    /**
     * The View for the stock price touch.
     */
    @NonNull
    public final View templateStockPriceTouchView;

    /**
     * The Guideline for the stock quote change end.
     */
    @NonNull
    public final Guideline templateStockQuoteChangeEndGuideline;

    /**
     * The ImageView for the stock quote change sort.
     */
    @NonNull
    public final ImageView templateStockQuoteChangeSortImageView;

    /**
     * The TextView for the stock quote change.
     */
    @NonNull
    public final TextView templateStockQuoteChangeTextView;

    /**
     * The View for the stock quote change touch.
     */
    @NonNull
    public final View templateStockQuoteChangeTouchView;

    /**
     * The TextView for the stock trend chart.
     */
    @NonNull
    public final TextView templateStockTrendChartTextView;

    /**
     * The View for the stock trend chart touch.
     */
    @NonNull
    public final View templateStockTrendChartTouchView;

    /**
     * Constructor for the TemplateFragmentPickStockListRealTimeBinding class.
     *
     * @param rootView The root view of the template_fragment_pick_stock_list_real_time.xml layout file.
     * @param templatePickStockRecyclerView The RecyclerView for the pick stock list.
     * @param templateStockInfoConstrainLayout The ConstraintLayout for the stock information.
     * @param templateStockNameEndGuideline The Guideline for the stock name end.
     * @param templateStockNameSortImageView The ImageView for the stock name sort.
     * @param templateStockNameTextView The TextView for the stock name.
     * @param templateStockNameTouchView The View for the stock name touch.
     * @param templateStockPriceEndGuideline The Guideline for the stock price end.
     * @param templateStockPriceSortImageView The ImageView for the stock price sort.
     * @param templateStockPriceTextView The TextView for the stock price.
     * @param templateStockPriceTouchView The View for the stock price touch.
     * @param templateStockQuoteChangeEndGuideline The Guideline for the stock quote change end.
     * @param templateStockQuoteChangeSortImageView The ImageView for the stock quote change sort.
     * @param templateStockQuoteChangeTextView The TextView for the stock quote change.
     * @param templateStockQuoteChangeTouchView The View for the stock quote change touch.
     * @param templateStockTrendChartTextView The TextView for the stock trend chart.
     * @param templateStockTrendChartTouchView The View for the stock trend chart touch.
     */
    private TemplateFragmentPickStockListRealTimeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RecyclerView templatePickStockRecyclerView,
        @NonNull ConstraintLayout templateStockInfoConstrainLayout,
        @NonNull Guideline templateStockNameEndGuideline,
        @NonNull ImageView templateStockNameSortImageView,
        @NonNull TextView templateStockNameTextView,
        @NonNull View templateStockNameTouchView,
        @NonNull Guideline templateStockPriceEndGuideline,
        @NonNull ImageView templateStockPriceSortImageView,
        @NonNull TextView templateStockPriceTextView,
        @NonNull View templateStockPriceTouchView,
        @NonNull Guideline templateStockQuoteChangeEndGuideline,
        @NonNull ImageView templateStockQuoteChangeSortImageView,
        @NonNull TextView templateStockQuoteChangeTextView,
        @NonNull View templateStockQuoteChangeTouchView,
        @NonNull TextView templateStockTrendChartTextView,
        @NonNull View templateStockTrendChartTouchView
    ) {
        // All sixteen children are kept as final references and are never looked up again. A view
        // swapped into the hierarchy later is not reflected in these fields.
        this.rootView = rootView;
        this.templatePickStockRecyclerView = templatePickStockRecyclerView;
        this.templateStockInfoConstrainLayout = templateStockInfoConstrainLayout;
        this.templateStockNameEndGuideline = templateStockNameEndGuideline;
        this.templateStockNameSortImageView = templateStockNameSortImageView;
        this.templateStockNameTextView = templateStockNameTextView;
        this.templateStockNameTouchView = templateStockNameTouchView;
        this.templateStockPriceEndGuideline = templateStockPriceEndGuideline;
        this.templateStockPriceSortImageView = templateStockPriceSortImageView;
        this.templateStockPriceTextView = templateStockPriceTextView;
        this.templateStockPriceTouchView = templateStockPriceTouchView;
        this.templateStockQuoteChangeEndGuideline = templateStockQuoteChangeEndGuideline;
        this.templateStockQuoteChangeSortImageView = templateStockQuoteChangeSortImageView;
        this.templateStockQuoteChangeTextView = templateStockQuoteChangeTextView;
        this.templateStockQuoteChangeTouchView = templateStockQuoteChangeTouchView;
        this.templateStockTrendChartTextView = templateStockTrendChartTextView;
        this.templateStockTrendChartTouchView = templateStockTrendChartTouchView;
    }

    /**
     * Returns the root view of the template_fragment_pick_stock_list_real_time.xml layout file.
     *
     * @return The root view of the template_fragment_pick_stock_list_real_time.xml layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is narrowed to ConstraintLayout. This holds because bind casts the root
        // to that class before construction.
        return rootView;
    }

    /**
     * Inflates the template_fragment_pick_stock_list_real_time.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @return The binding object for the inflated template_fragment_pick_stock_list_real_time.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockListRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied until it is added
        // to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the template_fragment_pick_stock_list_real_time.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @param parent The parent view of the template_fragment_pick_stock_list_real_time.xml layout file.
     * @param attachToParent Whether or not to attach the template_fragment_pick_stock_list_real_time.xml layout file to the parent view.
     * @return The binding object for the inflated template_fragment_pick_stock_list_real_time.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockListRealTimeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Attachment is never left to the inflater. parent is passed only so the root's layout
        // params match that container.
        View root = inflater.inflate(R.layout.template_fragment_pick_stock_list_real_time, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The view is attached before
            // bind, so a missing child throws after the root is already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the template_fragment_pick_stock_list_real_time.xml layout file to its views.
     *
     * @param rootView The root view of the template_fragment_pick_stock_list_real_time.xml layout file.
     * @return The binding object for the template_fragment_pick_stock_list_real_time.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockListRealTimeBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, after a break, it names the first view that
        // was not found.
        int id;
        // Any null result leaves this block at once and skips the remaining lookups. The written
        // order decides which ID is reported when several are missing.
        missingId: {
            id = R.id.template_pick_stock_recyclerView;
            // findViewById searches the root and its descendants and returns the first match. Its
            // result is cast to RecyclerView on assignment, so a view of another class with this
            // ID throws ClassCastException.
            RecyclerView templatePickStockRecyclerView = rootView.findViewById(id);
            if (templatePickStockRecyclerView == null) {
                break missingId;
            }

            id = R.id.template_stock_info_constrainLayout;
            ConstraintLayout templateStockInfoConstrainLayout = rootView.findViewById(id);
            if (templateStockInfoConstrainLayout == null) {
                break missingId;
            }

            id = R.id.template_stock_name_end_guideline;
            // Guideline is a View subclass, so it is found like any other child. Something other
            // than a Guideline under this ID fails the assignment cast with ClassCastException.
            Guideline templateStockNameEndGuideline = rootView.findViewById(id);
            if (templateStockNameEndGuideline == null) {
                break missingId;
            }

            id = R.id.template_stock_name_sort_imageView;
            ImageView templateStockNameSortImageView = rootView.findViewById(id);
            if (templateStockNameSortImageView == null) {
                break missingId;
            }

            id = R.id.template_stock_name_textView;
            TextView templateStockNameTextView = rootView.findViewById(id);
            if (templateStockNameTextView == null) {
                break missingId;
            }

            id = R.id.template_stock_name_touch_view;
            // This field is typed as plain View, so any view class with this ID passes. Only the
            // ID's absence can fail this step, and the same holds for the other touch views.
            View templateStockNameTouchView = rootView.findViewById(id);
            if (templateStockNameTouchView == null) {
                break missingId;
            }

            id = R.id.template_stock_price_end_guideline;
            Guideline templateStockPriceEndGuideline = rootView.findViewById(id);
            if (templateStockPriceEndGuideline == null) {
                break missingId;
            }

            id = R.id.template_stock_price_sort_imageView;
            ImageView templateStockPriceSortImageView = rootView.findViewById(id);
            if (templateStockPriceSortImageView == null) {
                break missingId;
            }

            id = R.id.template_stock_price_textView;
            TextView templateStockPriceTextView = rootView.findViewById(id);
            if (templateStockPriceTextView == null) {
                break missingId;
            }

            id = R.id.template_stock_price_touch_view;
            View templateStockPriceTouchView = rootView.findViewById(id);
            if (templateStockPriceTouchView == null) {
                break missingId;
            }

            id = R.id.template_stock_quote_change_end_guideline;
            Guideline templateStockQuoteChangeEndGuideline = rootView.findViewById(id);
            if (templateStockQuoteChangeEndGuideline == null) {
                break missingId;
            }

            id = R.id.template_stock_quote_change_sort_imageView;
            ImageView templateStockQuoteChangeSortImageView = rootView.findViewById(id);
            if (templateStockQuoteChangeSortImageView == null) {
                break missingId;
            }

            id = R.id.template_stock_quote_change_textView;
            TextView templateStockQuoteChangeTextView = rootView.findViewById(id);
            if (templateStockQuoteChangeTextView == null) {
                break missingId;
            }

            id = R.id.template_stock_quote_change_touch_view;
            View templateStockQuoteChangeTouchView = rootView.findViewById(id);
            if (templateStockQuoteChangeTouchView == null) {
                break missingId;
            }

            id = R.id.template_stock_trend_chart_textView;
            TextView templateStockTrendChartTextView = rootView.findViewById(id);
            if (templateStockTrendChartTextView == null) {
                break missingId;
            }

            id = R.id.template_stock_trend_chart_touch_view;
            View templateStockTrendChartTouchView = rootView.findViewById(id);
            if (templateStockTrendChartTouchView == null) {
                break missingId;
            }

            // The root is cast only after all sixteen lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view exception.
            return new TemplateFragmentPickStockListRealTimeBinding((ConstraintLayout) rootView,
                templatePickStockRecyclerView, templateStockInfoConstrainLayout,
                templateStockNameEndGuideline, templateStockNameSortImageView,
                templateStockNameTextView, templateStockNameTouchView,
                templateStockPriceEndGuideline, templateStockPriceSortImageView,
                templateStockPriceTextView, templateStockPriceTouchView,
                templateStockQuoteChangeEndGuideline, templateStockQuoteChangeSortImageView,
                templateStockQuoteChangeTextView, templateStockQuoteChangeTouchView,
                templateStockTrendChartTextView, templateStockTrendChartTouchView);
        }
        // getResourceName gives the package:type/entry form, for example ending in
        // id/template_stock_trend_chart_touch_view when that view is the first one missing. An id
        // unknown to these resources makes this call throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means no binding is ever returned with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
