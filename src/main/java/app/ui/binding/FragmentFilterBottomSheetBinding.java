/*
 * Binds the fragment_filter_bottom_sheet layout to seventeen typed child references plus its
 * ConstraintLayout root. inflate inflates the layout, optionally adds it to a parent, and passes
 * the root to bind. bind resolves the children in a fixed order and fails fast on the first
 * missing id. Only the three-argument inflate is offered, so callers always supply the parent and
 * attach flag explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentFilterBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnApply;

  /**
   * Typed as a ConstraintLayout, so the view with this id must be one, even though the name reads
   * like a button.
   */
  @NonNull
  public final ConstraintLayout btnDate;

  @NonNull
  public final ConstraintLayout clFilterHeader;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivLine;

  /**
   * Declared as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View lineDate;

  @NonNull
  public final LinearLayout llTitleAndDateRange;

  @NonNull
  public final NestedScrollView nestedFilter;

  @NonNull
  public final ConstraintLayout rlFixedButton;

  @NonNull
  public final RecyclerView rvDateFilter;

  @NonNull
  public final RecyclerView rvRubrik;

  @NonNull
  public final TextView tvTitle;

  /**
   * These three title fields are MaterialTextView, while the other text fields are plain TextView;
   * the layout's views must match these types for the lookups to succeed.
   */
  @NonNull
  public final MaterialTextView tvTitleDateRange;

  @NonNull
  public final MaterialTextView tvTitleDateValue1;

  @NonNull
  public final MaterialTextView tvTitleDateValue2;

  @NonNull
  public final TextView tvTitleRubrik;

  @NonNull
  public final TextView tvTitleTanggal;

  /**
   * Copies every argument into its field without checks; bind is the route that ensures each one
   * came from the layout.
   */
  public FragmentFilterBottomSheetBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnApply, @NonNull ConstraintLayout btnDate,
      @NonNull ConstraintLayout clFilterHeader, @NonNull ImageView ivChevron,
      @NonNull ImageView ivLine, @NonNull View lineDate,
      @NonNull LinearLayout llTitleAndDateRange, @NonNull NestedScrollView nestedFilter,
      @NonNull ConstraintLayout rlFixedButton, @NonNull RecyclerView rvDateFilter,
      @NonNull RecyclerView rvRubrik, @NonNull TextView tvTitle,
      @NonNull MaterialTextView tvTitleDateRange, @NonNull MaterialTextView tvTitleDateValue1,
      @NonNull MaterialTextView tvTitleDateValue2, @NonNull TextView tvTitleRubrik,
      @NonNull TextView tvTitleTanggal) {
    this.root = root;
    this.btnApply = btnApply;
    this.btnDate = btnDate;
    this.clFilterHeader = clFilterHeader;
    this.ivChevron = ivChevron;
    this.ivLine = ivLine;
    this.lineDate = lineDate;
    this.llTitleAndDateRange = llTitleAndDateRange;
    this.nestedFilter = nestedFilter;
    this.rlFixedButton = rlFixedButton;
    this.rvDateFilter = rvDateFilter;
    this.rvRubrik = rvRubrik;
    this.tvTitle = tvTitle;
    this.tvTitleDateRange = tvTitleDateRange;
    this.tvTitleDateValue1 = tvTitleDateValue1;
    this.tvTitleDateValue2 = tvTitleDateValue2;
    this.tvTitleRubrik = tvTitleRubrik;
    this.tvTitleTanggal = tvTitleTanggal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; adding happens after this call,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBottomSheetBinding bind(@NonNull View rootView) {

    int id;
    // id is set before every lookup, so whichever check breaks out leaves the failing id in place
    // for the message below.
    missingId: {
      id = R.id.btn_apply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_date;
      ConstraintLayout btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.cl_filter_header;
      ConstraintLayout clFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (clFilterHeader == null) {
        break missingId;
      }

      id = R.id.iv_chevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.line_date;
      // Because this lookup is typed as View, it fails only when the id is absent, not because of
      // the view's class.
      View lineDate = ViewBindings.findChildViewById(rootView, id);
      if (lineDate == null) {
        break missingId;
      }

      id = R.id.ll_title_and_date_range;
      LinearLayout llTitleAndDateRange = ViewBindings.findChildViewById(rootView, id);
      if (llTitleAndDateRange == null) {
        break missingId;
      }

      id = R.id.nested_filter;
      NestedScrollView nestedFilter = ViewBindings.findChildViewById(rootView, id);
      if (nestedFilter == null) {
        break missingId;
      }

      id = R.id.rl_fixedButton;
      // The lookup uses the id name rl_fixedButton as written but expects a ConstraintLayout; a
      // view of another class with this id fails with a ClassCastException here.
      ConstraintLayout rlFixedButton = ViewBindings.findChildViewById(rootView, id);
      if (rlFixedButton == null) {
        break missingId;
      }

      id = R.id.rv_date_filter;
      RecyclerView rvDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvDateFilter == null) {
        break missingId;
      }

      id = R.id.rv_rubrik;
      RecyclerView rvRubrik = ViewBindings.findChildViewById(rootView, id);
      if (rvRubrik == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_date_range;
      MaterialTextView tvTitleDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDateRange == null) {
        break missingId;
      }

      id = R.id.tv_title_date_value_1;
      MaterialTextView tvTitleDateValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDateValue1 == null) {
        break missingId;
      }

      id = R.id.tv_title_date_value_2;
      MaterialTextView tvTitleDateValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDateValue2 == null) {
        break missingId;
      }

      // The last two ids mix underscore and camel-case parts, so they must match the layout's id
      // names exactly as spelled here.
      id = R.id.tv_titleRubrik;
      TextView tvTitleRubrik = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRubrik == null) {
        break missingId;
      }

      id = R.id.tv_titleTanggal;
      TextView tvTitleTanggal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTanggal == null) {
        break missingId;
      }

      // Built only after all seventeen checks pass; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentFilterBottomSheetBinding((ConstraintLayout) rootView, btnApply, btnDate,
          clFilterHeader, ivChevron, ivLine, lineDate, llTitleAndDateRange, nestedFilter,
          rlFixedButton, rvDateFilter, rvRubrik, tvTitle, tvTitleDateRange, tvTitleDateValue1,
          tvTitleDateValue2, tvTitleRubrik, tvTitleTanggal);
    }
    // For example, if every view through rv_rubrik is found but tv_title is missing, the breaks
    // stop there and the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
