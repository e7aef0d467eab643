/*
 * Binds an existing LinearLayout that holds a Lottie animation, an aspect-ratio container and two
 * text views. bind resolves the four children in a fixed order. The first absent ID is reported
 * through a NullPointerException carrying its resource name. No inflate method exists, so the view
 * tree must be created elsewhere before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.AspectRatioView;

public final class EpaperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The Lottie view is found under lottie_epaper and exposed here as epaper.
   */
  @NonNull
  public final LottieAnimationView epaper;

  /**
   * The AspectRatioView type comes from the app's own custom components, and bind requires it
   * under ratio_view.
   */
  @NonNull
  public final AspectRatioView ratioView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public EpaperBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView epaper,
      @NonNull AspectRatioView ratioView, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.epaper = epaper;
    this.ratioView = ratioView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout only after every child lookup succeeds. A wrong root type
   * with all children present throws a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static EpaperBinding bind(@NonNull View rootView) {
    int id;
    missingId:{
      // The lookup order is animation, ratio view, subtitle, then title. If ratio_view and
      // tv_title are both missing, the message names ratio_view.
      id = R.id.lottie_epaper;
      LottieAnimationView epaper = ViewBindings.findChildViewById(rootView, id);
      if (epaper == null) {
        break missingId;
      }

      id = R.id.ratio_view;
      AspectRatioView ratioView = ViewBindings.findChildViewById(rootView, id);
      if (ratioView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EpaperBinding((LinearLayout) rootView, epaper, ratioView, subtitle, title);
    }
    // Only a break reaches this line. id still holds the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
