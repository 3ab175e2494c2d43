/*
 * Binds the notification layout to a typed holder. inflate builds the view tree from the layout
 * resource, and bind finds its single RecyclerView by ID and pairs it with the ConstraintLayout
 * root. getRoot returns the top view to display, and the public field gives direct access to the
 * list.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView templateNotificationRecyclerView;

  private TemplateFragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateNotificationRecyclerView) {
    this.rootView = rootView;
    this.templateNotificationRecyclerView = templateNotificationRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only provides layout parameters. When
   * attachToParent is true the view is added by hand, which requires a non-null parent.
   */
  @NonNull
  public static TemplateFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a miss leaves id as the recycler view's ID. The exception then names
    // template_notification_recyclerView.
    missingId: {
      id = R.id.template_notification_recyclerView;
      RecyclerView templateNotificationRecyclerView = rootView.findViewById(id);
      if (templateNotificationRecyclerView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TemplateFragmentNotificationBinding((ConstraintLayout) rootView,
          templateNotificationRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
