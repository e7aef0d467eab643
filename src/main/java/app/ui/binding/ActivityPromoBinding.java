/*
 * Holds typed references to the activity_promo layout: a ConstraintLayout root with back and close
 * images, an included error-state layout, an empty-state container, a progress bar, a list and a
 * SwipeRefreshLayout. inflate builds the root and hands it to bind. bind looks up the seven
 * children in order and throws on the first one missing. The included layout is kept as a nested
 * ErrorStateBinding, so its inner views are reached through that object and not through this
 * class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as the nested binding, not as a View; the included layout's root is reached through its
   * getRoot.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SwipeRefreshLayout srlContent;

  /**
   * Private, so every instance comes from bind after all children were found and the include was
   * bound.
   */
  private ActivityPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull ImageView btnClose,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull LinearLayout llEmpty,
      @NonNull ProgressBar pbContent,
      @NonNull RecyclerView rvContent,
      @NonNull SwipeRefreshLayout srlContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.fragmentErrorState = fragmentErrorState;
    this.llEmpty = llEmpty;
    this.pbContent = pbContent;
    this.rvContent = rvContent;
    this.srlContent = srlContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it. When attachToParent is true,
    // the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoBinding bind(@NonNull View rootView) {
    // Records the ID in progress, so a break leaves the name of the missing view available to the
    // error path.
    int id;
    // Lookups run in field order, and the first null breaks out to the throw.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The include's root is found by its ID here and then handed to ErrorStateBinding.bind,
      // which resolves the views inside it. Only that nested binding is stored, not the raw View.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
      if (pbContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws here.
      return new ActivityPromoBinding((ConstraintLayout) rootView, btnBack, btnClose, binding_fragmentErrorState, llEmpty, pbContent, rvContent, srlContent);
    }
    // Builds the exception message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
