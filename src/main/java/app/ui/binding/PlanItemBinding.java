/*
 * Binds a plan list item layout to typed fields through a single static bind method, which takes a
 * root that was inflated elsewhere. The root is exposed twice, as rootView and as layout, and
 * seven children are looked up by id in order. A missing child ends the lookups and raises a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PlanItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. bind fills it by casting the root rather than by
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RadioButton checkedPlan;

  @NonNull
  public final LinearLayout containerDiscount;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvMarketingPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductTitle;

  public PlanItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull RadioButton checkedPlan, @NonNull LinearLayout containerDiscount,
      @NonNull ImageView favorite, @NonNull TextView tvDiscount, @NonNull TextView tvMarketingPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.checkedPlan = checkedPlan;
    this.containerDiscount = containerDiscount;
    this.favorite = favorite;
    this.tvDiscount = tvDiscount;
    this.tvMarketingPrice = tvMarketingPrice;
    this.tvPrice = tvPrice;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. The cast at the top of the block runs before any lookup,
   * so a wrong root type fails with ClassCastException before any id is checked.
   */
  @NonNull
  public static PlanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a null lookup, break skips to the throw with id holding that view's id. For example, if
    // tv_price is absent, checked_plan through tv_marketing_price were found and tv_product_title
    // is never looked up.
    missingId: {
      // The root is taken by cast rather than by lookup, so no id is recorded for it and it can
      // never be reported missing.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.checked_plan;
      RadioButton checkedPlan = ViewBindings.findChildViewById(rootView, id);
      if (checkedPlan == null) {
        break missingId;
      }

      id = R.id.container_discount;
      LinearLayout containerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (containerDiscount == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_marketing_price;
      TextView tvMarketingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      return new PlanItemBinding((ConstraintLayout) rootView, layout, checkedPlan,
          containerDiscount, favorite, tvDiscount, tvMarketingPrice, tvPrice, tvProductTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
