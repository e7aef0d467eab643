/*
 * Wraps a view tree that is already inflated and holds a logo image and two text views, binding
 * them by ID. This binding offers only bind, not inflate, so callers must create the root and
 * supply it themselves. bind checks the three children in order and throws on the first one that
 * is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BriefItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView logoBrief;

  @NonNull
  public final TextView tvExcerpt;

  @NonNull
  public final TextView tvTitle;

  public BriefItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView logoBrief,
      @NonNull TextView tvExcerpt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.logoBrief = logoBrief;
    this.tvExcerpt = tvExcerpt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the child that was not found, for
    // example R.id.tv_excerpt if the logo resolved but the excerpt did not.
    int id;
    missingId: {
      id = R.id.logo_brief;
      AppCompatImageView logoBrief = ViewBindings.findChildViewById(rootView, id);
      if (logoBrief == null) {
        break missingId;
      }

      id = R.id.tv_excerpt;
      TextView tvExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (tvExcerpt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new BriefItemBinding((LinearLayout) rootView, logoBrief, tvExcerpt, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
