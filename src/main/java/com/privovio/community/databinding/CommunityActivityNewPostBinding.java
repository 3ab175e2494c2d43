/*
 * Holds typed references to the required views of the community_activity_new_post layout: a
 * toolbar with cancel and send controls, a text editor, an image list, camera, photo and
 * label-stock buttons with their page container, and an included post header. The inflate
 * overloads build the layout and pass it to bind. bind resolves each ID in a fixed order and stops
 * at the first one that is missing. The included header is exposed as its own binding object
 * rather than as a view. The root must be a ConstraintLayout and is also exposed as
 * newPostContainerConstraintLayout.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityActivityNewPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelNewPostTextView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View cancelTouchView;

  @NonNull
  public final ImageButton communityCameraImageButton;

  @NonNull
  public final ImageButton communityLabelStockImageButton;

  @NonNull
  public final ImageButton communityPhotoImageButton;

  @NonNull
  public final FrameLayout labelStockPageContainerFrameLayout;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout newPostContainerConstraintLayout;

  /**
   * This is a binding object, not a View. Reach the header's views through its fields, and its
   * view through its getRoot.
   */
  @NonNull
  public final CommunityLayoutForumPostHeaderBinding newPostHeaderInclude;

  @NonNull
  public final RecyclerView newPostImagesRecyclerView;

  @NonNull
  public final ConstraintLayout newPostPageContentConstrainLayout;

  @NonNull
  public final TextView newPostPageTitleTextView;

  @NonNull
  public final EditText newPostTextContentEditText;

  /**
   * This is the platform android.widget.Toolbar, not the AppCompat Toolbar used by the other
   * activity bindings here. An AppCompat Toolbar under this ID would fail the cast.
   */
  @NonNull
  public final Toolbar newPostToolbar;

  @NonNull
  public final TextView sendNewPostTextView;

  @NonNull
  public final Button sendTouchButton;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private CommunityActivityNewPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelNewPostTextView, @NonNull View cancelTouchView,
      @NonNull ImageButton communityCameraImageButton,
      @NonNull ImageButton communityLabelStockImageButton,
      @NonNull ImageButton communityPhotoImageButton,
      @NonNull FrameLayout labelStockPageContainerFrameLayout,
      @NonNull ConstraintLayout newPostContainerConstraintLayout,
      @NonNull CommunityLayoutForumPostHeaderBinding newPostHeaderInclude,
      @NonNull RecyclerView newPostImagesRecyclerView,
      @NonNull ConstraintLayout newPostPageContentConstrainLayout,
      @NonNull TextView newPostPageTitleTextView, @NonNull EditText newPostTextContentEditText,
      @NonNull Toolbar newPostToolbar, @NonNull TextView sendNewPostTextView,
      @NonNull Button sendTouchButton) {
    this.rootView = rootView;
    this.cancelNewPostTextView = cancelNewPostTextView;
    this.cancelTouchView = cancelTouchView;
    this.communityCameraImageButton = communityCameraImageButton;
    this.communityLabelStockImageButton = communityLabelStockImageButton;
    this.communityPhotoImageButton = communityPhotoImageButton;
    this.labelStockPageContainerFrameLayout = labelStockPageContainerFrameLayout;
    this.newPostContainerConstraintLayout = newPostContainerConstraintLayout;
    this.newPostHeaderInclude = newPostHeaderInclude;
    this.newPostImagesRecyclerView = newPostImagesRecyclerView;
    this.newPostPageContentConstrainLayout = newPostPageContentConstrainLayout;
    this.newPostPageTitleTextView = newPostPageTitleTextView;
    this.newPostTextContentEditText = newPostTextContentEditText;
    this.newPostToolbar = newPostToolbar;
    this.sendNewPostTextView = sendNewPostTextView;
    this.sendTouchButton = sendTouchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityNewPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityNewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but a non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.community_activity_new_post, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityNewPostBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // id always holds the last ID tried when the break runs. Only the first missing view in this
    // order is reported, and later IDs are never looked up.
    missingId: {
      id = R.id.cancel_newPost_textView;
      TextView cancelNewPostTextView = rootView.findViewById(id);
      if (cancelNewPostTextView == null) {
        break missingId;
      }

      id = R.id.cancel_touch_view;
      View cancelTouchView = rootView.findViewById(id);
      if (cancelTouchView == null) {
        break missingId;
      }

      id = R.id.community_camera_imageButton;
      ImageButton communityCameraImageButton = rootView.findViewById(id);
      if (communityCameraImageButton == null) {
        break missingId;
      }

      id = R.id.community_label_stock_imageButton;
      ImageButton communityLabelStockImageButton = rootView.findViewById(id);
      if (communityLabelStockImageButton == null) {
        break missingId;
      }

      id = R.id.community_photo_imageButton;
      ImageButton communityPhotoImageButton = rootView.findViewById(id);
      if (communityPhotoImageButton == null) {
        break missingId;
      }

      id = R.id.label_stock_page_container_frameLayout;
      FrameLayout labelStockPageContainerFrameLayout = rootView.findViewById(id);
      if (labelStockPageContainerFrameLayout == null) {
        break missingId;
      }

      // This step does no lookup, so it cannot break out. A root that is not a ConstraintLayout
      // throws ClassCastException here instead.
      ConstraintLayout newPostContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.newPost_header_include;
      // The include is found by the ID set on the include tag. It is fetched as a plain View
      // because its type depends on the included layout's root.
      View newPostHeaderInclude = rootView.findViewById(id);
      if (newPostHeaderInclude == null) {
        break missingId;
      }
      // Runs only after the include is found. Any exception thrown by the header's bind is not
      // caught here and propagates out of this method.
      CommunityLayoutForumPostHeaderBinding binding_newPostHeaderInclude = CommunityLayoutForumPostHeaderBinding.bind(newPostHeaderInclude);

      id = R.id.newPost_images_recyclerView;
      RecyclerView newPostImagesRecyclerView = rootView.findViewById(id);
      if (newPostImagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.newPost_page_content_constrainLayout;
      ConstraintLayout newPostPageContentConstrainLayout = rootView.findViewById(id);
      if (newPostPageContentConstrainLayout == null) {
        break missingId;
      }

      id = R.id.newPost_page_title_textView;
      TextView newPostPageTitleTextView = rootView.findViewById(id);
      if (newPostPageTitleTextView == null) {
        break missingId;
      }

      id = R.id.newPost_text_content_editText;
      EditText newPostTextContentEditText = rootView.findViewById(id);
      if (newPostTextContentEditText == null) {
        break missingId;
      }

      id = R.id.newPost_toolbar;
      // A view under this ID that is not a platform Toolbar throws ClassCastException on
      // assignment rather than returning null.
      Toolbar newPostToolbar = rootView.findViewById(id);
      if (newPostToolbar == null) {
        break missingId;
      }

      id = R.id.send_newPost_textView;
      TextView sendNewPostTextView = rootView.findViewById(id);
      if (sendNewPostTextView == null) {
        break missingId;
      }

      id = R.id.send_touch_button;
      Button sendTouchButton = rootView.findViewById(id);
      if (sendTouchButton == null) {
        break missingId;
      }

      // The root is passed both as rootView and as newPostContainerConstraintLayout. The header is
      // passed as its binding object, not as the raw view found above.
      return new CommunityActivityNewPostBinding((ConstraintLayout) rootView, cancelNewPostTextView,
          cancelTouchView, communityCameraImageButton, communityLabelStockImageButton,
          communityPhotoImageButton, labelStockPageContainerFrameLayout,
          newPostContainerConstraintLayout, binding_newPostHeaderInclude, newPostImagesRecyclerView,
          newPostPageContentConstrainLayout, newPostPageTitleTextView, newPostTextContentEditText,
          newPostToolbar, sendNewPostTextView, sendTouchButton);
    }
    // Example: if send_touch_button is absent, id still equals R.id.send_touch_button, and the
    // message ends with that ID's full package:id/send_touch_button name. getResourceName itself
    // throws Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
