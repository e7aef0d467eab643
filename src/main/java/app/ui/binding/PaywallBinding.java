package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.ArticlePaywallView;

/**
 * There is no inflate method, so this binding is built only through bind on an existing view.
 */
public final class PaywallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ArticlePaywallView paywall;

  public PaywallBinding(@NonNull FrameLayout root, @NonNull ArticlePaywallView paywall) {
    this.root = root;
    this.paywall = paywall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaywallBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.ViewIds.ll_paywall;
      ArticlePaywallView paywall = ViewBindings.findChildViewById(rootView, id);
      if (paywall == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, and any other root type throws ClassCastException.
      return new PaywallBinding((FrameLayout) rootView, paywall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
