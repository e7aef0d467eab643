/*
 * Binds a paywall content layout whose ConstraintLayout root holds a NestedScrollView, an image, a
 * LinearLayout and two text views. There is no inflate method, so callers inflate the layout
 * themselves and pass its root to bind. bind finds the five children in order and either returns
 * them in one object or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PaywallContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.box_paywall. The other four views are looked up from the same root, so bind
   * only requires them somewhere under the root, not inside this scroll view.
   */
  @NonNull
  public final NestedScrollView boxPaywall;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView title;

  public PaywallContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView boxPaywall, @NonNull ImageView contentImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView contentText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.boxPaywall = boxPaywall;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    // Lookups run box_paywall, iv_content, ll_content, tv_content, tv_title. For example, a layout
    // lacking both tv_content and tv_title fails on tv_content.
    missingId: {
      id = R.id.box_paywall;
      NestedScrollView boxPaywall = ViewBindings.findChildViewById(rootView, id);
      if (boxPaywall == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The children are all found before the root is cast, so a root of the wrong type throws
      // ClassCastException only after five successful lookups.
      return new PaywallContentBinding((ConstraintLayout) rootView, boxPaywall, contentImage,
          contentLayout, contentText, title);
    }
    // The message holds the full resource name of the failing id; an id those resources do not
    // know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
