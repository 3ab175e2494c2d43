/*
 * Gives typed access to the two FrameLayout children of the template_fragment_fund_flow layout and
 * to its ConstraintLayout root. inflate creates the tree and passes it to bind. bind finds both
 * frames by id and throws, naming the first missing id, if either is absent.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateFragmentFundFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain FrameLayout. This class puts nothing into it, so any content it holds comes from the
   * layout file or from the caller.
   */
  @NonNull
  public final FrameLayout templateListingProductListFrameLayout;

  @NonNull
  public final FrameLayout templateMarketRealtimeFrameLayout;

  private TemplateFragmentFundFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout templateListingProductListFrameLayout,
      @NonNull FrameLayout templateMarketRealtimeFrameLayout) {
    this.rootView = rootView;
    this.templateListingProductListFrameLayout = templateListingProductListFrameLayout;
    this.templateMarketRealtimeFrameLayout = templateMarketRealtimeFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentFundFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentFundFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching through addView afterwards means the inflater always
    // returns this layout's root, never the parent.
    View root = inflater.inflate(R.layout.template_fragment_fund_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentFundFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Only two lookups happen here. If both are missing, the message names the listing frame,
    // because it is tried first.
    missingId: {
      id = R.id.template_listing_product_list_frameLayout;
      FrameLayout templateListingProductListFrameLayout = rootView.findViewById(id);
      if (templateListingProductListFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_market_realtime_frameLayout;
      FrameLayout templateMarketRealtimeFrameLayout = rootView.findViewById(id);
      if (templateMarketRealtimeFrameLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both frames are found. Any other root type
      // fails with ClassCastException at this point.
      return new TemplateFragmentFundFlowBinding((ConstraintLayout) rootView,
          templateListingProductListFrameLayout, templateMarketRealtimeFrameLayout);
    }
    // Converts the failing integer id into its package:type/entry resource name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
