/*
 * Binds the five-price layout to ten nested row bindings, five buy rows and five sell rows, each
 * wrapping one included row view found by id. inflate creates the layout and passes its root to
 * bind. bind looks up the rows in a fixed order and builds each row's own binding before the next
 * lookup. It returns only when all ten rows are found, and otherwise throws on the first missing
 * row, naming its id.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Binding for template_fragment_stock_info_five_price: five buy and five sell levels, each an
 * included template_item_five_price_buy / _sell layout held as its own binding.
 */
public final class TemplateFragmentStockInfoFivePriceBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind casts the given root to ConstraintLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buy rows, first to fifth, are each bound over the included view with the matching
   * template_five_price_buy id.
   */
  @NonNull
  public final TemplateItemFivePriceBuyBinding templateFivePriceBuyFirst;

  @NonNull
  public final TemplateItemFivePriceBuyBinding templateFivePriceBuySecond;

  @NonNull
  public final TemplateItemFivePriceBuyBinding templateFivePriceBuyThird;

  @NonNull
  public final TemplateItemFivePriceBuyBinding templateFivePriceBuyFourth;

  @NonNull
  public final TemplateItemFivePriceBuyBinding templateFivePriceBuyFifth;

  /**
   * The sell rows are bound the same way, with their template_five_price_sell ids, first to fifth.
   */
  @NonNull
  public final TemplateItemFivePriceSellBinding templateFivePriceSellFirst;

  @NonNull
  public final TemplateItemFivePriceSellBinding templateFivePriceSellSecond;

  @NonNull
  public final TemplateItemFivePriceSellBinding templateFivePriceSellThird;

  @NonNull
  public final TemplateItemFivePriceSellBinding templateFivePriceSellFourth;

  @NonNull
  public final TemplateItemFivePriceSellBinding templateFivePriceSellFifth;

  /**
   * Private, so instances come only from bind, which has found every row before calling it.
   */
  private TemplateFragmentStockInfoFivePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateItemFivePriceBuyBinding templateFivePriceBuyFirst,
      @NonNull TemplateItemFivePriceBuyBinding templateFivePriceBuySecond,
      @NonNull TemplateItemFivePriceBuyBinding templateFivePriceBuyThird,
      @NonNull TemplateItemFivePriceBuyBinding templateFivePriceBuyFourth,
      @NonNull TemplateItemFivePriceBuyBinding templateFivePriceBuyFifth,
      @NonNull TemplateItemFivePriceSellBinding templateFivePriceSellFirst,
      @NonNull TemplateItemFivePriceSellBinding templateFivePriceSellSecond,
      @NonNull TemplateItemFivePriceSellBinding templateFivePriceSellThird,
      @NonNull TemplateItemFivePriceSellBinding templateFivePriceSellFourth,
      @NonNull TemplateItemFivePriceSellBinding templateFivePriceSellFifth) {
    this.rootView = rootView;
    this.templateFivePriceBuyFirst = templateFivePriceBuyFirst;
    this.templateFivePriceBuySecond = templateFivePriceBuySecond;
    this.templateFivePriceBuyThird = templateFivePriceBuyThird;
    this.templateFivePriceBuyFourth = templateFivePriceBuyFourth;
    this.templateFivePriceBuyFifth = templateFivePriceBuyFifth;
    this.templateFivePriceSellFirst = templateFivePriceSellFirst;
    this.templateFivePriceSellSecond = templateFivePriceSellSecond;
    this.templateFivePriceSellThird = templateFivePriceSellThird;
    this.templateFivePriceSellFourth = templateFivePriceSellFourth;
    this.templateFivePriceSellFifth = templateFivePriceSellFifth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentStockInfoFivePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentStockInfoFivePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is asked for. The parent still
    // supplies layout params, and the root is added by hand below. This way bind always receives
    // the layout's own root, because inflating with attach true would return the parent.
    View root = inflater.inflate(R.layout.template_fragment_stock_info_five_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentStockInfoFivePriceBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block. The block ends in a return, so the
    // code after it runs only after a break.
    missingId: {
      id = R.id.template_five_price_buy_first;
      View templateFivePriceBuyFirstView = rootView.findViewById(id);
      if (templateFivePriceBuyFirstView == null) {
        break missingId;
      }
      // The row's binding is built before the next lookup, so rows are processed strictly one at a
      // time in this order.
      TemplateItemFivePriceBuyBinding templateFivePriceBuyFirst = TemplateItemFivePriceBuyBinding.bind(templateFivePriceBuyFirstView);

      id = R.id.template_five_price_buy_second;
      View templateFivePriceBuySecondView = rootView.findViewById(id);
      if (templateFivePriceBuySecondView == null) {
        break missingId;
      }
      TemplateItemFivePriceBuyBinding templateFivePriceBuySecond = TemplateItemFivePriceBuyBinding.bind(templateFivePriceBuySecondView);

      id = R.id.template_five_price_buy_third;
      View templateFivePriceBuyThirdView = rootView.findViewById(id);
      if (templateFivePriceBuyThirdView == null) {
        break missingId;
      }
      TemplateItemFivePriceBuyBinding templateFivePriceBuyThird = TemplateItemFivePriceBuyBinding.bind(templateFivePriceBuyThirdView);

      id = R.id.template_five_price_buy_fourth;
      View templateFivePriceBuyFourthView = rootView.findViewById(id);
      if (templateFivePriceBuyFourthView == null) {
        break missingId;
      }
      TemplateItemFivePriceBuyBinding templateFivePriceBuyFourth = TemplateItemFivePriceBuyBinding.bind(templateFivePriceBuyFourthView);

      id = R.id.template_five_price_buy_fifth;
      View templateFivePriceBuyFifthView = rootView.findViewById(id);
      if (templateFivePriceBuyFifthView == null) {
        break missingId;
      }
      TemplateItemFivePriceBuyBinding templateFivePriceBuyFifth = TemplateItemFivePriceBuyBinding.bind(templateFivePriceBuyFifthView);

      // The sell rows come after all five buy rows. If several rows are absent, this order decides
      // which missing id is reported.
      id = R.id.template_five_price_sell_first;
      View templateFivePriceSellFirstView = rootView.findViewById(id);
      if (templateFivePriceSellFirstView == null) {
        break missingId;
      }
      TemplateItemFivePriceSellBinding templateFivePriceSellFirst = TemplateItemFivePriceSellBinding.bind(templateFivePriceSellFirstView);

      id = R.id.template_five_price_sell_second;
      View templateFivePriceSellSecondView = rootView.findViewById(id);
      if (templateFivePriceSellSecondView == null) {
        break missingId;
      }
      TemplateItemFivePriceSellBinding templateFivePriceSellSecond = TemplateItemFivePriceSellBinding.bind(templateFivePriceSellSecondView);

      id = R.id.template_five_price_sell_third;
      View templateFivePriceSellThirdView = rootView.findViewById(id);
      if (templateFivePriceSellThirdView == null) {
        break missingId;
      }
      TemplateItemFivePriceSellBinding templateFivePriceSellThird = TemplateItemFivePriceSellBinding.bind(templateFivePriceSellThirdView);

      id = R.id.template_five_price_sell_fourth;
      View templateFivePriceSellFourthView = rootView.findViewById(id);
      if (templateFivePriceSellFourthView == null) {
        break missingId;
      }
      TemplateItemFivePriceSellBinding templateFivePriceSellFourth = TemplateItemFivePriceSellBinding.bind(templateFivePriceSellFourthView);

      id = R.id.template_five_price_sell_fifth;
      View templateFivePriceSellFifthView = rootView.findViewById(id);
      if (templateFivePriceSellFifthView == null) {
        break missingId;
      }
      TemplateItemFivePriceSellBinding templateFivePriceSellFifth = TemplateItemFivePriceSellBinding.bind(templateFivePriceSellFifthView);

      // Reached only when all ten row views were found and bound.
      return new TemplateFragmentStockInfoFivePriceBinding((ConstraintLayout) rootView,
          templateFivePriceBuyFirst, templateFivePriceBuySecond, templateFivePriceBuyThird, templateFivePriceBuyFourth, templateFivePriceBuyFifth, templateFivePriceSellFirst, templateFivePriceSellSecond, templateFivePriceSellThird, templateFivePriceSellFourth, templateFivePriceSellFifth);
    }
    // getResourceName turns the saved id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing row is reported as a NullPointerException whose message names the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
