/*
 * Gives typed access to the eight named views of the dialog_guest_registration layout, with a
 * ConstraintLayout as its root. The inflate overloads inflate the layout and hand the root to
 * bind. bind resolves each id under that root in order, and it returns a binding only when all
 * eight are present. Otherwise it throws a NullPointerException naming the first missing id.
 * Fields are final and never reassigned.
 */
package com.privovio.discussblock.databinding;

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

import com.privovio.discussblock.R;

public final class DialogGuestRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  /**
   * A Guideline is an invisible ConstraintLayout helper that other views are constrained to; it is
   * never drawn.
   */
  @NonNull
  public final Guideline guideline92;

  @NonNull
  public final Guideline guideline93;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView registrationTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view36;

  /**
   * Reached only from bind once every lookup succeeded; arguments are positional and must stay in
   * the order bind passes them.
   */
  private DialogGuestRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull Guideline guideline92,
      @NonNull Guideline guideline93, @NonNull ImageView iconImageView,
      @NonNull TextView messageTextView, @NonNull TextView registrationTextView,
      @NonNull TextView titleTextView, @NonNull View view36) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.guideline92 = guideline92;
    this.guideline93 = guideline93;
    this.iconImageView = iconImageView;
    this.messageTextView = messageTextView;
    this.registrationTextView = registrationTextView;
    this.titleTextView = titleTextView;
    this.view36 = view36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuestRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuestRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent supplies layout params without being returned; attaching
    // is done below so bind still gets the layout root.
    View root = inflater.inflate(R.layout.dialog_guest_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuestRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With the lookups in this order, a layout lacking both icon_imageView and title_textView
    // reports only icon_imageView, since the block is left at the first null and the later ids are
    // not checked.
    missingId: {
      id = R.id.cancel_textView;
      TextView cancelTextView = rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.guideline92;
      Guideline guideline92 = rootView.findViewById(id);
      if (guideline92 == null) {
        break missingId;
      }

      id = R.id.guideline93;
      Guideline guideline93 = rootView.findViewById(id);
      if (guideline93 == null) {
        break missingId;
      }

      id = R.id.icon_imageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.message_textView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.registration_textView;
      TextView registrationTextView = rootView.findViewById(id);
      if (registrationTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view36;
      View view36 = rootView.findViewById(id);
      if (view36 == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root that is not a ConstraintLayout
      // fails with ClassCastException only when no child is missing.
      return new DialogGuestRegistrationBinding((ConstraintLayout) rootView, cancelTextView,
          guideline92, guideline93, iconImageView, messageTextView, registrationTextView,
          titleTextView, view36);
    }
    // The resource name comes out in package:type/entry form, which identifies the missing id in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
