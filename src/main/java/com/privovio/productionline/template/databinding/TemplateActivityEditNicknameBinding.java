/*
 * Binds the nickname-editing screen's layout, holding a back image, a complete text view, a
 * nickname input field, a title and a toolbar, into one object. Both inflate overloads end in
 * bind, which runs five id lookups in a fixed order. bind throws NullPointerException naming the
 * first id that resolves to nothing. The object is only created after all five lookups return
 * views, so its fields are never null.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateActivityEditNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBackImageView;

  @NonNull
  public final TextView templateCompleteTextView;

  /**
   * This is the input field whose text a caller reads. The binding holds only the reference and
   * does not store the text.
   */
  @NonNull
  public final EditText templateNickNameEditText;

  @NonNull
  public final TextView templateTitleTextView;

  /**
   * This is the platform android.widget.Toolbar per the imports, so it is set up through platform
   * Toolbar methods.
   */
  @NonNull
  public final Toolbar toolsToolbar;

  private TemplateActivityEditNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBackImageView, @NonNull TextView templateCompleteTextView,
      @NonNull EditText templateNickNameEditText, @NonNull TextView templateTitleTextView,
      @NonNull Toolbar toolsToolbar) {
    this.rootView = rootView;
    this.templateBackImageView = templateBackImageView;
    this.templateCompleteTextView = templateCompleteTextView;
    this.templateNickNameEditText = templateNickNameEditText;
    this.templateTitleTextView = templateTitleTextView;
    this.toolsToolbar = toolsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the root's layout attributes be turned into LayoutParams for it.
    // Passing false keeps the returned view as the layout root, so that it can be bound.
    View root = inflater.inflate(R.layout.template_activity_edit_nickname, parent, false);
    // If attachToParent is true, the parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityEditNicknameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order matters only for which missing view is reported. If both template_complete_textView
      // and tools_toolbar are absent, the complete text view's id is the one named, because its
      // lookup runs first.
      id = R.id.template_back_imageView;
      ImageView templateBackImageView = rootView.findViewById(id);
      if (templateBackImageView == null) {
        break missingId;
      }

      id = R.id.template_complete_textView;
      TextView templateCompleteTextView = rootView.findViewById(id);
      if (templateCompleteTextView == null) {
        break missingId;
      }

      id = R.id.template_nick_name_editText;
      EditText templateNickNameEditText = rootView.findViewById(id);
      if (templateNickNameEditText == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      id = R.id.tools_toolbar;
      Toolbar toolsToolbar = rootView.findViewById(id);
      if (toolsToolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, even though
      // every lookup succeeded.
      return new TemplateActivityEditNicknameBinding((ConstraintLayout) rootView,
          templateBackImageView, templateCompleteTextView, templateNickNameEditText,
          templateTitleTextView, toolsToolbar);
    }
    // Only reached through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
