/*
 * Binds the main screen's layout, a ConstraintLayout holding a bottom navigation bar and a
 * LinearLayout, into one typed object. The inflate overloads inflate the layout and call bind on
 * its root. bind looks up both children by id and throws NullPointerException naming the first
 * missing one, so a returned object always has both views.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class TemplateActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the Material library's BottomNavigationView, so the Material components library must
   * be on the classpath for this class to load.
   */
  @NonNull
  public final BottomNavigationView mainMenuTabBottomNavigationView;

  @NonNull
  public final LinearLayout mainMenuTabLinearLayout;

  private TemplateActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mainMenuTabBottomNavigationView,
      @NonNull LinearLayout mainMenuTabLinearLayout) {
    this.rootView = rootView;
    this.mainMenuTabBottomNavigationView = mainMenuTabBottomNavigationView;
    this.mainMenuTabLinearLayout = mainMenuTabLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to resolve the root's layout attributes against it. The false flag
    // keeps the return value as the layout root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.template_activity_main, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The bottom navigation view is checked first. If both children are absent, its id is the
      // one named in the exception.
      id = R.id.main_menu_tab_bottomNavigationView;
      BottomNavigationView mainMenuTabBottomNavigationView = rootView.findViewById(id);
      if (mainMenuTabBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.main_menu_tab_linearLayout;
      LinearLayout mainMenuTabLinearLayout = rootView.findViewById(id);
      if (mainMenuTabLinearLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root of the tree passed to bind is not a
      // ConstraintLayout.
      return new TemplateActivityMainBinding((ConstraintLayout) rootView,
          mainMenuTabBottomNavigationView, mainMenuTabLinearLayout);
    }
    // id still holds the id of the failed lookup, and here it becomes a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
