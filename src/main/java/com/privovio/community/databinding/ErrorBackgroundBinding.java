/*
 * Wraps the error_background layout, a RelativeLayout root with no child fields exposed. inflate
 * builds it, optionally adds it to a parent, and bind checks and casts the root, which getRoot
 * returns typed as RelativeLayout.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class ErrorBackgroundBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ErrorBackgroundBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation keeps the returned view the RelativeLayout itself, not the parent.
        View root = inflater.inflate(R.layout.error_background, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorBackgroundBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        return new ErrorBackgroundBinding((RelativeLayout) rootView);
    }
}
