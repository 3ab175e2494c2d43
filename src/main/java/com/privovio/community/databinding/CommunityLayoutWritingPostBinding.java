/*
 * Holds direct references to the views of the community_layout_writing_post layout, a
 * ConstraintLayout root with text, image and guideline children. The inflate overloads build the
 * view tree from that layout and hand its root to bind. bind looks up each child by id in a fixed
 * order and constructs the holder only once all ten are found. Callers then read the public final
 * fields instead of repeating findViewById, and getRoot returns the tree's root so it can be
 * placed on screen.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

/**
 * Every field is final and set once by the private constructor, so an instance exists only after
 * bind has checked that no view is missing.
 */
public final class CommunityLayoutWritingPostBinding implements ViewBinding {
    /**
     * Root of the inflated tree, reached from outside only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView createTimeInfoTextView;

    @NonNull
    public final TextView createTimeTextView;

    @NonNull
    public final ConstraintLayout imageContentConstraintLayout;

    /**
     * Held like the other children, so a caller can reach this ConstraintLayout helper, for
     * example to change its layout params.
     */
    @NonNull
    public final Guideline viewCountInfoStartGuideLine;

    @NonNull
    public final TextView viewCountInfoTextView;

    @NonNull
    public final TextView viewCountTextView;

    @NonNull
    public final ImageView vipOnlyImageView;

    @NonNull
    public final ImageView writingImageContentImageView;

    @NonNull
    public final TextView writingPostSourceUrlTextView;

    @NonNull
    public final TextView writingPostTitleTextView;

    /**
     * Private: only bind creates instances, and it passes views it has already checked to be
     * non-null.
     */
    private CommunityLayoutWritingPostBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView createTimeInfoTextView, @NonNull TextView createTimeTextView,
            @NonNull ConstraintLayout imageContentConstraintLayout, @NonNull Guideline viewCountInfoStartGuideLine,
            @NonNull TextView viewCountInfoTextView, @NonNull TextView viewCountTextView,
            @NonNull ImageView vipOnlyImageView, @NonNull ImageView writingImageContentImageView,
            @NonNull TextView writingPostSourceUrlTextView, @NonNull TextView writingPostTitleTextView) {
        this.rootView = rootView;
        this.createTimeInfoTextView = createTimeInfoTextView;
        this.createTimeTextView = createTimeTextView;
        this.imageContentConstraintLayout = imageContentConstraintLayout;
        this.viewCountInfoStartGuideLine = viewCountInfoStartGuideLine;
        this.viewCountInfoTextView = viewCountInfoTextView;
        this.viewCountTextView = viewCountTextView;
        this.vipOnlyImageView = vipOnlyImageView;
        this.writingImageContentImageView = writingImageContentImageView;
        this.writingPostSourceUrlTextView = writingPostSourceUrlTextView;
        this.writingPostTitleTextView = writingPostTitleTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityLayoutWritingPostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityLayoutWritingPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater build layout params for the parent's
        // type while keeping the view detached. With true, inflate would return the parent instead
        // of the layout root, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.community_layout_writing_post, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException. The view is added only after inflation, so bind still gets the
        // layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree built from this layout, not only one inflated here. rootView must be a
     * ConstraintLayout or the final cast throws ClassCastException, and a null rootView fails at
     * the first findViewById.
     */
    @NonNull
    public static CommunityLayoutWritingPostBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below, with its id kept in id.
        int id;
        missingId:
        {
            // The first missing view decides the report. If create_time_info_textView is found but
            // create_time_textView is not, id still holds R.id.create_time_textView when the break
            // runs, and only that id is named.
            id = R.id.create_time_info_textView;
            // The cast relies on the layout's view type. A view with this id but another class
            // throws ClassCastException, not the missing-view error.
            TextView createTimeInfoTextView = (TextView) rootView.findViewById(id);
            if (createTimeInfoTextView == null) {
                break missingId;
            }

            id = R.id.create_time_textView;
            TextView createTimeTextView = (TextView) rootView.findViewById(id);
            if (createTimeTextView == null) {
                break missingId;
            }

            id = R.id.image_content_constraintLayout;
            ConstraintLayout imageContentConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
            if (imageContentConstraintLayout == null) {
                break missingId;
            }

            id = R.id.view_count_info_start_guideLine;
            Guideline viewCountInfoStartGuideLine = (Guideline) rootView.findViewById(id);
            if (viewCountInfoStartGuideLine == null) {
                break missingId;
            }

            id = R.id.view_count_info_textView;
            TextView viewCountInfoTextView = (TextView) rootView.findViewById(id);
            if (viewCountInfoTextView == null) {
                break missingId;
            }

            id = R.id.view_count_textView;
            TextView viewCountTextView = (TextView) rootView.findViewById(id);
            if (viewCountTextView == null) {
                break missingId;
            }

            id = R.id.vip_only_imageView;
            ImageView vipOnlyImageView = (ImageView) rootView.findViewById(id);
            if (vipOnlyImageView == null) {
                break missingId;
            }

            id = R.id.writing_image_content_imageView;
            ImageView writingImageContentImageView = (ImageView) rootView.findViewById(id);
            if (writingImageContentImageView == null) {
                break missingId;
            }

            id = R.id.writing_post_sourceUrl_textView;
            TextView writingPostSourceUrlTextView = (TextView) rootView.findViewById(id);
            if (writingPostSourceUrlTextView == null) {
                break missingId;
            }

            id = R.id.writing_post_title_textView;
            TextView writingPostTitleTextView = (TextView) rootView.findViewById(id);
            if (writingPostTitleTextView == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded, so every field of the new holder is
            // non-null.
            return new CommunityLayoutWritingPostBinding((ConstraintLayout) rootView, createTimeInfoTextView,
                    createTimeTextView, imageContentConstraintLayout, viewCountInfoStartGuideLine,
                    viewCountInfoTextView, viewCountTextView, vipOnlyImageView, writingImageContentImageView,
                    writingPostSourceUrlTextView, writingPostTitleTextView);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:type/entry, so the message names the absent view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
