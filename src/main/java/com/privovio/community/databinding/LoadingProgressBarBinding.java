/*
 * Wraps the loading_progress_bar layout, whose whole tree is one ProgressBar. inflate builds it
 * and bind checks and casts the root, so getRoot returns the progress bar typed as ProgressBar for
 * callers to show, hide or update.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class LoadingProgressBarBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    private LoadingProgressBarBinding(@NonNull ProgressBar rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation keeps the returned view the ProgressBar rather than the parent.
        View root = inflater.inflate(R.layout.loading_progress_bar, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingProgressBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a ProgressBar.
        return new LoadingProgressBarBinding((ProgressBar) rootView);
    }
}
