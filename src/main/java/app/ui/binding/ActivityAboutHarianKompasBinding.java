/*
 * Holds typed references to the about_harian_kompas layout: a ConstraintLayout root, a close image
 * and a RecyclerView. inflate creates the root and delegates to bind. bind resolves the close
 * image first, then the list, and throws an exception naming whichever it fails to find first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityAboutHarianKompasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final RecyclerView rvAboutKompas;

  /**
   * Private, so each instance comes from bind after both lookups have passed.
   */
  private ActivityAboutHarianKompasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnClose,
      @NonNull RecyclerView rvAboutKompas) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.rvAboutKompas = rvAboutKompas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutHarianKompasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutHarianKompasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false here, then added by hand below when asked. parent still gives the root
    // its layout params, and attaching requires it to be non-null.
    View root = inflater.inflate(R.layout.about_harian_kompas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutHarianKompasBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched for, so the error path can report it.
    int id;
    // The return sits at the end of this block, so a single failed lookup sends control straight
    // to the throw.
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.rv_about_kompas;
      RecyclerView rvAboutKompas = ViewBindings.findChildViewById(rootView, id);
      if (rvAboutKompas == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other view type throws.
      return new ActivityAboutHarianKompasBinding((ConstraintLayout) rootView, ivBtnClose, rvAboutKompas);
    }
    // getResourceName converts the failed ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
