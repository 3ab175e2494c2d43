/*
 * Gives typed access to the views of the template_fragment_custom_group_list layout so callers do
 * not have to look each one up by id. Both inflate methods build the view tree from that layout
 * and pass its root to bind. bind looks up each of the 24 child views by id, stops at the first
 * one it cannot find, and otherwise passes them all to the private constructor. Since bind is the
 * only code that calls that constructor, every public field of a returned instance is non-null,
 * and getRoot returns the same view that bind received.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. All fields are final,
 * so one instance refers to the same views for its whole lifetime.
 */
public final class TemplateFragmentCustomGroupListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the object passed to bind, narrowed by the
   * cast there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing and only gives other views a
   * position to constrain against. Holding it is useful mainly for moving that position at run
   * time.
   */
  @NonNull
  public final Guideline templateContentEndGuideline;

  @NonNull
  public final Guideline templateContentStartGuideline;

  @NonNull
  public final Button templateCustomGroupContentEmptySuggestionButton;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references. Changing
   * visibility on this one field shows or hides that whole set at once instead of view by view.
   */
  @NonNull
  public final Group templateCustomGroupContentEmptySuggestionGroup;

  @NonNull
  public final TextView templateCustomGroupContentEmptySuggestionTextView;

  @NonNull
  public final Button templateCustomGroupContentLimitEditButton;

  /**
   * Like the group above, a visibility change here reaches every view the group references in the
   * layout.
   */
  @NonNull
  public final Group templateCustomGroupContentLimitGroup;

  @NonNull
  public final TextView templateCustomGroupContentLimitInfoTextView;

  /**
   * Only the view itself is looked up. This class attaches no adapter, so items appear only after
   * the caller supplies one.
   */
  @NonNull
  public final RecyclerView templateCustomGroupRecyclerView;

  /**
   * Found by its own id below the root, separately from the root object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout templateStockInfoConstrainLayout;

  @NonNull
  public final Guideline templateStockNameEndGuideline;

  @NonNull
  public final ImageView templateStockNameSortImageView;

  @NonNull
  public final TextView templateStockNameTextView;

  /**
   * Typed as plain View, so only View methods such as setting a click listener are available
   * without a cast.
   */
  @NonNull
  public final View templateStockNameTouchView;

  @NonNull
  public final Guideline templateStockPriceEndGuideline;

  @NonNull
  public final ImageView templateStockPriceSortImageView;

  @NonNull
  public final TextView templateStockPriceTextView;

  @NonNull
  public final View templateStockPriceTouchView;

  @NonNull
  public final Guideline templateStockQuoteChangeEndGuideline;

  @NonNull
  public final ImageView templateStockQuoteChangeSortImageView;

  @NonNull
  public final TextView templateStockQuoteChangeTextView;

  @NonNull
  public final View templateStockQuoteChangeTouchView;

  @NonNull
  public final TextView templateStockTrendChartTextView;

  @NonNull
  public final View templateStockTrendChartTouchView;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. It stores the
   * references as given and does not check them again.
   */
  private TemplateFragmentCustomGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline templateContentEndGuideline,
      @NonNull Guideline templateContentStartGuideline,
      @NonNull Button templateCustomGroupContentEmptySuggestionButton,
      @NonNull Group templateCustomGroupContentEmptySuggestionGroup,
      @NonNull TextView templateCustomGroupContentEmptySuggestionTextView,
      @NonNull Button templateCustomGroupContentLimitEditButton,
      @NonNull Group templateCustomGroupContentLimitGroup,
      @NonNull TextView templateCustomGroupContentLimitInfoTextView,
      @NonNull RecyclerView templateCustomGroupRecyclerView,
      @NonNull ConstraintLayout templateStockInfoConstrainLayout,
      @NonNull Guideline templateStockNameEndGuideline,
      @NonNull ImageView templateStockNameSortImageView, @NonNull TextView templateStockNameTextView,
      @NonNull View templateStockNameTouchView, @NonNull Guideline templateStockPriceEndGuideline,
      @NonNull ImageView templateStockPriceSortImageView,
      @NonNull TextView templateStockPriceTextView, @NonNull View templateStockPriceTouchView,
      @NonNull Guideline templateStockQuoteChangeEndGuideline,
      @NonNull ImageView templateStockQuoteChangeSortImageView,
      @NonNull TextView templateStockQuoteChangeTextView,
      @NonNull View templateStockQuoteChangeTouchView,
      @NonNull TextView templateStockTrendChartTextView,
      @NonNull View templateStockTrendChartTouchView) {
    // Only assignments happen here: no view is changed, so creating the binding has no visible
    // effect on the layout.
    this.rootView = rootView;
    this.templateContentEndGuideline = templateContentEndGuideline;
    this.templateContentStartGuideline = templateContentStartGuideline;
    this.templateCustomGroupContentEmptySuggestionButton = templateCustomGroupContentEmptySuggestionButton;
    this.templateCustomGroupContentEmptySuggestionGroup = templateCustomGroupContentEmptySuggestionGroup;
    this.templateCustomGroupContentEmptySuggestionTextView = templateCustomGroupContentEmptySuggestionTextView;
    this.templateCustomGroupContentLimitEditButton = templateCustomGroupContentLimitEditButton;
    this.templateCustomGroupContentLimitGroup = templateCustomGroupContentLimitGroup;
    this.templateCustomGroupContentLimitInfoTextView = templateCustomGroupContentLimitInfoTextView;
    this.templateCustomGroupRecyclerView = templateCustomGroupRecyclerView;
    this.templateStockInfoConstrainLayout = templateStockInfoConstrainLayout;
    this.templateStockNameEndGuideline = templateStockNameEndGuideline;
    this.templateStockNameSortImageView = templateStockNameSortImageView;
    this.templateStockNameTextView = templateStockNameTextView;
    this.templateStockNameTouchView = templateStockNameTouchView;
    this.templateStockPriceEndGuideline = templateStockPriceEndGuideline;
    this.templateStockPriceSortImageView = templateStockPriceSortImageView;
    this.templateStockPriceTextView = templateStockPriceTextView;
    this.templateStockPriceTouchView = templateStockPriceTouchView;
    this.templateStockQuoteChangeEndGuideline = templateStockQuoteChangeEndGuideline;
    this.templateStockQuoteChangeSortImageView = templateStockQuoteChangeSortImageView;
    this.templateStockQuoteChangeTextView = templateStockQuoteChangeTextView;
    this.templateStockQuoteChangeTouchView = templateStockQuoteChangeTouchView;
    this.templateStockTrendChartTextView = templateStockTrendChartTextView;
    this.templateStockTrendChartTouchView = templateStockTrendChartTouchView;
  }

  /**
   * Returns ConstraintLayout instead of the View declared by ViewBinding. This covariant override
   * saves callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build layout
   * params from, and the view is attached nowhere. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static TemplateFragmentCustomGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets the inflater create layout params of the parent's type for the
   * root. Passing false keeps the inflater from attaching, so its return value is the layout's own
   * root rather than the parent.
   */
  @NonNull
  public static TemplateFragmentCustomGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_fragment_custom_group_list, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown when the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids, not only one made by inflate, because
   * findViewById also checks the view it is called on. The root must be a ConstraintLayout, but
   * that is tested only at the final cast, after every lookup has succeeded.
   */
  @NonNull
  public static TemplateFragmentCustomGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // failed. Lookups run in field order. For example, if both guidelines are found but the
    // empty-suggestion button is not, the exception names the button's id even if later views are
    // also absent.
    missingId: {
      id = R.id.template_content_end_guideline;
      // findViewById infers its return type from this local. If a view with this id exists but is
      // not a Guideline, the assignment throws ClassCastException instead of taking the break
      // path. The same holds for every lookup below.
      Guideline templateContentEndGuideline = rootView.findViewById(id);
      if (templateContentEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_content_start_guideline;
      Guideline templateContentStartGuideline = rootView.findViewById(id);
      if (templateContentStartGuideline == null) {
        break missingId;
      }

      id = R.id.template_custom_group_content_empty_suggestion_button;
      Button templateCustomGroupContentEmptySuggestionButton = rootView.findViewById(id);
      if (templateCustomGroupContentEmptySuggestionButton == null) {
        break missingId;
      }

      id = R.id.template_custom_group_content_empty_suggestion_group;
      Group templateCustomGroupContentEmptySuggestionGroup = rootView.findViewById(id);
      if (templateCustomGroupContentEmptySuggestionGroup == null) {
        break missingId;
      }

      id = R.id.template_custom_group_content_empty_suggestion_textView;
      TextView templateCustomGroupContentEmptySuggestionTextView = rootView.findViewById(id);
      if (templateCustomGroupContentEmptySuggestionTextView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_content_limit_edit_button;
      Button templateCustomGroupContentLimitEditButton = rootView.findViewById(id);
      if (templateCustomGroupContentLimitEditButton == null) {
        break missingId;
      }

      id = R.id.template_custom_group_content_limit_group;
      Group templateCustomGroupContentLimitGroup = rootView.findViewById(id);
      if (templateCustomGroupContentLimitGroup == null) {
        break missingId;
      }

      id = R.id.template_custom_group_content_limit_info_textView;
      TextView templateCustomGroupContentLimitInfoTextView = rootView.findViewById(id);
      if (templateCustomGroupContentLimitInfoTextView == null) {
        break missingId;
      }

      // RecyclerView comes from its own androidx library. The layout must use that class or a
      // subclass for this id, as the type check above requires.
      id = R.id.template_custom_group_recyclerView;
      RecyclerView templateCustomGroupRecyclerView = rootView.findViewById(id);
      if (templateCustomGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.template_stock_info_constrainLayout;
      ConstraintLayout templateStockInfoConstrainLayout = rootView.findViewById(id);
      if (templateStockInfoConstrainLayout == null) {
        break missingId;
      }

      id = R.id.template_stock_name_end_guideline;
      Guideline templateStockNameEndGuideline = rootView.findViewById(id);
      if (templateStockNameEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_stock_name_sort_imageView;
      ImageView templateStockNameSortImageView = rootView.findViewById(id);
      if (templateStockNameSortImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_name_textView;
      TextView templateStockNameTextView = rootView.findViewById(id);
      if (templateStockNameTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_name_touch_view;
      View templateStockNameTouchView = rootView.findViewById(id);
      if (templateStockNameTouchView == null) {
        break missingId;
      }

      id = R.id.template_stock_price_end_guideline;
      Guideline templateStockPriceEndGuideline = rootView.findViewById(id);
      if (templateStockPriceEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_stock_price_sort_imageView;
      ImageView templateStockPriceSortImageView = rootView.findViewById(id);
      if (templateStockPriceSortImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_price_textView;
      TextView templateStockPriceTextView = rootView.findViewById(id);
      if (templateStockPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_price_touch_view;
      View templateStockPriceTouchView = rootView.findViewById(id);
      if (templateStockPriceTouchView == null) {
        break missingId;
      }

      id = R.id.template_stock_quote_change_end_guideline;
      Guideline templateStockQuoteChangeEndGuideline = rootView.findViewById(id);
      if (templateStockQuoteChangeEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_stock_quote_change_sort_imageView;
      ImageView templateStockQuoteChangeSortImageView = rootView.findViewById(id);
      if (templateStockQuoteChangeSortImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_quote_change_textView;
      TextView templateStockQuoteChangeTextView = rootView.findViewById(id);
      if (templateStockQuoteChangeTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_quote_change_touch_view;
      View templateStockQuoteChangeTouchView = rootView.findViewById(id);
      if (templateStockQuoteChangeTouchView == null) {
        break missingId;
      }

      id = R.id.template_stock_trend_chart_textView;
      TextView templateStockTrendChartTextView = rootView.findViewById(id);
      if (templateStockTrendChartTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_trend_chart_touch_view;
      View templateStockTrendChartTouchView = rootView.findViewById(id);
      if (templateStockTrendChartTouchView == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. The cast here is the single point that
      // requires the root to be a ConstraintLayout.
      return new TemplateFragmentCustomGroupListBinding((ConstraintLayout) rootView,
          templateContentEndGuideline, templateContentStartGuideline,
          templateCustomGroupContentEmptySuggestionButton,
          templateCustomGroupContentEmptySuggestionGroup,
          templateCustomGroupContentEmptySuggestionTextView,
          templateCustomGroupContentLimitEditButton, templateCustomGroupContentLimitGroup,
          templateCustomGroupContentLimitInfoTextView, templateCustomGroupRecyclerView,
          templateStockInfoConstrainLayout, templateStockNameEndGuideline,
          templateStockNameSortImageView, templateStockNameTextView, templateStockNameTouchView,
          templateStockPriceEndGuideline, templateStockPriceSortImageView,
          templateStockPriceTextView, templateStockPriceTouchView,
          templateStockQuoteChangeEndGuideline, templateStockQuoteChangeSortImageView,
          templateStockQuoteChangeTextView, templateStockQuoteChangeTouchView,
          templateStockTrendChartTextView, templateStockTrendChartTouchView);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the id
    // by name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return true. Callers binding a
    // layout that may lack these views must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
