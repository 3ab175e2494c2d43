/*
 * Inflates or wraps the login fragment's layout and exposes its views as public final fields. The
 * `inflate` overloads build the view tree, optionally attach it to a parent, and then hand the
 * root to `bind`. `bind` resolves each id in a fixed order and wraps three included layouts in
 * their own binding classes. It then passes everything to the private constructor, or throws a
 * NullPointerException naming the first id it could not find. The root ConstraintLayout serves
 * both as `getRoot()` and as `loginPageContainerConstrainLayout`.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

/**
 * Instances are immutable and can only be made through `bind`, because the constructor is private,
 * so every field is filled from one resolved view tree.
 */
public final class FragmentLoginLoginlibraryBinding implements ViewBinding {
  /**
   * The view returned by `getRoot`; when built by `bind` it is the same object as
   * `loginPageContainerConstrainLayout`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final Guideline customBottomGuideLine;

  /**
   * A nested binding rather than a raw View, so callers reach the included layout's children
   * through its own fields.
   */
  @NonNull
  public final LayoutLoginTopCustomviewLoginlibraryBinding customTopLayoutInclude;

  @NonNull
  public final TextView forgotPasswordTextView;

  /**
   * A nested binding built from the view found at the loading include's id.
   */
  @NonNull
  public final LoginLibraryLayoutLoadingBinding loadingInclude;

  @NonNull
  public final Guideline loginAccountTopGuideLine;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Guideline loginButtonTopGuideLine;

  /**
   * A nested binding built from the view found at the login_fb_button_layout id.
   */
  @NonNull
  public final LayoutFbButtonLoginlibraryBinding loginFbButtonLayout;

  @NonNull
  public final Guideline loginFbButtonLayoutTopGuideLine;

  @NonNull
  public final Guideline loginLeftGuideLine;

  @NonNull
  public final View loginOperationAreaView;

  /**
   * Not looked up by id: `bind` fills it with the root itself after casting the root to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout loginPageContainerConstrainLayout;

  @NonNull
  public final Guideline loginPasswordEditTextTopGuideLine;

  @NonNull
  public final Guideline loginRegistryButtonLeftGuideLine;

  @NonNull
  public final Guideline loginRightGuideLine;

  @NonNull
  public final ImageView pageCloseImageView;

  @NonNull
  public final Guideline pageCloseImageViewEndGuideline;

  @NonNull
  public final Guideline pageCloseImageViewTopGuideline;

  @NonNull
  public final View pageCloseTouchView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView registryTextView;

  @NonNull
  public final TextView rememberPasswordInfoTextView;

  @NonNull
  public final SwitchCompat rememberPasswordSwitch;

  /**
   * Stores its arguments as given, with no checks of its own; `bind` has already rejected null
   * lookups before calling it.
   */
  private FragmentLoginLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEditText, @NonNull Guideline customBottomGuideLine,
      @NonNull LayoutLoginTopCustomviewLoginlibraryBinding customTopLayoutInclude,
      @NonNull TextView forgotPasswordTextView,
      @NonNull LoginLibraryLayoutLoadingBinding loadingInclude,
      @NonNull Guideline loginAccountTopGuideLine, @NonNull Button loginButton,
      @NonNull Guideline loginButtonTopGuideLine,
      @NonNull LayoutFbButtonLoginlibraryBinding loginFbButtonLayout,
      @NonNull Guideline loginFbButtonLayoutTopGuideLine, @NonNull Guideline loginLeftGuideLine,
      @NonNull View loginOperationAreaView,
      @NonNull ConstraintLayout loginPageContainerConstrainLayout,
      @NonNull Guideline loginPasswordEditTextTopGuideLine,
      @NonNull Guideline loginRegistryButtonLeftGuideLine, @NonNull Guideline loginRightGuideLine,
      @NonNull ImageView pageCloseImageView, @NonNull Guideline pageCloseImageViewEndGuideline,
      @NonNull Guideline pageCloseImageViewTopGuideline, @NonNull View pageCloseTouchView,
      @NonNull EditText passwordEditText, @NonNull TextView registryTextView,
      @NonNull TextView rememberPasswordInfoTextView,
      @NonNull SwitchCompat rememberPasswordSwitch) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.customBottomGuideLine = customBottomGuideLine;
    this.customTopLayoutInclude = customTopLayoutInclude;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.loadingInclude = loadingInclude;
    this.loginAccountTopGuideLine = loginAccountTopGuideLine;
    this.loginButton = loginButton;
    this.loginButtonTopGuideLine = loginButtonTopGuideLine;
    this.loginFbButtonLayout = loginFbButtonLayout;
    this.loginFbButtonLayoutTopGuideLine = loginFbButtonLayoutTopGuideLine;
    this.loginLeftGuideLine = loginLeftGuideLine;
    this.loginOperationAreaView = loginOperationAreaView;
    this.loginPageContainerConstrainLayout = loginPageContainerConstrainLayout;
    this.loginPasswordEditTextTopGuideLine = loginPasswordEditTextTopGuideLine;
    this.loginRegistryButtonLeftGuideLine = loginRegistryButtonLeftGuideLine;
    this.loginRightGuideLine = loginRightGuideLine;
    this.pageCloseImageView = pageCloseImageView;
    this.pageCloseImageViewEndGuideline = pageCloseImageViewEndGuideline;
    this.pageCloseImageViewTopGuideline = pageCloseImageViewTopGuideline;
    this.pageCloseTouchView = pageCloseTouchView;
    this.passwordEditText = passwordEditText;
    this.registryTextView = registryTextView;
    this.rememberPasswordInfoTextView = rememberPasswordInfoTextView;
    this.rememberPasswordSwitch = rememberPasswordSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the caller must add `getRoot()` to a
   * container itself.
   */
  @NonNull
  public static FragmentLoginLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If `attachToParent` is true, `parent` must be non-null, since `addView` is called on it
   * directly.
   */
  @NonNull
  public static FragmentLoginLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still receives `parent` so it can build
    // layout params for the root from it. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_login_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, and it only searches the tree under `root`, so the
    // parent's other views are never picked up.
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root whose tree contains every id listed below. Otherwise it fails
   * with a ClassCastException at the root cast or with a NullPointerException naming an id.
   */
  @NonNull
  public static FragmentLoginLoginlibraryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in a fixed order, so only the first absent id is reported. For example, if both
    // `password_editText` and `registry_textView` are absent, the message names
    // `password_editText`.
    missingId: {
      id = R.id.account_editText;
      // The generic `findViewById` casts to the declared type, so a view with this id but the
      // wrong class fails with a ClassCastException, not the missing-view error.
      EditText accountEditText = rootView.findViewById(id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.custom_bottom_guideLine;
      Guideline customBottomGuideLine = rootView.findViewById(id);
      if (customBottomGuideLine == null) {
        break missingId;
      }

      id = R.id.custom_top_layout_include;
      View customTopLayoutInclude = rootView.findViewById(id);
      if (customTopLayoutInclude == null) {
        break missingId;
      }
      // The included layout's root is passed to its own binding's `bind`, which checks that
      // layout's inner views. A missing inner view is therefore reported by that class, before the
      // remaining lookups here run.
      LayoutLoginTopCustomviewLoginlibraryBinding binding_customTopLayoutInclude = LayoutLoginTopCustomviewLoginlibraryBinding.bind(customTopLayoutInclude);

      id = R.id.forgot_password_textView;
      TextView forgotPasswordTextView = rootView.findViewById(id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.loading_include;
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      // As with the top include, the loading layout's own `bind` validates its children at this
      // point in the sequence.
      LoginLibraryLayoutLoadingBinding binding_loadingInclude = LoginLibraryLayoutLoadingBinding.bind(loadingInclude);

      id = R.id.login_account_top_guideLine;
      Guideline loginAccountTopGuideLine = rootView.findViewById(id);
      if (loginAccountTopGuideLine == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_button_top_guideLine;
      Guideline loginButtonTopGuideLine = rootView.findViewById(id);
      if (loginButtonTopGuideLine == null) {
        break missingId;
      }

      id = R.id.login_fb_button_layout;
      View loginFbButtonLayout = rootView.findViewById(id);
      if (loginFbButtonLayout == null) {
        break missingId;
      }
      // The included button layout is validated by its binding's `bind` before the lookups that
      // follow.
      LayoutFbButtonLoginlibraryBinding binding_loginFbButtonLayout = LayoutFbButtonLoginlibraryBinding.bind(loginFbButtonLayout);

      id = R.id.login_fb_button_layout_top_guideLine;
      Guideline loginFbButtonLayoutTopGuideLine = rootView.findViewById(id);
      if (loginFbButtonLayoutTopGuideLine == null) {
        break missingId;
      }

      id = R.id.login_left_guideLine;
      Guideline loginLeftGuideLine = rootView.findViewById(id);
      if (loginLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.login_operation_area_view;
      View loginOperationAreaView = rootView.findViewById(id);
      if (loginOperationAreaView == null) {
        break missingId;
      }

      // Taken from the root itself with no id lookup or null check, and `id` is left unchanged. A
      // root of another type throws a ClassCastException here rather than the missing-view
      // message.
      ConstraintLayout loginPageContainerConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.login_password_editText_top_guideLine;
      Guideline loginPasswordEditTextTopGuideLine = rootView.findViewById(id);
      if (loginPasswordEditTextTopGuideLine == null) {
        break missingId;
      }

      id = R.id.login_registry_button_left_guideLine;
      Guideline loginRegistryButtonLeftGuideLine = rootView.findViewById(id);
      if (loginRegistryButtonLeftGuideLine == null) {
        break missingId;
      }

      id = R.id.login_right_guideLine;
      Guideline loginRightGuideLine = rootView.findViewById(id);
      if (loginRightGuideLine == null) {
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

      id = R.id.password_editText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.registry_textView;
      TextView registryTextView = rootView.findViewById(id);
      if (registryTextView == null) {
        break missingId;
      }

      id = R.id.remember_password_info_textView;
      TextView rememberPasswordInfoTextView = rootView.findViewById(id);
      if (rememberPasswordInfoTextView == null) {
        break missingId;
      }

      id = R.id.remember_password_switch;
      SwitchCompat rememberPasswordSwitch = rootView.findViewById(id);
      if (rememberPasswordSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The same root object goes into both `rootView`
      // and `loginPageContainerConstrainLayout`.
      return new FragmentLoginLoginlibraryBinding((ConstraintLayout) rootView, accountEditText,
          customBottomGuideLine, binding_customTopLayoutInclude, forgotPasswordTextView,
          binding_loadingInclude, loginAccountTopGuideLine, loginButton, loginButtonTopGuideLine,
          binding_loginFbButtonLayout, loginFbButtonLayoutTopGuideLine, loginLeftGuideLine,
          loginOperationAreaView, loginPageContainerConstrainLayout,
          loginPasswordEditTextTopGuideLine, loginRegistryButtonLeftGuideLine, loginRightGuideLine,
          pageCloseImageView, pageCloseImageViewEndGuideline, pageCloseImageViewTopGuideline,
          pageCloseTouchView, passwordEditText, registryTextView, rememberPasswordInfoTextView,
          rememberPasswordSwitch);
    }
    // Reached only through a `break`, so `id` holds the lookup that returned null.
    // `getResourceName` turns that number into its full "package:type/entry" name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so no caller ever sees a partly
    // filled binding from this method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
