/*
 * Wraps a layout whose root is itself a MembershipStatus view, so no child lookup is needed. bind
 * checks for null, casts the root, and stores the same object as both rootView and statusView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import id.kompas.app.refactor.presentation.view.home.akun.component.MembershipStatus;

import androidx.viewbinding.ViewBinding;

public final class MembershipStatusBinding implements ViewBinding {

  @NonNull public final MembershipStatus rootView;

  @NonNull public final MembershipStatus statusView;

  public MembershipStatusBinding(
      @NonNull MembershipStatus rootView, @NonNull MembershipStatus statusView) {
    this.rootView = rootView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public MembershipStatus getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipStatusBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with the message rootView, before the cast could pass a null
    // through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MembershipStatus throws ClassCastException here.
    MembershipStatus statusView = (MembershipStatus) rootView;

    return new MembershipStatusBinding((MembershipStatus) rootView, statusView);
  }
}
