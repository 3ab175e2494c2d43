package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * A view binding class for the template_fragment_pick_stock_list.xml layout file.
 */
public final class TemplateFragmentPickStockListBinding implements ViewBinding {

    /**
     * The root view of the template_fragment_pick_stock_list.xml layout file.
     * This is the view that will contain all the other views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The FrameLayout that contains the pick stock list.
     */
    @NonNull
    public final FrameLayout templatePickStockListLayout;

    /**
     * The TextView that displays the "no stock" message.
     */
    @NonNull
    public final TextView templatePickStockNoStockTextView;

    /**
     * Constructor for the TemplateFragmentPickStockListBinding class.
     *
     * @param rootView The root view of the template_fragment_pick_stock_list.xml layout file.
     * @param templatePickStockListLayout The FrameLayout that contains the pick stock list.
     * @param templatePickStockNoStockTextView The TextView that displays the "no stock" message.
     */
    private TemplateFragmentPickStockListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull FrameLayout templatePickStockListLayout,
        @NonNull TextView templatePickStockNoStockTextView
    ) {
        this.rootView = rootView;
        this.templatePickStockListLayout = templatePickStockListLayout;
        this.templatePickStockNoStockTextView = templatePickStockNoStockTextView;
    }

    /**
     * Returns the root view of the template_fragment_pick_stock_list.xml layout file.
     *
     * @return The root view of the template_fragment_pick_stock_list.xml layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the template_fragment_pick_stock_list.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @return The binding object for the inflated template_fragment_pick_stock_list.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved during this inflation.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the template_fragment_pick_stock_list.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @param parent The parent view of the template_fragment_pick_stock_list.xml layout file.
     * @param attachToParent Whether or not to attach the template_fragment_pick_stock_list.xml layout file to the parent view.
     * @return The binding object for the inflated template_fragment_pick_stock_list.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater never attaches here. parent only supplies layout params, and attaching is
        // done below when attachToParent is true.
        View root = inflater.inflate(R.layout.template_fragment_pick_stock_list, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true. The root is added before
            // bind, so if bind throws, the root is left in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the template_fragment_pick_stock_list.xml layout file to its views.
     *
     * @param rootView The root view of the template_fragment_pick_stock_list.xml layout file.
     * @return The binding object for the template_fragment_pick_stock_list.xml layout file.
     */
    @NonNull
    public static TemplateFragmentPickStockListBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup leaves the block with id still set to that view's ID. If the list
        // layout is absent, the second lookup never runs.
        missingId: {
            id = R.id.template_pick_stock_list_layout;
            FrameLayout templatePickStockListLayout = rootView.findViewById(id);
            if (templatePickStockListLayout == null) {
                break missingId;
            }

            id = R.id.template_pick_stock_no_stock_textView;
            TextView templatePickStockNoStockTextView = rootView.findViewById(id);
            if (templatePickStockNoStockTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both children are found. A root of
            // another class throws ClassCastException here.
            return new TemplateFragmentPickStockListBinding((ConstraintLayout) rootView,
                    templatePickStockListLayout, templatePickStockNoStockTextView);
        }
        // The name has the package:id/entry form. For example, it ends in
        // id/template_pick_stock_no_stock_textView when only the text view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
