/*
 * Gives typed access to the views inside a paywall root: a barrier, a scroll container, a
 * subscribe button, an image, a list and three text views. Callers inflate the view themselves and
 * pass its root to bind. bind looks each id up in a fixed order and builds the binding only if all
 * eight are found, otherwise throwing with the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaywallBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A constraint Barrier is looked up like any other child, so its id must be present in the
   * layout for bind to succeed.
   */
  @NonNull
  public final Barrier barrierTopSub;

  @NonNull
  public final NestedScrollView boxPaywall;

  @NonNull
  public final AppCompatButton btPaywallSubscribe;

  @NonNull
  public final ImageView ivPaywall;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvPaywallBenefit;

  @NonNull
  public final TextView tvSubPaywall;

  @NonNull
  public final TextView tvTitlePaywall;

  /**
   * Stores the references unchanged; bind is where their presence is checked.
   */
  public PaywallBinding3(@NonNull ConstraintLayout root, @NonNull Barrier barrierTopSub,
      @NonNull NestedScrollView boxPaywall, @NonNull AppCompatButton btPaywallSubscribe,
      @NonNull ImageView ivPaywall, @NonNull RecyclerView rvContent,
      @NonNull TextView tvPaywallBenefit, @NonNull TextView tvSubPaywall,
      @NonNull TextView tvTitlePaywall) {
    this.root = root;
    this.barrierTopSub = barrierTopSub;
    this.boxPaywall = boxPaywall;
    this.btPaywallSubscribe = btPaywallSubscribe;
    this.ivPaywall = ivPaywall;
    this.rvContent = rvContent;
    this.tvPaywallBenefit = tvPaywallBenefit;
    this.tvSubPaywall = tvSubPaywall;
    this.tvTitlePaywall = tvTitlePaywall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaywallBinding3 bind(@NonNull View rootView) {

    // id records the id of each lookup in turn, so a break always leaves the failing id for the
    // message below.
    int id;
    missingId: {
      id = R.id.barrier_top_sub;
      Barrier barrierTopSub = ViewBindings.findChildViewById(rootView, id);
      if (barrierTopSub == null) {
        break missingId;
      }

      id = R.id.box_paywall;
      // The lookup result is cast to NestedScrollView at this assignment, so a view of another
      // class with this id fails with a ClassCastException.
      NestedScrollView boxPaywall = ViewBindings.findChildViewById(rootView, id);
      if (boxPaywall == null) {
        break missingId;
      }

      id = R.id.bt_paywall_subscribe;
      AppCompatButton btPaywallSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btPaywallSubscribe == null) {
        break missingId;
      }

      id = R.id.iv_paywall;
      ImageView ivPaywall = ViewBindings.findChildViewById(rootView, id);
      if (ivPaywall == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_paywall_benefit;
      TextView tvPaywallBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvPaywallBenefit == null) {
        break missingId;
      }

      id = R.id.tv_sub_paywall;
      TextView tvSubPaywall = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPaywall == null) {
        break missingId;
      }

      id = R.id.tv_title_paywall;
      TextView tvTitlePaywall = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePaywall == null) {
        break missingId;
      }

      // Reached only after all eight lookups are non-null; the root must be a ConstraintLayout for
      // the cast.
      return new PaywallBinding3((ConstraintLayout) rootView, barrierTopSub, boxPaywall,
          btPaywallSubscribe, ivPaywall, rvContent, tvPaywallBenefit, tvSubPaywall,
          tvTitlePaywall);
    }
    // For example, if barrier_top_sub through iv_paywall are found but rv_content is not, the
    // message names rv_content and the three text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
