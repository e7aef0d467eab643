/*
 * Binds a paywall banner layout with subscribe and sign-up buttons, a nested ConstraintLayout, a
 * CustomRecyclerView, six text views and a divider view. inflate builds the tree from
 * R.layout.default_paywall_banner and passes its root to bind. bind resolves eleven children in
 * order and throws naming the first id it cannot find. The root itself is exposed twice, as
 * rootView and as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.customrecyclerview.CustomRecyclerView;

public final class PaywallBannerBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSubscribe;

  @NonNull
  public final AppCompatButton btSignupPaywall;

  /**
   * Found under R.id.cl_paywall_parent, so it is a descendant of the root and a different view
   * from the root field below.
   */
  @NonNull
  public final ConstraintLayout paywallParent;

  /**
   * The same object as rootView: bind casts the root view once for this and again for the first
   * constructor argument.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * findChildViewById is generic, so assigning its result to this type inserts a cast; a view of
   * another class under R.id.rv_paywall throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final CustomRecyclerView benefitList;

  @NonNull
  public final TextView helpDeskText;

  @NonNull
  public final TextView loginDesc;

  @NonNull
  public final TextView loginPaywall;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView paywallBenefit;

  @NonNull
  public final TextView paywallDesc;

  @NonNull
  public final View dividerLine;

  public PaywallBannerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSubscribe, @NonNull AppCompatButton btSignupPaywall,
      @NonNull ConstraintLayout paywallParent, @NonNull ConstraintLayout root,
      @NonNull CustomRecyclerView benefitList, @NonNull TextView helpDeskText,
      @NonNull TextView loginDesc, @NonNull TextView loginPaywall, @NonNull TextView loginTitle,
      @NonNull TextView paywallBenefit, @NonNull TextView paywallDesc,
      @NonNull View dividerLine) {
    this.rootView = rootView;
    this.btSubscribe = btSubscribe;
    this.btSignupPaywall = btSignupPaywall;
    this.paywallParent = paywallParent;
    this.root = root;
    this.benefitList = benefitList;
    this.helpDeskText = helpDeskText;
    this.loginDesc = loginDesc;
    this.loginPaywall = loginPaywall;
    this.loginTitle = loginTitle;
    this.paywallBenefit = paywallBenefit;
    this.paywallDesc = paywallDesc;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBannerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is attached by hand below so bind gets the
    // inflated banner root and not the parent.
    View root = inflater.inflate(R.layout.default_paywall_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallBannerBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.bt_paywall_subscribe;
      AppCompatButton btSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btSubscribe == null) {
        break missingId;
      }

      id = R.id.bt_signup_paywall;
      AppCompatButton btSignupPaywall = ViewBindings.findChildViewById(rootView, id);
      if (btSignupPaywall == null) {
        break missingId;
      }

      id = R.id.cl_paywall_parent;
      ConstraintLayout clPaywallParent = ViewBindings.findChildViewById(rootView, id);
      if (clPaywallParent == null) {
        break missingId;
      }

      // Not a lookup, so id keeps its previous value. If the root is not a ConstraintLayout,
      // ClassCastException is thrown here before R.id.rv_paywall is checked, and no missing-view
      // message is built.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_paywall;
      CustomRecyclerView benefitList = ViewBindings.findChildViewById(rootView, id);
      if (benefitList == null) {
        break missingId;
      }

      id = R.id.tv_help_desk;
      TextView helpDeskText = ViewBindings.findChildViewById(rootView, id);
      if (helpDeskText == null) {
        break missingId;
      }

      id = R.id.tv_login_desc;
      TextView loginDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginDesc == null) {
        break missingId;
      }

      id = R.id.tv_login_paywall;
      TextView loginPaywall = ViewBindings.findChildViewById(rootView, id);
      if (loginPaywall == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.tv_paywall_benefit;
      TextView paywallBenefit = ViewBindings.findChildViewById(rootView, id);
      if (paywallBenefit == null) {
        break missingId;
      }

      id = R.id.tv_paywall_desc;
      TextView paywallDesc = ViewBindings.findChildViewById(rootView, id);
      if (paywallDesc == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The first argument repeats the cast already stored in root, so both fields end up
      // referring to the same view.
      return new PaywallBannerBinding2((ConstraintLayout) rootView, btSubscribe, btSignupPaywall,
          clPaywallParent, root, benefitList, helpDeskText, loginDesc, loginPaywall, loginTitle,
          paywallBenefit, paywallDesc, viewLine);
    }
    // Example: if only R.id.view_line is absent, the ten earlier lookups succeed, id still holds
    // R.id.view_line, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
