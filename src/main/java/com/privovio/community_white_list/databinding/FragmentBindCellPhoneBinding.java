/*
 * Binds the fragment_bind_cell_phone layout into one object whose public fields point at six
 * views: a title, an input container, an input field, a next-step text, a region-number text and a
 * divider view. inflate creates the tree and delegates to bind, which resolves the six IDs in a
 * fixed order. bind either returns a fully populated binding or throws, so no field is null
 * afterwards.
 */
package com.privovio.community_white_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community_white_list.R;

/**
 * Holds view references only and keeps no other state; each call to bind or inflate yields a new
 * instance over the tree it was given.
 */
public final class FragmentBindCellPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView inputMobilePhoneNumberTitleTextView;

  @NonNull
  public final ConstraintLayout inputPhoneConstraintLayout;

  @NonNull
  public final AppCompatEditText mobilePhoneInputEditText;

  @NonNull
  public final AppCompatTextView nextStepTextView;

  @NonNull
  public final AppCompatTextView regionNumberTextView;

  /**
   * Typed as a plain View, so bind accepts any view class found under split_view.
   */
  @NonNull
  public final View splitView;

  private FragmentBindCellPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView inputMobilePhoneNumberTitleTextView,
      @NonNull ConstraintLayout inputPhoneConstraintLayout,
      @NonNull AppCompatEditText mobilePhoneInputEditText,
      @NonNull AppCompatTextView nextStepTextView,
      @NonNull AppCompatTextView regionNumberTextView, @NonNull View splitView) {
    this.rootView = rootView;
    this.inputMobilePhoneNumberTitleTextView = inputMobilePhoneNumberTitleTextView;
    this.inputPhoneConstraintLayout = inputPhoneConstraintLayout;
    this.mobilePhoneInputEditText = mobilePhoneInputEditText;
    this.nextStepTextView = nextStepTextView;
    this.regionNumberTextView = regionNumberTextView;
    this.splitView = splitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindCellPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindCellPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and addView below does so only on request; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_bind_cell_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindCellPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is the single exit for every failed lookup: a null result breaks to the
    // throw below, with id still set to that view's ID.
    missingId: {
      id = R.id.input_mobile_phone_number_title_textView;
      // findViewById is generic, so if the view under an ID is of another class, the assignment
      // throws ClassCastException instead of taking the break.
      AppCompatTextView inputMobilePhoneNumberTitleTextView = rootView.findViewById(id);
      if (inputMobilePhoneNumberTitleTextView == null) {
        break missingId;
      }

      id = R.id.input_phone_constraintLayout;
      ConstraintLayout inputPhoneConstraintLayout = rootView.findViewById(id);
      if (inputPhoneConstraintLayout == null) {
        break missingId;
      }

      id = R.id.mobile_phone_input_editText;
      AppCompatEditText mobilePhoneInputEditText = rootView.findViewById(id);
      if (mobilePhoneInputEditText == null) {
        break missingId;
      }

      id = R.id.next_step_textView;
      AppCompatTextView nextStepTextView = rootView.findViewById(id);
      if (nextStepTextView == null) {
        break missingId;
      }

      id = R.id.region_number_textView;
      AppCompatTextView regionNumberTextView = rootView.findViewById(id);
      if (regionNumberTextView == null) {
        break missingId;
      }

      id = R.id.split_view;
      View splitView = rootView.findViewById(id);
      if (splitView == null) {
        break missingId;
      }

      return new FragmentBindCellPhoneBinding((ConstraintLayout) rootView,
          inputMobilePhoneNumberTitleTextView, inputPhoneConstraintLayout, mobilePhoneInputEditText,
          nextStepTextView, regionNumberTextView, splitView);
    }
    // The label and this local share the name missingId without conflict, since Java keeps labels
    // and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
