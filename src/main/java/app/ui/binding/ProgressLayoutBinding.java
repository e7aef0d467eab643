/*
 * Binds layout_progressbar, whose root FrameLayout holds a ProgressBar with id pb_content. The
 * root reaches bind either from inflate or from an enclosing binding's lookup. bind finds
 * pb_content and throws NullPointerException naming it when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class ProgressLayoutBinding implements ViewBinding {

  @NonNull public final FrameLayout rootView;

  @NonNull public final FrameLayout clLoading;

  @NonNull public final ProgressBar pbContent;

  public ProgressLayoutBinding(
      @NonNull FrameLayout rootView, @NonNull FrameLayout clLoading, @NonNull ProgressBar pbContent) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.pbContent = pbContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind gets this layout's root; attaching happens
    // only through addView.
    View root = inflater.inflate(R.layout.layout_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // clLoading is the root itself, so clLoading and rootView always refer to the same
    // FrameLayout. A root of another type throws ClassCastException before pb_content is looked
    // up.
    FrameLayout clLoading = (FrameLayout) rootView;

    // With a single required child, a plain if does the same job as the labeled block used where
    // several ids are checked.
    int id = R.id.pb_content;
    ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
    if (pbContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ProgressLayoutBinding((FrameLayout) rootView, clLoading, pbContent);
  }
}
