package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * A view binding class for the template_fragment_send_comment.xml layout file.
 */
public final class TemplateFragmentSendCommentBinding implements ViewBinding {

    /**
     * The root view of the template_fragment_send_comment.xml layout file.
     * This is the view that will contain all the other views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ImageView for adding an image to the comment.
     */
    @NonNull
    public final ImageView templateAddImageImageView;

    /**
     * The ConstraintLayout for the create bar.
     */
    @NonNull
    public final ConstraintLayout templateCreateBarConstraintLayout;

    /**
     * The ImageView for deleting the selected image.
     */
    @NonNull
    public final ImageView templateIconDeleteSelectedImageView;

    /**
     * The EditText for the message content.
     */
    @NonNull
    public final EditText templateMessageEditText;

    /**
     * The ConstraintLayout for the selected image.
     */
    @NonNull
    public final ConstraintLayout templateSelectedImageConstraintLayout;

    /**
     * The ImageView for the selected image.
     */
    @NonNull
    public final ImageView templateSelectedImageImageView;

    /**
     * The ImageView for sending the comment.
     */
    @NonNull
    public final ImageView templateSendImageView;

    /**
     * Constructor for the TemplateFragmentSendCommentBinding class.
     *
     * @param rootView The root view of the template_fragment_send_comment.xml layout file.
     * @param templateAddImageImageView The ImageView for adding an image to the comment.
     * @param templateCreateBarConstraintLayout The ConstraintLayout for the create bar.
     * @param templateIconDeleteSelectedImageView The ImageView for deleting the selected image.
     * @param templateMessageEditText The EditText for the message content.
     * @param templateSelectedImageConstraintLayout The ConstraintLayout for the selected image.
     * @param templateSelectedImageImageView The ImageView for the selected image.
     * @param templateSendImageView The ImageView for sending the comment.
     */
    private TemplateFragmentSendCommentBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView templateAddImageImageView,
        @NonNull ConstraintLayout templateCreateBarConstraintLayout,
        @NonNull ImageView templateIconDeleteSelectedImageView,
        @NonNull EditText templateMessageEditText,
        @NonNull ConstraintLayout templateSelectedImageConstraintLayout,
        @NonNull ImageView templateSelectedImageImageView,
        @NonNull ImageView templateSendImageView
    ) {
        // The seven child views are stored once as final references. The binding does not look
        // them up again later.
        this.rootView = rootView;
        this.templateAddImageImageView = templateAddImageImageView;
        this.templateCreateBarConstraintLayout = templateCreateBarConstraintLayout;
        this.templateIconDeleteSelectedImageView = templateIconDeleteSelectedImageView;
        this.templateMessageEditText = templateMessageEditText;
        this.templateSelectedImageConstraintLayout = templateSelectedImageConstraintLayout;
        this.templateSelectedImageImageView = templateSelectedImageImageView;
        this.templateSendImageView = templateSendImageView;
    }

    /**
     * Returns the root view of the template_fragment_send_comment.xml layout file.
     *
     * @return The root view of the template_fragment_send_comment.xml layout file.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This narrows ViewBinding's View to ConstraintLayout, which bind guarantees by casting
        // the root before construction.
        return rootView;
    }

    /**
     * Inflates the template_fragment_send_comment.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @return The binding object for the inflated template_fragment_send_comment.xml layout file.
     */
    @NonNull
    public static TemplateFragmentSendCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root element are not applied until the
        // root is placed in a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the template_fragment_send_comment.xml layout file.
     *
     * @param inflater The LayoutInflater object that will be used to inflate the layout file.
     * @param parent The parent view of the template_fragment_send_comment.xml layout file.
     * @param attachToParent Whether or not to attach the template_fragment_send_comment.xml layout file to the parent view.
     * @return The binding object for the inflated template_fragment_send_comment.xml layout file.
     */
    @NonNull
    public static TemplateFragmentSendCommentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater is always told not to attach. parent is passed only so the root receives
        // that parent's layout params.
        View root = inflater.inflate(R.layout.template_fragment_send_comment, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The root is attached before
            // bind, so a missing child throws while the root is already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the template_fragment_send_comment.xml layout file to its views.
     *
     * @param rootView The root view of the template_fragment_send_comment.xml layout file.
     * @return The binding object for the template_fragment_send_comment.xml layout file.
     */
    @NonNull
    public static TemplateFragmentSendCommentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block with id set to the ID just tried, and the remaining
        // lookups are skipped. The order written here decides which ID is reported when several
        // are absent.
        missingId: {
            id = R.id.template_add_image_imageView;
            // findViewById returns the first match among the root and its descendants. The
            // assignment casts it to ImageView, so a view of another class with this ID throws
            // ClassCastException.
            ImageView templateAddImageImageView = rootView.findViewById(id);
            if (templateAddImageImageView == null) {
                break missingId;
            }

            id = R.id.template_create_bar_constraintLayout;
            ConstraintLayout templateCreateBarConstraintLayout = rootView.findViewById(id);
            if (templateCreateBarConstraintLayout == null) {
                break missingId;
            }

            id = R.id.template_icon_delete_selected_imageView;
            ImageView templateIconDeleteSelectedImageView = rootView.findViewById(id);
            if (templateIconDeleteSelectedImageView == null) {
                break missingId;
            }

            id = R.id.template_message_editText;
            // The element with this ID must be an EditText or a subclass. A plain TextView here
            // fails the assignment cast with ClassCastException.
            EditText templateMessageEditText = rootView.findViewById(id);
            if (templateMessageEditText == null) {
                break missingId;
            }

            id = R.id.template_selected_image_constraintLayout;
            ConstraintLayout templateSelectedImageConstraintLayout = rootView.findViewById(id);
            if (templateSelectedImageConstraintLayout == null) {
                break missingId;
            }

            id = R.id.template_selected_image_imageView;
            ImageView templateSelectedImageImageView = rootView.findViewById(id);
            if (templateSelectedImageImageView == null) {
                break missingId;
            }

            id = R.id.template_send_imageView;
            ImageView templateSendImageView = rootView.findViewById(id);
            if (templateSendImageView == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeed. A root of another class
            // throws ClassCastException here, not the missing-view exception.
            return new TemplateFragmentSendCommentBinding((ConstraintLayout) rootView,
                templateAddImageImageView, templateCreateBarConstraintLayout,
                templateIconDeleteSelectedImageView, templateMessageEditText,
                templateSelectedImageConstraintLayout, templateSelectedImageImageView,
                templateSendImageView);
        }
        // The label and this local share the name missingId without conflict, since labels and
        // variables are separate namespaces in Java. The name is in package:id/entry form, for
        // example ending in id/template_send_imageView.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown instead of returning null, so callers never get a binding
        // with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
