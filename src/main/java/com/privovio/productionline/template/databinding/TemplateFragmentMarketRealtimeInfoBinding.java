/*
 * Binds the R.layout.template_fragment_market_realtime_info layout, a ConstraintLayout root
 * holding one RecyclerView. It uses the same inflate-then-bind path as the other market bindings,
 * and bind throws a NullPointerException naming the id when that RecyclerView is absent.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * 看盤頁面 即時訊息
 */
public final class TemplateFragmentMarketRealtimeInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Uses the id template_market_trend_recycleView, the same one the k-line binding looks up. The
     * lookup is confined to this layout's root, so the two bindings find different views.
     */
    @NonNull
    public final RecyclerView templateMarketTrendRecycleView;

    private TemplateFragmentMarketRealtimeInfoBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull RecyclerView templateMarketTrendRecycleView) {
        this.rootView = rootView;
        this.templateMarketTrendRecycleView = templateMarketTrendRecycleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateFragmentMarketRealtimeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateFragmentMarketRealtimeInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent,
                                                                    boolean attachToParent) {
        // Inflated with attachToRoot false so that bind receives the layout root. The root is
        // added to parent only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.template_fragment_market_realtime_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateFragmentMarketRealtimeInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With a single lookup, a missing view always reports this id.
            id = R.id.template_market_trend_recycleView;
            RecyclerView templateMarketTrendRecycleView = (RecyclerView) rootView.findViewById(id);
            if (templateMarketTrendRecycleView == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // is another type.
            return new TemplateFragmentMarketRealtimeInfoBinding((ConstraintLayout) rootView,
                    templateMarketTrendRecycleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
