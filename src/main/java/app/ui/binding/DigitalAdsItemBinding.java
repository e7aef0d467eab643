/*
 * Binds the digital ads item, a LinearLayout containing a GoogleAdView and a header line view.
 * inflate builds item_digital_ads and calls bind. bind requires adView first and then line_header,
 * and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.ad.GoogleAdView;

public final class DigitalAdsItemBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final GoogleAdView adView;

  @NonNull public final View lineHeader;

  public DigitalAdsItemBinding(
      @NonNull LinearLayout rootView, @NonNull GoogleAdView adView, @NonNull View lineHeader) {
    this.rootView = rootView;
    this.adView = adView;
    this.lineHeader = lineHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DigitalAdsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself rather than
    // parent. The root is then attached at most once, through addView.
    View root = inflater.inflate(R.layout.item_digital_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalAdsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Only a GoogleAdView or a subclass under this id passes; another type throws
      // ClassCastException at this assignment.
      id = R.id.adView;
      GoogleAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // line_header is typed View, so only its presence is checked.
      id = R.id.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      return new DigitalAdsItemBinding((LinearLayout) rootView, adView, lineHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
