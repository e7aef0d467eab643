/*
 * Gives typed access to the views of the epaper_top_bar layout: a LinearLayout holding a date
 * button and date icon, a close icon, a content filter frame and two edition text views. inflate
 * always inflates without attaching, optionally adds the view to the required parent, and then
 * passes the inflated root to bind. bind resolves the six children in a fixed order. It either
 * constructs the binding with all of them or throws a NullPointerException naming the first one
 * that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class EpaperFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView dateButton;

  @NonNull
  public final FrameLayout contentFilter;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView dateIcon;

  @NonNull
  public final TextView editionText;

  @NonNull
  public final TextView editionTitleText;

  public EpaperFilterBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView dateButton,
      @NonNull FrameLayout contentFilter, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatImageView dateIcon, @NonNull TextView editionText,
      @NonNull TextView editionTitleText) {
    this.root = root;
    this.dateButton = dateButton;
    this.contentFilter = contentFilter;
    this.closeIcon = closeIcon;
    this.dateIcon = dateIcon;
    this.editionText = editionText;
    this.editionTitleText = editionTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EpaperFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.epaper_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperFilterBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order. With both ib_close and tv_edition missing, the block exits
    // at ib_close and only that name reaches the exception; the later IDs are never checked.
    missingId: {
      id = R.id.btn_date;
      AppCompatTextView dateButton = ViewBindings.findChildViewById(rootView, R.id.btn_date);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.content_filter;
      FrameLayout contentFilter = ViewBindings.findChildViewById(rootView, R.id.content_filter);
      if (contentFilter == null) {
        break missingId;
      }

      id = R.id.ib_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.ib_close);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ib_date;
      AppCompatImageView dateIcon = ViewBindings.findChildViewById(rootView, R.id.ib_date);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.tv_edition;
      TextView editionText = ViewBindings.findChildViewById(rootView, R.id.tv_edition);
      if (editionText == null) {
        break missingId;
      }

      id = R.id.tv_title_edition;
      TextView editionTitleText = ViewBindings.findChildViewById(rootView, R.id.tv_title_edition);
      if (editionTitleText == null) {
        break missingId;
      }

      // The constructor only stores references and sets no listeners or text, so callers configure
      // the views after binding.
      return new EpaperFilterBinding((LinearLayout) rootView, dateButton, contentFilter,
          closeIcon, dateIcon, editionText, editionTitleText);
    }
    // id holds the resource ID of the lookup that failed, converted here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
