/*
 * Binds the first-use screen layout: its ConstraintLayout root plus a registration button, an info
 * text, a close image, two plain touch views and four guidelines. inflate creates the view tree
 * without attaching it and passes it to bind. bind looks each child up by id in a fixed order and
 * builds the binding only if every one is found. The first absent view stops the lookups and
 * raises NullPointerException naming that view's resource.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class FragmentFirstUseLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout firstUseContainerConstraintLayout;

  @NonNull
  public final Button goToRegistryButton;

  @NonNull
  public final Guideline goToRegistryButtonTopGuideline;

  @NonNull
  public final TextView hasAccountInfoTextView;

  @NonNull
  public final Guideline hasAccountInfoTextViewTopGuideline;

  @NonNull
  public final ImageView pageCloseImageView;

  @NonNull
  public final Guideline pageCloseImageViewEndGuideline;

  @NonNull
  public final Guideline pageCloseImageViewTopGuideline;

  /**
   * Held as a plain View, so bind only checks that a view with this id exists, not its class.
   */
  @NonNull
  public final View pageCloseTouchView;

  @NonNull
  public final View touchView;

  private FragmentFirstUseLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstUseContainerConstraintLayout,
      @NonNull Button goToRegistryButton, @NonNull Guideline goToRegistryButtonTopGuideline,
      @NonNull TextView hasAccountInfoTextView,
      @NonNull Guideline hasAccountInfoTextViewTopGuideline, @NonNull ImageView pageCloseImageView,
      @NonNull Guideline pageCloseImageViewEndGuideline,
      @NonNull Guideline pageCloseImageViewTopGuideline, @NonNull View pageCloseTouchView,
      @NonNull View touchView) {
    this.rootView = rootView;
    this.firstUseContainerConstraintLayout = firstUseContainerConstraintLayout;
    this.goToRegistryButton = goToRegistryButton;
    this.goToRegistryButtonTopGuideline = goToRegistryButtonTopGuideline;
    this.hasAccountInfoTextView = hasAccountInfoTextView;
    this.hasAccountInfoTextViewTopGuideline = hasAccountInfoTextViewTopGuideline;
    this.pageCloseImageView = pageCloseImageView;
    this.pageCloseImageViewEndGuideline = pageCloseImageViewEndGuideline;
    this.pageCloseImageViewTopGuideline = pageCloseImageViewTopGuideline;
    this.pageCloseTouchView = pageCloseTouchView;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstUseLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; attaching happens below
    // only when requested.
    View root = inflater.inflate(R.layout.fragment_first_use_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstUseLoginlibraryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      // No lookup or null check for this entry: the root itself is cast, which fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout firstUseContainerConstraintLayout = (ConstraintLayout) rootView;

      // Each id is stored before its lookup so that, on a break, id names the view that was
      // missing; views are checked in this order and later ones are not looked up.
      id = R.id.goTo_registry_button;
      Button goToRegistryButton = rootView.findViewById(id);
      if (goToRegistryButton == null) {
        break missingId;
      }

      id = R.id.goTo_registry_button_top_guideline;
      Guideline goToRegistryButtonTopGuideline = rootView.findViewById(id);
      if (goToRegistryButtonTopGuideline == null) {
        break missingId;
      }

      id = R.id.has_account_info_textView;
      TextView hasAccountInfoTextView = rootView.findViewById(id);
      if (hasAccountInfoTextView == null) {
        break missingId;
      }

      id = R.id.has_account_info_textView_top_guideline;
      Guideline hasAccountInfoTextViewTopGuideline = rootView.findViewById(id);
      if (hasAccountInfoTextViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.page_close_imageView;
      ImageView pageCloseImageView = rootView.findViewById(id);
      if (pageCloseImageView == null) {
        break missingId;
      }

      id = R.id.page_close_imageView_end_guideline;
      Guideline pageCloseImageViewEndGuideline = rootView.findViewById(id);
      if (pageCloseImageViewEndGuideline == null) {
        break missingId;
      }

      id = R.id.page_close_imageView_top_guideline;
      Guideline pageCloseImageViewTopGuideline = rootView.findViewById(id);
      if (pageCloseImageViewTopGuideline == null) {
        break missingId;
      }

      id = R.id.page_close_touch_view;
      View pageCloseTouchView = rootView.findViewById(id);
      if (pageCloseTouchView == null) {
        break missingId;
      }

      id = R.id.touch_view;
      View touchView = rootView.findViewById(id);
      if (touchView == null) {
        // A null here after all earlier views were found still aborts the whole binding; no
        // partial object is returned.
        break missingId;
      }

      // The root is passed twice, once as the private rootView returned by getRoot and once as the
      // public container field.
      return new FragmentFirstUseLoginlibraryBinding((ConstraintLayout) rootView,
          firstUseContainerConstraintLayout, goToRegistryButton, goToRegistryButtonTopGuideline,
          hasAccountInfoTextView, hasAccountInfoTextViewTopGuideline, pageCloseImageView,
          pageCloseImageViewEndGuideline, pageCloseImageViewTopGuideline, pageCloseTouchView,
          touchView);
    }
    // Reached only through a break, so id holds a looked-up id whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
