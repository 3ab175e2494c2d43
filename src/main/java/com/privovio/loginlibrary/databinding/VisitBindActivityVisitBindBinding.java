/*
 * Wraps a layout whose ConstraintLayout root holds one FragmentContainerView, the only view looked
 * up by id. Both inflate methods end in bind, which returns the holder or throws with the
 * container id's resource name.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class VisitBindActivityVisitBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id within the root's subtree. This class holds the reference only and does nothing
   * with it.
   */
  @NonNull
  public final FragmentContainerView containerFragmentContainerView;

  private VisitBindActivityVisitBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView containerFragmentContainerView) {
    this.rootView = rootView;
    this.containerFragmentContainerView = containerFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindActivityVisitBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller gets the detached root wrapped in the
    // binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindActivityVisitBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root. The next line attaches it when asked.
    View root = inflater.inflate(R.layout.visit_bind_activity_visit_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindActivityVisitBindBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The only lookup here. If it fails, control goes straight to the error with this id.
      id = R.id.container_fragmentContainerView;
      FragmentContainerView containerFragmentContainerView = rootView.findViewById(id);
      if (containerFragmentContainerView == null) {
        break missingId;
      }

      // The root is cast only after the container is found. A missing container is reported by id
      // even if the root has another class.
      return new VisitBindActivityVisitBindBinding((ConstraintLayout) rootView,
          containerFragmentContainerView);
    }
    // The message carries the resource name, not the bare number, so the absent view can be read
    // from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
