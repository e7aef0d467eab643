/*
 * Binds the personalization fragment layout: a content FrameLayout plus two included error sheets,
 * one for a missing network and one for a server error, each wrapped in its own binding. inflate
 * builds the view tree and delegates to bind. bind looks up the three children in order and throws
 * an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class FragmentPersonalizationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding for the layout included under bs_network; its own fields reach that layout's
   * children.
   */
  @NonNull
  public final NoInternetBinding bsNetwork;

  /**
   * A nested binding for the layout included under bs_server.
   */
  @NonNull
  public final TryAgainErrorBinding bsServer;

  @NonNull
  public final FrameLayout flContainer;

  public FragmentPersonalizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoInternetBinding bsNetwork, @NonNull TryAgainErrorBinding bsServer,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.bsNetwork = bsNetwork;
    this.bsServer = bsServer;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument overload exists, so callers must always supply a parent, which may be
   * null, and say whether to attach.
   */
  @NonNull
  public static FragmentPersonalizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. parent serves only for layout params, and the manual
    // addView below keeps bind's argument as the layout root.
    View root = inflater.inflate(R.layout.fragment_personalization, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalizationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bs_network;
      View bsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (bsNetwork == null) {
        break missingId;
      }
      // NoInternetBinding.bind checks the included layout's own children. It may throw for an id
      // missing there before bs_server is ever looked up.
      NoInternetBinding bsNetworkBinding = NoInternetBinding.bind(bsNetwork);

      id = R.id.bs_server;
      View bsServer = ViewBindings.findChildViewById(rootView, id);
      if (bsServer == null) {
        break missingId;
      }
      TryAgainErrorBinding bsServerBinding = TryAgainErrorBinding.bind(bsServer);

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a ConstraintLayout fails with
      // ClassCastException after all three lookups.
      return new FragmentPersonalizationBinding((ConstraintLayout) rootView, bsNetworkBinding,
          bsServerBinding, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
