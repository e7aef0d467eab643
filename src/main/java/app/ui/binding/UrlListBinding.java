/*
 * Binds a URL list layout, given its LinearLayout root, to its RecyclerView and TextView. bind
 * looks up both and throws an exception naming whichever one is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class UrlListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id rv_url.
   */
  @NonNull
  public final RecyclerView urlList;

  /**
   * Filled from the view with id tv_url.
   */
  @NonNull
  public final TextView urlText;

  public UrlListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView urlList,
      @NonNull TextView urlText) {
    this.rootView = rootView;
    this.urlList = urlList;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // rv_url is checked first, so when both views are missing the message names rv_url.
      id = R.id.rv_url;
      RecyclerView urlList = ViewBindings.findChildViewById(rootView, id);
      if (urlList == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // The root cast to LinearLayout is unchecked and throws ClassCastException for any other
      // root type.
      return new UrlListBinding((LinearLayout) rootView, urlList, urlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
