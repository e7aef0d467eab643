/*
 * Binds a view whose root is a ConstraintLayout holding one TextView, tv_page. bind finds it, or
 * throws a NullPointerException naming tv_page, and offers no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PageNumberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPage;

  public PageNumberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageNumberBinding bind(@NonNull View rootView) {
    // With only one view to find, no labeled block is needed. The id is written out twice instead
    // of being kept in a variable.
    TextView tvPage = ViewBindings.findChildViewById(rootView, R.id.tv_page);
    if (tvPage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_page);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after tv_page is found. A root of another class fails here with
    // ClassCastException.
    return new PageNumberBinding((ConstraintLayout) rootView, tvPage);
  }
}
