package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the template_fragment_pick_stock_strategy.xml layout file.
 */
public final class TemplateFragmentPickStockStrategyBinding implements ViewBinding {

    /**
     * The root view of the template_fragment_pick_stock_strategy.xml layout file.
     * This is the view that will contain all the other views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The TabLayout that contains the pick stock report tabs.
     */
    @NonNull
    public final TabLayout templatePickStockReportTabLayout;

    /**
     * The ViewPager2 that contains the pick stock report pages.
     */
    @NonNull
    public final ViewPager2 templatePickStockReportViewPager2;

    /**
     * Constructor for the TemplateFragmentPickStockStrategyBinding class.
     *
     * @param rootView The root view of the template_fragment_pick_stock_strategy.xml layout file.
     * @param templatePickStockReportTabLayout The TabLayout that contains the pick stock report tabs.
     * @param templatePickStockReportViewPager2 The ViewPager2 that contains the pick stock report pages.
     */
    private TemplateFragmentPickStockStrategyBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TabLayout templatePickStockReportTabLayout,
        @NonNull ViewPager2 templatePickStockReportViewPager2
    ) {
        this.rootView = rootView;
        this.templatePickStockReportTabLayout = templatePickStockReportTabLayout;
        this.templatePickStockReportViewPager2 = templatePickStockReportViewPager2;
    }

    /**
     * Returns the root view of the template_fragment_pick_stock_strategy.xml layout file.
     *
     * @return The root view of the template_fragment_pick_stock_strategy.xml layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the template_fragment_pick_stock_strategy.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @return The binding object for the inflated template_fragment_pick_stock_strategy.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockStrategyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not applied during this inflation.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the template_fragment_pick_stock_strategy.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @param parent The parent view of the template_fragment_pick_stock_strategy.xml layout file.
     * @param attachToParent Whether or not to attach the template_fragment_pick_stock_strategy.xml layout file to the parent view.
     * @return The binding object for the inflated template_fragment_pick_stock_strategy.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockStrategyBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The root is never attached by the inflater. parent only provides layout params, and
        // attaching happens below.
        View root = inflater.inflate(R.layout.template_fragment_pick_stock_strategy, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The root is added before bind,
            // so a bind failure leaves it in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the template_fragment_pick_stock_strategy.xml layout file to its views.
     *
     * @param rootView The root view of the template_fragment_pick_stock_strategy.xml layout file.
     * @return The binding object for the template_fragment_pick_stock_strategy.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockStrategyBinding bind(@NonNull View rootView) {
        int id;
        // The first failed lookup exits with id still naming that view. If the tab layout is
        // missing, the pager is never looked up.
        missingId: {
            id = R.id.template_pick_stock_report_tabLayout;
            TabLayout templatePickStockReportTabLayout = rootView.findViewById(id);
            if (templatePickStockReportTabLayout == null) {
                break missingId;
            }

            id = R.id.template_pick_stock_report_viewPager2;
            // The result is cast to ViewPager2 on assignment. A different view class with this ID
            // throws ClassCastException rather than reaching the missing-view path.
            ViewPager2 templatePickStockReportViewPager2 = rootView.findViewById(id);
            if (templatePickStockReportViewPager2 == null) {
                break missingId;
            }

            // The root cast runs only after both children are found. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new TemplateFragmentPickStockStrategyBinding((ConstraintLayout) rootView,
                    templatePickStockReportTabLayout, templatePickStockReportViewPager2);
        }
        // The resource name has the package:id/entry form, for example ending in
        // id/template_pick_stock_report_viewPager2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
