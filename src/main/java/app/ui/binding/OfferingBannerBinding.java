/*
 * Binds the item_banner_subscription layout: a ConstraintLayout root holding a button, a
 * LinearLayout, a plain View and two text views. inflate creates the root, optionally attaches it,
 * and then calls bind. bind can also wrap a view that was inflated elsewhere. It finds the five
 * children by ID in a fixed order and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class OfferingBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btOfferingBanner;

  /**
   * Typed as LinearLayout, so the view with ID cl_offering_banner must be one. Otherwise the
   * generic lookup's assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clOfferingBanner;

  /**
   * Typed as a plain View, so any view class is accepted for line_offering_banner.
   */
  @NonNull
  public final View lineOfferingBanner;

  @NonNull
  public final TextView tvOfferingBannerDesc;

  @NonNull
  public final TextView tvOfferingBannerTitle;

  public OfferingBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btOfferingBanner, @NonNull LinearLayout clOfferingBanner,
      @NonNull View lineOfferingBanner, @NonNull TextView tvOfferingBannerDesc,
      @NonNull TextView tvOfferingBannerTitle) {
    this.rootView = rootView;
    this.btOfferingBanner = btOfferingBanner;
    this.clOfferingBanner = clOfferingBanner;
    this.lineOfferingBanner = lineOfferingBanner;
    this.tvOfferingBannerDesc = tvOfferingBannerDesc;
    this.tvOfferingBannerTitle = tvOfferingBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_banner_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static OfferingBannerBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order is bt_offering_banner, cl_offering_banner, line_offering_banner,
    // tv_offering_banner_desc, tv_offering_banner_title. The first missing child in that order is
    // the one reported.
    missingId: {
      id = R.id.bt_offering_banner;
      AppCompatButton btOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (btOfferingBanner == null) {
        break missingId;
      }

      id = R.id.cl_offering_banner;
      LinearLayout clOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (clOfferingBanner == null) {
        break missingId;
      }

      id = R.id.line_offering_banner;
      // Because the target type is View, this lookup can fail only when the child is absent, never
      // because of a type mismatch.
      View lineOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (lineOfferingBanner == null) {
        break missingId;
      }

      id = R.id.tv_offering_banner_desc;
      TextView tvOfferingBannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferingBannerDesc == null) {
        break missingId;
      }

      id = R.id.tv_offering_banner_title;
      TextView tvOfferingBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferingBannerTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a ConstraintLayout still
      // fails here.
      return new OfferingBannerBinding((ConstraintLayout) rootView, btOfferingBanner,
          clOfferingBanner, lineOfferingBanner, tvOfferingBannerDesc, tvOfferingBannerTitle);
    }
    // For example, if only tv_offering_banner_title is absent, the four earlier checks pass and id
    // ends up as R.id.tv_offering_banner_title, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
