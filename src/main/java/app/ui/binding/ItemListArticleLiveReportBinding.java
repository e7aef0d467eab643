/*
 * Binds one row layout, item_list_article_live_report, into typed fields: the root, a dash line
 * view, a dot image and two text views. inflate builds the row and calls bind. bind casts the root
 * first, then finds dash_line, iv_list_dot, tv_list_time and tv_list_title in order, throwing a
 * NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ItemListArticleLiveReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView. bind assigns both from one cast, so a change made
   * through either field shows in the other.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dashLine;

  @NonNull
  public final AppCompatImageView ivListDot;

  @NonNull
  public final TextView tvListTime;

  @NonNull
  public final TextView tvListTitle;

  /**
   * container and rootView arrive as separate parameters but, when built by bind, are the same
   * ConstraintLayout.
   */
  public ItemListArticleLiveReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View dashLine,
      @NonNull AppCompatImageView ivListDot, @NonNull TextView tvListTime,
      @NonNull TextView tvListTitle) {
    this.rootView = rootView;
    this.container = container;
    this.dashLine = dashLine;
    this.ivListDot = ivListDot;
    this.tvListTime = tvListTime;
    this.tvListTitle = tvListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists. Passing the parent with attachToRoot false gives the row
   * proper layout params while leaving attaching to the caller or the flag.
   */
  @NonNull
  public static ItemListArticleLiveReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_article_live_report, parent, false);
    // Calls addView on parent, so this path requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListArticleLiveReportBinding bind(@NonNull View rootView) {
    int id;
    // Inside this block, the cast of rootView comes before any lookup. A root that is not a
    // ConstraintLayout therefore fails with ClassCastException before any id is checked.
    missingId: {
      // The root view itself serves as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The lookups start here. Once the first one has run, id always holds a real id, so the
      // break below never sends an unset id to getResourceName.
      id = R.id.dash_line;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.iv_list_dot;
      AppCompatImageView ivListDot = ViewBindings.findChildViewById(rootView, id);
      if (ivListDot == null) {
        break missingId;
      }

      id = R.id.tv_list_time;
      TextView tvListTime = ViewBindings.findChildViewById(rootView, id);
      if (tvListTime == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      // Casts rootView a second time for the first argument. Both the first and second arguments
      // end up as the same instance.
      return new ItemListArticleLiveReportBinding((ConstraintLayout) rootView, container, dashLine,
          ivListDot, tvListTime, tvListTitle);
    }
    // Names the first missing id, in the form package:id/name, in the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
