/*
 * Holds the views of the privobex_controller_container_bottom layout: a RelativeLayout root that
 * also serves as the bottom container, a left column, a right column with two numbered
 * sub-columns, and a column for a content progress bar. inflate builds the tree and passes its
 * root to bind, which looks up the five child ids in order and throws on the first one missing.
 * The root is stored twice, as rootView and as bottomContainer, so both name one object. The
 * columns are typed as FrameLayout or RelativeLayout, so callers can add child views to them
 * directly.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class PrivobexControllerContainerBottomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView and as getRoot's result; it is taken from the root, not looked up by
     * id.
     */
    @NonNull
    public final RelativeLayout bottomContainer;

    @NonNull
    public final FrameLayout bottomLeftColumn;

    /**
     * The one child column typed RelativeLayout; a view of another class under this id makes bind
     * throw ClassCastException.
     */
    @NonNull
    public final RelativeLayout bottomRightColumn;

    @NonNull
    public final FrameLayout bottomRightColumn1;

    @NonNull
    public final FrameLayout bottomRightColumn2;

    @NonNull
    public final FrameLayout contentProgressBarColumn;

    private PrivobexControllerContainerBottomBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bottomContainer, @NonNull FrameLayout bottomLeftColumn,
            @NonNull RelativeLayout bottomRightColumn, @NonNull FrameLayout bottomRightColumn1,
            @NonNull FrameLayout bottomRightColumn2, @NonNull FrameLayout contentProgressBarColumn) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomLeftColumn = bottomLeftColumn;
        this.bottomRightColumn = bottomRightColumn;
        this.bottomRightColumn1 = bottomRightColumn1;
        this.bottomRightColumn2 = bottomRightColumn2;
        this.contentProgressBarColumn = contentProgressBarColumn;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivobexControllerContainerBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivobexControllerContainerBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view the RelativeLayout root, which bind treats as
        // bottomContainer.
        View root = inflater.inflate(R.layout.privobex_controller_container_bottom, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivobexControllerContainerBottomBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below, with its id kept in id.
        int id;
        missingId:
        {
            // Lookup order fixes which id is reported. With bottomLeftColumn and bottomRightColumn
            // both absent, only R.id.bottomLeftColumn reaches the error.
            id = R.id.bottomLeftColumn;
            FrameLayout bottomLeftColumn = (FrameLayout) rootView.findViewById(id);
            if (bottomLeftColumn == null) {
                break missingId;
            }

            // Taken straight from the root, so it can never be the missing view. Its place between
            // lookups does not change which id is reported, but a root that is not a
            // RelativeLayout fails here with ClassCastException.
            RelativeLayout bottomContainer = (RelativeLayout) rootView;

            id = R.id.bottomRightColumn;
            RelativeLayout bottomRightColumn = (RelativeLayout) rootView.findViewById(id);
            if (bottomRightColumn == null) {
                break missingId;
            }

            id = R.id.bottomRightColumn1;
            FrameLayout bottomRightColumn1 = (FrameLayout) rootView.findViewById(id);
            if (bottomRightColumn1 == null) {
                break missingId;
            }

            id = R.id.bottomRightColumn2;
            FrameLayout bottomRightColumn2 = (FrameLayout) rootView.findViewById(id);
            if (bottomRightColumn2 == null) {
                break missingId;
            }

            id = R.id.contentProgressBarColumn;
            FrameLayout contentProgressBarColumn = (FrameLayout) rootView.findViewById(id);
            if (contentProgressBarColumn == null) {
                break missingId;
            }

            // The root appears twice in effect: once as rootView and once as bottomContainer.
            return new PrivobexControllerContainerBottomBinding((RelativeLayout) rootView, bottomContainer,
                    bottomLeftColumn, bottomRightColumn, bottomRightColumn1, bottomRightColumn2, contentProgressBarColumn);
        }
        // getResourceName gives the id in package:type/entry form, so the message names the first
        // absent column.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
