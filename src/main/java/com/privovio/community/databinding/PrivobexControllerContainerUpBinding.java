/*
 * Holds the views of the privobex_controller_container_up layout: a LinearLayout root, also
 * exposed as upContainer, and four FrameLayout columns found by id. inflate builds the tree and
 * hands its root to bind, which looks up channelNameColumn, customColumnTopRight,
 * customColumnTopRight2 and summaryViewerColumn in that order and stops at the first one absent.
 * Only when all four exist does it build the holder, so every field is non-null.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class PrivobexControllerContainerUpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout channelNameColumn;

    @NonNull
    public final FrameLayout customColumnTopRight;

    @NonNull
    public final FrameLayout customColumnTopRight2;

    @NonNull
    public final FrameLayout summaryViewerColumn;

    /**
     * Same object as rootView; bind takes it from the root rather than by id.
     */
    @NonNull
    public final LinearLayout upContainer;

    private PrivobexControllerContainerUpBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout channelNameColumn, @NonNull FrameLayout customColumnTopRight,
            @NonNull FrameLayout customColumnTopRight2, @NonNull FrameLayout summaryViewerColumn,
            @NonNull LinearLayout upContainer) {
        this.rootView = rootView;
        this.channelNameColumn = channelNameColumn;
        this.customColumnTopRight = customColumnTopRight;
        this.customColumnTopRight2 = customColumnTopRight2;
        this.summaryViewerColumn = summaryViewerColumn;
        this.upContainer = upContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivobexControllerContainerUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivobexControllerContainerUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view the LinearLayout root, so bind searches the
        // layout, not the parent.
        View root = inflater.inflate(R.layout.privobex_controller_container_up, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivobexControllerContainerUpBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below, with its id kept in id.
        int id;
        missingId:
        {
            // If several columns are absent, the first in this order is the one named. With
            // customColumnTopRight missing, for example, customColumnTopRight2 and
            // summaryViewerColumn are never searched.
            id = R.id.channelNameColumn;
            FrameLayout channelNameColumn = (FrameLayout) rootView.findViewById(id);
            if (channelNameColumn == null) {
                break missingId;
            }

            id = R.id.customColumnTopRight;
            FrameLayout customColumnTopRight = (FrameLayout) rootView.findViewById(id);
            if (customColumnTopRight == null) {
                break missingId;
            }

            id = R.id.customColumnTopRight2;
            FrameLayout customColumnTopRight2 = (FrameLayout) rootView.findViewById(id);
            if (customColumnTopRight2 == null) {
                break missingId;
            }

            id = R.id.summaryViewerColumn;
            FrameLayout summaryViewerColumn = (FrameLayout) rootView.findViewById(id);
            if (summaryViewerColumn == null) {
                break missingId;
            }

            // Cast after all lookups, so a root that is not a LinearLayout throws
            // ClassCastException only once the four columns are found.
            LinearLayout upContainer = (LinearLayout) rootView;

            return new PrivobexControllerContainerUpBinding((LinearLayout) rootView, channelNameColumn,
                    customColumnTopRight, customColumnTopRight2, summaryViewerColumn, upContainer);
        }
        // The id left by the last assignment before the break is turned into its
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
