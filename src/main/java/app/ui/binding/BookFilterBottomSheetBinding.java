package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Binding for the filter sheet layout. contentLayout is the root view itself, so it and root refer
 * to one object.
 */
public final class BookFilterBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RadioButton sortAzRadio;

  @NonNull
  public final RadioButton sortPublishedRadio;

  @NonNull
  public final RadioButton sortUploadedRadio;

  @NonNull
  public final RadioGroup filterGroup;

  @NonNull
  public final TextView titleFilter;

  public BookFilterBottomSheetBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatButton applyButton,
      @NonNull ImageView ivLine, @NonNull RadioButton sortAzRadio,
      @NonNull RadioButton sortPublishedRadio, @NonNull RadioButton sortUploadedRadio,
      @NonNull RadioGroup filterGroup, @NonNull TextView titleFilter) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.applyButton = applyButton;
    this.ivLine = ivLine;
    this.sortAzRadio = sortAzRadio;
    this.sortPublishedRadio = sortPublishedRadio;
    this.sortUploadedRadio = sortUploadedRadio;
    this.filterGroup = filterGroup;
    this.titleFilter = titleFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params and returns the
    // layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_book_filter_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFilterBottomSheetBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a LinearLayout throws
      // ClassCastException before any missing-view check runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Lookups run in this order, and the first one that returns null is the ID named in the
      // exception.
      id = R.ViewIds.btn_apply_filter;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.ViewIds.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.ViewIds.rb_az;
      RadioButton sortAzRadio = ViewBindings.findChildViewById(rootView, id);
      if (sortAzRadio == null) {
        break missingId;
      }

      id = R.ViewIds.rb_published;
      RadioButton sortPublishedRadio = ViewBindings.findChildViewById(rootView, id);
      if (sortPublishedRadio == null) {
        break missingId;
      }

      id = R.ViewIds.rb_uploaded;
      RadioButton sortUploadedRadio = ViewBindings.findChildViewById(rootView, id);
      if (sortUploadedRadio == null) {
        break missingId;
      }

      id = R.ViewIds.rg_filter;
      RadioGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title_filter;
      TextView titleFilter = ViewBindings.findChildViewById(rootView, id);
      if (titleFilter == null) {
        break missingId;
      }

      // rootView is cast again here, and contentLayout already holds the same reference.
      return new BookFilterBottomSheetBinding((LinearLayout) rootView, contentLayout, applyButton,
          ivLine, sortAzRadio, sortPublishedRadio, sortUploadedRadio, filterGroup, titleFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
