/*
 * Collects the twelve child views of layout_edit_stocklist_holder, plus its ConstraintLayout root,
 * into final public fields. Each inflate overload inflates the layout and calls bind, and bind may
 * also be called on a view tree inflated elsewhere. bind checks the children one by one in a fixed
 * order. It either builds the binding through the private constructor or throws
 * NullPointerException naming the first absent id, so a caller never receives a partly filled
 * binding.
 */
package com.privovio.cunstomgroup.databinding;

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

import com.privovio.cunstomgroup.R;

public final class LayoutEditStocklistHolderBinding implements ViewBinding {
  /**
   * The view bind started from; getRoot returns it, and all twelve child fields were found by
   * lookups on it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final View deleteTouchView;

  @NonNull
  public final Guideline holderEndGuideline;

  @NonNull
  public final Guideline holderStartGuideline;

  @NonNull
  public final ImageView moveImageView;

  /**
   * Like deleteTouchView and transferTouchView, this is declared as View, so bind requires only
   * that some view carry the id.
   */
  @NonNull
  public final View moveTouchView;

  @NonNull
  public final Guideline nameStartGuideline;

  @NonNull
  public final TextView stockKeyTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final Guideline transferEndGuideline;

  @NonNull
  public final ImageView transferImageView;

  @NonNull
  public final View transferTouchView;

  /**
   * Each argument comes from bind after its null check, so no field can hold null.
   */
  private LayoutEditStocklistHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImageView, @NonNull View deleteTouchView,
      @NonNull Guideline holderEndGuideline, @NonNull Guideline holderStartGuideline,
      @NonNull ImageView moveImageView, @NonNull View moveTouchView,
      @NonNull Guideline nameStartGuideline, @NonNull TextView stockKeyTextView,
      @NonNull TextView stockNameTextView, @NonNull Guideline transferEndGuideline,
      @NonNull ImageView transferImageView, @NonNull View transferTouchView) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.deleteTouchView = deleteTouchView;
    this.holderEndGuideline = holderEndGuideline;
    this.holderStartGuideline = holderStartGuideline;
    this.moveImageView = moveImageView;
    this.moveTouchView = moveTouchView;
    this.nameStartGuideline = nameStartGuideline;
    this.stockKeyTextView = stockKeyTextView;
    this.stockNameTextView = stockNameTextView;
    this.transferEndGuideline = transferEndGuideline;
    this.transferImageView = transferImageView;
    this.transferTouchView = transferTouchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root then gets no layout
    // params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is never asked to attach, so its return value is always the layout root,
    // which bind needs. The parent still lets the root's layout_ attributes become layout params.
    View root = inflater.inflate(R.layout.layout_edit_stocklist_holder, parent, false);
    if (attachToParent) {
      // If attachToParent is true and the parent is null, this call throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditStocklistHolderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Control leaves this block early only by break, carrying the failing id; it cannot fall
    // through, because the block ends in a return.
    missingId: {
      id = R.id.delete_imageView;
      ImageView deleteImageView = rootView.findViewById(id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.delete_touch_view;
      View deleteTouchView = rootView.findViewById(id);
      if (deleteTouchView == null) {
        break missingId;
      }

      id = R.id.holder_end_guideline;
      Guideline holderEndGuideline = rootView.findViewById(id);
      if (holderEndGuideline == null) {
        break missingId;
      }

      id = R.id.holder_start_guideline;
      Guideline holderStartGuideline = rootView.findViewById(id);
      if (holderStartGuideline == null) {
        break missingId;
      }

      id = R.id.move_imageView;
      ImageView moveImageView = rootView.findViewById(id);
      if (moveImageView == null) {
        break missingId;
      }

      id = R.id.move_touch_view;
      View moveTouchView = rootView.findViewById(id);
      if (moveTouchView == null) {
        break missingId;
      }

      id = R.id.name_start_guideline;
      Guideline nameStartGuideline = rootView.findViewById(id);
      if (nameStartGuideline == null) {
        break missingId;
      }

      // Example: if every lookup up to name_start_guideline succeeds and stock_key_textView is
      // missing, id is R.id.stock_key_textView at the break and the message names that view.
      id = R.id.stock_key_textView;
      TextView stockKeyTextView = rootView.findViewById(id);
      if (stockKeyTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.transfer_end_guideline;
      Guideline transferEndGuideline = rootView.findViewById(id);
      if (transferEndGuideline == null) {
        break missingId;
      }

      id = R.id.transfer_imageView;
      ImageView transferImageView = rootView.findViewById(id);
      if (transferImageView == null) {
        break missingId;
      }

      id = R.id.transfer_touch_view;
      View transferTouchView = rootView.findViewById(id);
      if (transferTouchView == null) {
        break missingId;
      }

      // rootView is cast, not checked: a root of another class throws ClassCastException here
      // after all twelve lookups pass.
      return new LayoutEditStocklistHolderBinding((ConstraintLayout) rootView, deleteImageView,
          deleteTouchView, holderEndGuideline, holderStartGuideline, moveImageView, moveTouchView,
          nameStartGuideline, stockKeyTextView, stockNameTextView, transferEndGuideline,
          transferImageView, transferTouchView);
    }
    // Turns the numeric id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
