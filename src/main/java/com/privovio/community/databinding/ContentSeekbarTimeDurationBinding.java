/*
 * Wraps the content_seekbar_time_duration layout, a tree made of one TextView. inflate builds it
 * and hands it to bind, which checks it for null and keeps the same object as both rootView and
 * timeDuration, so both fields always point at one view.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class ContentSeekbarTimeDurationBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Identical to rootView; the layout has no children to look up.
     */
    @NonNull
    public final TextView timeDuration;

    private ContentSeekbarTimeDurationBinding(@NonNull TextView rootView, @NonNull TextView timeDuration) {
        this.rootView = rootView;
        this.timeDuration = timeDuration;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentSeekbarTimeDurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSeekbarTimeDurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the result the layout's TextView; attaching happens separately
        // below so bind never sees the parent.
        View root = inflater.inflate(R.layout.content_seekbar_time_duration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentSeekbarTimeDurationBinding bind(@NonNull View rootView) {
        // Explicit null check, since the casts below would pass null through silently; a
        // non-TextView root fails the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView timeDuration = (TextView) rootView;

        return new ContentSeekbarTimeDurationBinding((TextView) rootView, timeDuration);
    }
}
