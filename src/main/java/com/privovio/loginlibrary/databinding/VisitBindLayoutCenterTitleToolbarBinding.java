/*
 * Binds the center-title toolbar layout, a ConstraintLayout holding a Toolbar and a title
 * TextView. The screen bindings above call its bind on the root of their toolbar include, and it
 * can also be inflated on its own through the inflate overloads. bind finds the toolbar first and
 * then the title. It throws with the resource name of the first one that is missing.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class VisitBindLayoutCenterTitleToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar normalToolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  private VisitBindLayoutCenterTitleToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar normalToolbar, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.normalToolbar = normalToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindLayoutCenterTitleToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindLayoutCenterTitleToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.visit_bind_layout_center_title_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindLayoutCenterTitleToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so the exception below names whichever of the two views
    // was found missing first.
    missingId: {
      id = R.id.normal_toolbar;
      Toolbar normalToolbar = rootView.findViewById(id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // When called from an include, rootView is the include's root, so that root must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new VisitBindLayoutCenterTitleToolbarBinding((ConstraintLayout) rootView, normalToolbar,
          toolbarTitleTextView);
    }
    // Reached only through a break; the message gives the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
