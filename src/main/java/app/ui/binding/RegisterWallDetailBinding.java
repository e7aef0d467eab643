/*
 * Binds the register_wall_detail layout: a ConstraintLayout root with a RecyclerView and a
 * TextView. Both inflate overloads end in bind, which finds rv_content and then tv_content_detail.
 * RegisterWallBinding calls this bind on its included layout_register_wall_detail view. In that
 * case a missing inner id surfaces as an exception from the outer bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RegisterWallDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvContentDetail;

  private RegisterWallDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent,
      @NonNull TextView tvContentDetail) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvContentDetail = tvContentDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterWallDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterWallDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.register_wall_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterWallDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups search below the view passed in, so for RegisterWallBinding they are scoped to
    // the included layout. If rv_content is found but tv_content_detail is not, the message names
    // tv_content_detail.
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_detail;
      TextView tvContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDetail == null) {
        break missingId;
      }

      // The cast requires the included view to be a ConstraintLayout; otherwise it throws
      // ClassCastException after both children were found.
      return new RegisterWallDetailBinding((ConstraintLayout) rootView, rvContent, tvContentDetail);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
