package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding class for the template_fragment_pick_stock.xml layout file.
 */
public final class TemplateFragmentPickStockBinding implements ViewBinding {

    /**
     * The root view of the template_fragment_pick_stock.xml layout file.
     * This is the view that will contain all the other views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ImageView that displays the close button for the ad.
     */
    @NonNull
    public final ImageView templateAdCloseImageView;

    /**
     * The ConstraintLayout that contains the ad.
     */
    @NonNull
    public final ConstraintLayout templateAdConstraintLayout;

    /**
     * The ImageView that displays the ad icon.
     */
    @NonNull
    public final ImageView templateAdIconImageView;

    /**
     * The TextView that displays the ad marquee.
     */
    @NonNull
    public final TextView templateAdMarqueeTextView;

    /**
     * The ConstraintLayout that contains the filter.
     */
    @NonNull
    public final ConstraintLayout templateFilterConstrainLayout;

    /**
     * The TextView that displays the filter content.
     */
    @NonNull
    public final TextView templateFilterContentTextView;

    /**
     * The ImageView that displays the filter icon.
     */
    @NonNull
    public final ImageView templateFilterIconImageView;

    /**
     * The TextView that displays the filter title.
     */
    @NonNull
    public final TextView templateFilterTitleTextView;

    /**
     * The FrameLayout that contains the market marquee.
     */
    @NonNull
    public final FrameLayout templateMarketMarqueeFrameLayout;

    /**
     * The TabLayout that contains the main tabs for the pick stock fragment.
     */
    @NonNull
    public final TabLayout templatePickStockMainTabLayout;

    /**
     * The ImageButton that displays the notification button.
     */
    @NonNull
    public final ImageButton templatePickStockNotificationImageButton;

    /**
     * The ImageButton that displays the search button.
     */
    @NonNull
    public final ImageButton templatePickStockSearchButton;

    /**
     * The FrameLayout that contains the strategy content for the pick stock fragment.
     */
    @NonNull
    public final FrameLayout templatePickStockStrategyFrameLayout;

    /**
     * The Toolbar of the pick stock fragment.
     */
    @NonNull
    public final Toolbar templatePickStockToolbar;

    /**
     * Constructor for the TemplateFragmentPickStockBinding class.
     *
     * @param rootView The root view of the template_fragment_pick_stock.xml layout file.
     * @param templateAdCloseImageView The ImageView that displays the close button for the ad.
     * @param templateAdConstraintLayout The ConstraintLayout that contains the ad.
     * @param templateAdIconImageView The ImageView that displays the ad icon.
     * @param templateAdMarqueeTextView The TextView that displays the ad marquee.
     * @param templateFilterConstrainLayout The ConstraintLayout that contains the filter.
     * @param templateFilterContentTextView The TextView that displays the filter content.
     * @param templateFilterIconImageView The ImageView that displays the filter icon.
     * @param templateFilterTitleTextView The TextView that displays the filter title.
     * @param templateMarketMarqueeFrameLayout The FrameLayout that contains the market marquee.
     * @param templatePickStockMainTabLayout The TabLayout that contains the main tabs for the pick stock fragment.
     * @param templatePickStockNotificationImageButton The ImageButton that displays the notification button.
     * @param templatePickStockSearchButton The ImageButton that displays the search button.
     * @param templatePickStockStrategyFrameLayout The FrameLayout that contains the strategy content for the pick stock fragment.
     * @param templatePickStockToolbar The Toolbar of the pick stock fragment.
     */
    private TemplateFragmentPickStockBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView templateAdCloseImageView,
        @NonNull ConstraintLayout templateAdConstraintLayout,
        @NonNull ImageView templateAdIconImageView,
        @NonNull TextView templateAdMarqueeTextView,
        @NonNull ConstraintLayout templateFilterConstrainLayout,
        @NonNull TextView templateFilterContentTextView,
        @NonNull ImageView templateFilterIconImageView,
        @NonNull TextView templateFilterTitleTextView,
        @NonNull FrameLayout templateMarketMarqueeFrameLayout,
        @NonNull TabLayout templatePickStockMainTabLayout,
        @NonNull ImageButton templatePickStockNotificationImageButton,
        @NonNull ImageButton templatePickStockSearchButton,
        @NonNull FrameLayout templatePickStockStrategyFrameLayout,
        @NonNull Toolbar templatePickStockToolbar
    ) {
        // Each field is final and set once here, so it always points into the one view hierarchy
        // that bind received. Inflating the layout again gives a new binding; it does not update
        // this one.
        this.rootView = rootView;
        this.templateAdCloseImageView = templateAdCloseImageView;
        this.templateAdConstraintLayout = templateAdConstraintLayout;
        this.templateAdIconImageView = templateAdIconImageView;
        this.templateAdMarqueeTextView = templateAdMarqueeTextView;
        this.templateFilterConstrainLayout = templateFilterConstrainLayout;
        this.templateFilterContentTextView = templateFilterContentTextView;
        this.templateFilterIconImageView = templateFilterIconImageView;
        this.templateFilterTitleTextView = templateFilterTitleTextView;
        this.templateMarketMarqueeFrameLayout = templateMarketMarqueeFrameLayout;
        this.templatePickStockMainTabLayout = templatePickStockMainTabLayout;
        this.templatePickStockNotificationImageButton = templatePickStockNotificationImageButton;
        this.templatePickStockSearchButton = templatePickStockSearchButton;
        this.templatePickStockStrategyFrameLayout = templatePickStockStrategyFrameLayout;
        this.templatePickStockToolbar = templatePickStockToolbar;
    }

    /**
     * Returns the root view of the template_fragment_pick_stock.xml layout file.
     *
     * @return The root view of the template_fragment_pick_stock.xml layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is narrowed from View to ConstraintLayout. This holds because bind casts
        // the root to ConstraintLayout before it builds this object.
        return rootView;
    }

    /**
     * Inflates the template_fragment_pick_stock.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @return The binding object for the inflated template_fragment_pick_stock.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from. Any
        // layout_ attributes on the layout's root element are not applied until the root is added
        // somewhere with its own params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the template_fragment_pick_stock.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @param parent The parent view of the template_fragment_pick_stock.xml layout file.
     * @param attachToParent Whether or not to attach the template_fragment_pick_stock.xml layout file to the parent view.
     * @return The binding object for the inflated template_fragment_pick_stock.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater is always told not to attach, even when attachToParent is true. The parent
        // is still passed so the root gets layout params generated by that parent.
        View root = inflater.inflate(R.layout.template_fragment_pick_stock, parent, false);
        if (attachToParent) {
            // This is reached only when attachToParent is true, and then parent must be non-null
            // or this call throws NullPointerException. The root is added before bind runs, so if
            // bind throws, the root stays in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the template_fragment_pick_stock.xml layout file to its views.
     *
     * @param rootView The root view of the template_fragment_pick_stock.xml layout file.
     * @return The binding object for the template_fragment_pick_stock.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockBinding bind(@NonNull View rootView) {
        // id is set before every lookup. After a break out of the missingId block, it therefore
        // still holds the ID that was not found.
        int id;
        // The labeled block is a single exit for any failed lookup. The first null breaks out,
        // later lookups are skipped, and only that one ID is reported. Lookups run in the order
        // written, which decides which ID is named when several are absent.
        missingId: {
            id = R.id.template_ad_close_imageView;
            // findViewById checks rootView itself and then its descendants, and returns the first
            // match. The result is cast to the declared type on assignment. A view with this ID
            // but another class throws ClassCastException instead of breaking out.
            ImageView templateAdCloseImageView = rootView.findViewById(id);
            if (templateAdCloseImageView == null) {
                break missingId;
            }

            id = R.id.template_ad_constraintLayout;
            ConstraintLayout templateAdConstraintLayout = rootView.findViewById(id);
            if (templateAdConstraintLayout == null) {
                break missingId;
            }

            id = R.id.template_ad_icon_imageView;
            ImageView templateAdIconImageView = rootView.findViewById(id);
            if (templateAdIconImageView == null) {
                break missingId;
            }

            id = R.id.template_ad_marquee_textView;
            TextView templateAdMarqueeTextView = rootView.findViewById(id);
            if (templateAdMarqueeTextView == null) {
                break missingId;
            }

            id = R.id.template_filter_constrainLayout;
            ConstraintLayout templateFilterConstrainLayout = rootView.findViewById(id);
            if (templateFilterConstrainLayout == null) {
                break missingId;
            }

            id = R.id.template_filter_content_textView;
            TextView templateFilterContentTextView = rootView.findViewById(id);
            if (templateFilterContentTextView == null) {
                break missingId;
            }

            id = R.id.template_filter_icon_imageView;
            ImageView templateFilterIconImageView = rootView.findViewById(id);
            if (templateFilterIconImageView == null) {
                break missingId;
            }

            id = R.id.template_filter_title_textView;
            TextView templateFilterTitleTextView = rootView.findViewById(id);
            if (templateFilterTitleTextView == null) {
                break missingId;
            }

            id = R.id.template_market_marquee_frameLayout;
            FrameLayout templateMarketMarqueeFrameLayout = rootView.findViewById(id);
            if (templateMarketMarqueeFrameLayout == null) {
                break missingId;
            }

            id = R.id.template_pick_stock_main_tabLayout;
            TabLayout templatePickStockMainTabLayout = rootView.findViewById(id);
            if (templatePickStockMainTabLayout == null) {
                break missingId;
            }

            id = R.id.template_pick_stock_notification_imageButton;
            ImageButton templatePickStockNotificationImageButton = rootView.findViewById(id);
            if (templatePickStockNotificationImageButton == null) {
                break missingId;
            }

            id = R.id.template_pick_stock_search_button;
            ImageButton templatePickStockSearchButton = rootView.findViewById(id);
            if (templatePickStockSearchButton == null) {
                break missingId;
            }

            id = R.id.template_pick_stock_strategy_frameLayout;
            FrameLayout templatePickStockStrategyFrameLayout = rootView.findViewById(id);
            if (templatePickStockStrategyFrameLayout == null) {
                break missingId;
            }

            id = R.id.template_pick_stock_toolbar;
            // The type is the platform android.widget.Toolbar. The layout element with this ID
            // must be that class or a subclass for the assignment cast to pass.
            Toolbar templatePickStockToolbar = rootView.findViewById(id);
            if (templatePickStockToolbar == null) {
                break missingId;
            }

            // rootView is cast only after all fourteen child lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException here, not the missing-view exception.
            return new TemplateFragmentPickStockBinding((ConstraintLayout) rootView,
                templateAdCloseImageView, templateAdConstraintLayout, templateAdIconImageView,
                templateAdMarqueeTextView, templateFilterConstrainLayout,
                templateFilterContentTextView, templateFilterIconImageView,
                templateFilterTitleTextView, templateMarketMarqueeFrameLayout,
                templatePickStockMainTabLayout, templatePickStockNotificationImageButton,
                templatePickStockSearchButton, templatePickStockStrategyFrameLayout,
                templatePickStockToolbar);
        }
        // The label and this local can share the name missingId, because Java keeps labels and
        // variables in separate namespaces. getResourceName returns the package:type/entry form,
        // so the message ends in id/template_ad_close_imageView when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown instead of returning a binding with null fields, so callers
        // never get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
