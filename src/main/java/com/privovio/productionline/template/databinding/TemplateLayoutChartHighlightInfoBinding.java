/*
 * Binds the chart highlight panel, which shows a title, a value and a unit in three text views
 * under a ConstraintLayout root. inflate creates the panel and may add it to a parent, and bind
 * resolves the three text views by id. A panel without any one of them is rejected with a
 * NullPointerException naming that id, so callers either get every reference or none.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateLayoutChartHighlightInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the id name template_title_textView, which the title-cell bindings also use; lookups stay
   * within this panel's own root.
   */
  @NonNull
  public final TextView templateTitleTextView;

  /**
   * Holds the unit text, looked up second, between the title and the value.
   */
  @NonNull
  public final TextView templateUnitTextView;

  @NonNull
  public final TextView templateValueTextView;

  private TemplateLayoutChartHighlightInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateTitleTextView, @NonNull TextView templateUnitTextView,
      @NonNull TextView templateValueTextView) {
    this.rootView = rootView;
    this.templateTitleTextView = templateTitleTextView;
    this.templateUnitTextView = templateUnitTextView;
    this.templateValueTextView = templateValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateLayoutChartHighlightInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the panel's layout attributes are not yet converted into params;
    // the caller sizes or places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateLayoutChartHighlightInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; the panel is added below or not at all.
    View root = inflater.inflate(R.layout.template_layout_chart_highlight_info, parent, false);
    if (attachToParent) {
      // Adding to a null parent throws, so attachToParent true requires a real ViewGroup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateLayoutChartHighlightInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_unit_textView;
      TextView templateUnitTextView = rootView.findViewById(id);
      if (templateUnitTextView == null) {
        break missingId;
      }

      // The value view is checked last; if only it is absent, template_value_textView is what the
      // error reports.
      id = R.id.template_value_textView;
      TextView templateValueTextView = rootView.findViewById(id);
      if (templateValueTextView == null) {
        break missingId;
      }

      // All three lookups have passed; the cast still requires a ConstraintLayout root.
      return new TemplateLayoutChartHighlightInfoBinding((ConstraintLayout) rootView,
          templateTitleTextView, templateUnitTextView, templateValueTextView);
    }
    // getResourceName turns the failed id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
