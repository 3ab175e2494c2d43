/*
 * Binds the R.layout.template_fragment_market_marquee layout, whose root is a ConstraintLayout, to
 * a background View and a TextSwitcher. inflate builds the tree and passes its root to bind, which
 * looks up both children by id and throws a NullPointerException naming the first one missing.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * 看盤頁面 跑馬燈
 */
public final class TemplateFragmentMarketMarqueeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up as a plain View with no cast, so any view type under this id is accepted.
     */
    @NonNull
    public final View templateMarketMarqueeBackgroundView;

    /**
     * Stored as found; this class sets no factory or animations on the TextSwitcher.
     */
    @NonNull
    public final TextSwitcher templateMarketMarqueeTextSwitcher;

    private TemplateFragmentMarketMarqueeBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull View templateMarketMarqueeBackgroundView,
                                                 @NonNull TextSwitcher templateMarketMarqueeTextSwitcher) {
        this.rootView = rootView;
        this.templateMarketMarqueeBackgroundView = templateMarketMarqueeBackgroundView;
        this.templateMarketMarqueeTextSwitcher = templateMarketMarqueeTextSwitcher;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateFragmentMarketMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateFragmentMarketMarqueeBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root and not the parent. It
        // is then added to parent only when asked, and attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.template_fragment_market_marquee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateFragmentMarketMarqueeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.template_market_marquee_background_view;
            View templateMarketMarqueeBackgroundView = rootView.findViewById(id);
            if (templateMarketMarqueeBackgroundView == null) {
                break missingId;
            }

            // The background view is checked first, so if both views are absent the message names
            // the background view's id.
            id = R.id.template_market_marquee_textSwitcher;
            TextSwitcher templateMarketMarqueeTextSwitcher = (TextSwitcher) rootView.findViewById(id);
            if (templateMarketMarqueeTextSwitcher == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // is another type.
            return new TemplateFragmentMarketMarqueeBinding((ConstraintLayout) rootView,
                    templateMarketMarqueeBackgroundView, templateMarketMarqueeTextSwitcher);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
