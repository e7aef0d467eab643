/*
 * Binds an already inflated membership period layout: bind finds a Barrier, an ImageView and four
 * TextViews by id under a ConstraintLayout root and passes them to the constructor. Only bind is
 * offered, so callers supply the root. The first view not found ends binding with a
 * NullPointerException naming its id, so an instance always has all six children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MembershipPeriodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper view; it is found by id and must be present like any
   * other child, or bind fails.
   */
  @NonNull
  public final Barrier barrierContent;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMembershipPeriod;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMembershipPeriod;

  /**
   * Stores the references unchecked; bind has already confirmed each one exists.
   */
  public MembershipPeriodBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierContent, @NonNull ImageView ivContent, @NonNull TextView tvLabel,
      @NonNull TextView tvMembershipPeriod, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleMembershipPeriod) {
    this.rootView = rootView;
    this.barrierContent = barrierContent;
    this.ivContent = ivContent;
    this.tvLabel = tvLabel;
    this.tvMembershipPeriod = tvMembershipPeriod;
    this.tvTitle = tvTitle;
    this.tvTitleMembershipPeriod = tvTitleMembershipPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipPeriodBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in a fixed order and id keeps the latest one. Example: with barrier_content and
    // iv_content present but tv_label absent, the block breaks with id = R.id.tv_label.
    missingId: {
      id = R.id.barrier_content;
      Barrier barrierContent = ViewBindings.findChildViewById(rootView, id);
      if (barrierContent == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_membership_period;
      TextView tvMembershipPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipPeriod == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_membership_period;
      TextView tvTitleMembershipPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMembershipPeriod == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException, not the missing-view error.
      return new MembershipPeriodBinding((ConstraintLayout) rootView, barrierContent, ivContent,
          tvLabel, tvMembershipPeriod, tvTitle, tvTitleMembershipPeriod);
    }
    // Only a break reaches this line; the message uses the id's resource name rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
