/*
 * Binds a ConstraintLayout-rooted layout of two buttons, nested ConstraintLayouts, a star image,
 * plain Views, several price and period TextViews and a subtitle. bind runs seventeen lookups by
 * id in a fixed order, reuses the cast root as containerLayout, and passes all nineteen references
 * to the constructor. The first null lookup ends the sequence with a NullPointerException naming
 * that view's resource id; otherwise the fields stay fixed for the binding's lifetime and getRoot
 * returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SubscriptionPriceBinding implements ViewBinding {
  /**
   * The fully qualified type is the same class as the imported ConstraintLayout; bind casts its
   * argument to it.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSuscribeFill;

  @NonNull
  public final AppCompatButton btSuscribeStroke;

  /**
   * Both this box and the one below are required lookups, so the layout must contain each of them.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBoxPriceWithDisc;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBoxPriceWithoutDisc;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDiscountWithDisc;

  /**
   * The root itself, assigned by a cast in bind with no lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPriceWithDisc;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clStar;

  @NonNull
  public final ImageView ivStar;

  /**
   * Typed as plain View although the id is iv_triangle, so a view of any class with that id
   * satisfies the lookup.
   */
  @NonNull
  public final View ivTriangle;

  @NonNull
  public final TextView tvLabelWithDisc;

  @NonNull
  public final TextView tvPerTime;

  @NonNull
  public final TextView tvPerTimeWithDisc;

  @NonNull
  public final TextView tvPriceWithDisc;

  @NonNull
  public final TextView tvPriceWithoutDisc;

  @NonNull
  public final TextView tvRealPriceWithDisc;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View viewLine;

  /**
   * The nineteen parameters are positional. containerLayout sits between clDiscountWithDisc and
   * clPriceWithDisc, matching bind's call, so any insertion must keep both lists in step.
   */
  public SubscriptionPriceBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull AppCompatButton btSuscribeFill, @NonNull AppCompatButton btSuscribeStroke,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clBoxPriceWithDisc,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clBoxPriceWithoutDisc,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clDiscountWithDisc,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout containerLayout,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clPriceWithDisc,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout clStar, @NonNull ImageView ivStar,
      @NonNull View ivTriangle, @NonNull TextView tvLabelWithDisc, @NonNull TextView tvPerTime,
      @NonNull TextView tvPerTimeWithDisc, @NonNull TextView tvPriceWithDisc,
      @NonNull TextView tvPriceWithoutDisc, @NonNull TextView tvRealPriceWithDisc,
      @NonNull TextView tvSubtitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btSuscribeFill = btSuscribeFill;
    this.btSuscribeStroke = btSuscribeStroke;
    this.clBoxPriceWithDisc = clBoxPriceWithDisc;
    this.clBoxPriceWithoutDisc = clBoxPriceWithoutDisc;
    this.clDiscountWithDisc = clDiscountWithDisc;
    this.containerLayout = containerLayout;
    this.clPriceWithDisc = clPriceWithDisc;
    this.clStar = clStar;
    this.ivStar = ivStar;
    this.ivTriangle = ivTriangle;
    this.tvLabelWithDisc = tvLabelWithDisc;
    this.tvPerTime = tvPerTime;
    this.tvPerTimeWithDisc = tvPerTimeWithDisc;
    this.tvPriceWithDisc = tvPriceWithDisc;
    this.tvPriceWithoutDisc = tvPriceWithoutDisc;
    this.tvRealPriceWithDisc = tvRealPriceWithDisc;
    this.tvSubtitle = tvSubtitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seventeen searches share the variable id, and each writes it before searching, so a
    // break leaves it pointing at the first view that was not found in this sequence.
    missingId: {
      id = R.id.bt_suscribe_fill;
      AppCompatButton btSuscribeFill = ViewBindings.findChildViewById(rootView, id);
      if (btSuscribeFill == null) {
        break missingId;
      }

      id = R.id.bt_suscribe_stroke;
      AppCompatButton btSuscribeStroke = ViewBindings.findChildViewById(rootView, id);
      if (btSuscribeStroke == null) {
        break missingId;
      }

      id = R.id.cl_box_price_with_disc;
      // The generic lookup result is assigned to ConstraintLayout, so a view with this id but
      // another class throws ClassCastException instead of reaching the missing-view message.
      androidx.constraintlayout.widget.ConstraintLayout clBoxPriceWithDisc = ViewBindings.findChildViewById(rootView, id);
      if (clBoxPriceWithDisc == null) {
        break missingId;
      }

      id = R.id.cl_box_price_without_disc;
      androidx.constraintlayout.widget.ConstraintLayout clBoxPriceWithoutDisc = ViewBindings.findChildViewById(rootView, id);
      if (clBoxPriceWithoutDisc == null) {
        break missingId;
      }

      id = R.id.cl_discount_with_disc;
      androidx.constraintlayout.widget.ConstraintLayout clDiscountWithDisc = ViewBindings.findChildViewById(rootView, id);
      if (clDiscountWithDisc == null) {
        break missingId;
      }

      // Placed mid-sequence but does no search and cannot break; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      androidx.constraintlayout.widget.ConstraintLayout containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.cl_price_with_disc;
      androidx.constraintlayout.widget.ConstraintLayout clPriceWithDisc = ViewBindings.findChildViewById(rootView, id);
      if (clPriceWithDisc == null) {
        break missingId;
      }

      id = R.id.cl_star;
      androidx.constraintlayout.widget.ConstraintLayout clStar = ViewBindings.findChildViewById(rootView, id);
      if (clStar == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_triangle;
      View ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.tv_label_with_disc;
      TextView tvLabelWithDisc = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWithDisc == null) {
        break missingId;
      }

      id = R.id.tv_per_time;
      TextView tvPerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPerTime == null) {
        break missingId;
      }

      id = R.id.tv_per_time_with_disc;
      TextView tvPerTimeWithDisc = ViewBindings.findChildViewById(rootView, id);
      if (tvPerTimeWithDisc == null) {
        break missingId;
      }

      id = R.id.tv_price_with_disc;
      TextView tvPriceWithDisc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceWithDisc == null) {
        break missingId;
      }

      id = R.id.tv_price_without_disc;
      TextView tvPriceWithoutDisc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceWithoutDisc == null) {
        break missingId;
      }

      id = R.id.tv_real_price_with_disc;
      TextView tvRealPriceWithDisc = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPriceWithDisc == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new SubscriptionPriceBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          btSuscribeFill, btSuscribeStroke, clBoxPriceWithDisc, clBoxPriceWithoutDisc,
          clDiscountWithDisc, containerLayout, clPriceWithDisc, clStar, ivStar, ivTriangle,
          tvLabelWithDisc, tvPerTime, tvPerTimeWithDisc, tvPriceWithDisc, tvPriceWithoutDisc,
          tvRealPriceWithDisc, tvSubtitle, viewLine);
    }
    // For example, if tv_price_with_disc and view_line are both absent, the break happens at
    // tv_price_with_disc because it comes earlier, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
