/*
 * Holds the media_controller layout: a LinearLayout root and one child, the DottedSeekBar with id
 * media_controller_progress. inflate builds the tree and hands the root to bind, which looks up
 * the seek bar. If the seek bar is absent, bind throws a NullPointerException naming its resource.
 * Callers use mediaControllerProgress for the progress control and getRoot to place the layout.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;
import com.privovio.community.page.livestream.privobex.widget.ui.DottedSeekBar;

public final class MediaControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as DottedSeekBar, so callers reach its own methods without a cast.
     */
    @NonNull
    public final DottedSeekBar mediaControllerProgress;

    private MediaControllerBinding(@NonNull LinearLayout rootView, @NonNull DottedSeekBar mediaControllerProgress) {
        this.rootView = rootView;
        this.mediaControllerProgress = mediaControllerProgress;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Detached inflation returns the LinearLayout root, which bind needs to search; attaching
        // happens below.
        View root = inflater.inflate(R.layout.media_controller, parent, false);
        // Requires a non-null parent when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaControllerBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below, with its id kept in id.
        int id;
        missingId:
        {
            id = R.id.media_controller_progress;
            // A view with this id that is not a DottedSeekBar throws ClassCastException here
            // rather than the missing-view error.
            DottedSeekBar mediaControllerProgress = (DottedSeekBar) rootView.findViewById(id);
            if (mediaControllerProgress == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a LinearLayout is detected only
            // after the seek bar is found.
            return new MediaControllerBinding((LinearLayout) rootView, mediaControllerProgress);
        }
        // Turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
