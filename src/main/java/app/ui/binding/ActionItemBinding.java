/*
 * Holds typed references to the views of an action row, built by bind from a root that is already
 * inflated. bind checks each required child by id in a fixed order. It throws on the first one
 * that is absent, naming that id's resource. Otherwise it passes the views it found to the
 * constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActionItemBinding implements ViewBinding {
  /**
   * The inflated row root. getRoot returns it, and bind also passes this same object as
   * containerLayout.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout contentLayout;

  // Same view as rootView.
  @NonNull public final ConstraintLayout containerLayout;

  @NonNull public final ImageView arrowRightImage;

  @NonNull public final TextView actionText;

  @NonNull public final TextView contentText;

  @NonNull public final TextView countLeftText;

  public ActionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull ImageView arrowRightImage, @NonNull TextView actionText,
      @NonNull TextView contentText, @NonNull TextView countLeftText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.arrowRightImage = arrowRightImage;
    this.actionText = actionText;
    this.contentText = contentText;
    this.countLeftText = countLeftText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup tried, so a failed lookup leaves the block with
    // the right id for the message below. If cl_action and tv_action are both missing, the message
    // names cl_action because it is looked up first.
    int id;
    missingId: {
      id = R.id.cl_action;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs only after cl_action is found. A root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-view message.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.iv_arrow_right;
      ImageView arrowRightImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightImage == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvCountLeft;
      TextView countLeftText = ViewBindings.findChildViewById(rootView, id);
      if (countLeftText == null) {
        break missingId;
      }

      return new ActionItemBinding(rootView1, contentLayout, rootView1, arrowRightImage,
          actionText, contentText, countLeftText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
