/*
 * Wraps the dvr_playback_available layout, a FrameLayout whose children get no fields here.
 * inflate builds the tree and bind checks the root for null and casts it, so the holder offers
 * typed access to the root only, through getRoot.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class DvrPlaybackAvailableBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DvrPlaybackAvailableBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DvrPlaybackAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DvrPlaybackAvailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the FrameLayout rather than the parent.
        View root = inflater.inflate(R.layout.dvr_playback_available, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DvrPlaybackAvailableBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a FrameLayout.
        return new DvrPlaybackAvailableBinding((FrameLayout) rootView);
    }
}
