/*
 * Holds typed references to the linked-device screen's views so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads, both
 * of which end in bind, or passes an already inflated root straight to bind. bind looks up each of
 * twelve required children in a fixed order, wraps the included error-state view in its own
 * ErrorStateBinding, and passes everything to the constructor. The first child it cannot find
 * stops construction with an exception naming that id. Beyond these final references the object
 * keeps no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityLinkedDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView boxLinkedDevice;

  /**
   * This is a nested binding rather than a View; its own fields reach the children of the included
   * error-state layout.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final RelativeLayout rlWarning;

  @NonNull
  public final RecyclerView rvLinkedDevice;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar tbRoot;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvHeaderDevice;

  @NonNull
  public final TextView tvWarning;

  /**
   * The constructor only stores the references and checks nothing, so a caller building it
   * directly must pass views from one inflated tree, with rootView as that tree's top-level
   * ConstraintLayout.
   */
  public ActivityLinkedDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView boxLinkedDevice,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull ImageView imgWarning,
      @NonNull ImageView ivBack, @NonNull ProgressBar pbContent,
      @NonNull RelativeLayout rlWarning, @NonNull RecyclerView rvLinkedDevice,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Toolbar tbRoot,
      @NonNull TextView tvCategory, @NonNull TextView tvHeaderDevice,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.boxLinkedDevice = boxLinkedDevice;
    this.fragmentErrorState = fragmentErrorState;
    this.imgWarning = imgWarning;
    this.ivBack = ivBack;
    this.pbContent = pbContent;
    this.rlWarning = rlWarning;
    this.rvLinkedDevice = rvLinkedDevice;
    this.snackbarContent = snackbarContent;
    this.tbRoot = tbRoot;
    this.tvCategory = tvCategory;
    this.tvHeaderDevice = tvHeaderDevice;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityLinkedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent is still passed so the root's layout params are
    // built for that parent. Attaching is done by hand below so that bind receives the layout's
    // own root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_linked_device, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkedDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup below stores its id before searching. If the result is null, break jumps past
    // the return and leaves id holding the id that failed. When several views are missing, only
    // the first one in this order is reported.
    missingId: {
      id = R.id.box_linked_device;
      // findChildViewById searches below the root. The result type is inferred from the variable,
      // so a view with this id but of another class causes a ClassCastException rather than the
      // missing-view path.
      NestedScrollView boxLinkedDevice = ViewBindings.findChildViewById(rootView, id);
      if (boxLinkedDevice == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The included layout is bound through its own bind, which runs its own lookups and can
      // throw for a view missing inside it.
      ErrorStateBinding fragmentErrorStateBinding = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
      if (pbContent == null) {
        break missingId;
      }

      id = R.id.rl_warning;
      RelativeLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlWarning == null) {
        break missingId;
      }

      id = R.id.rv_linked_device;
      RecyclerView rvLinkedDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvLinkedDevice == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tb_root;
      Toolbar tbRoot = ViewBindings.findChildViewById(rootView, id);
      if (tbRoot == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_header_device;
      TextView tvHeaderDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDevice == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root cast is unchecked. A root that is not a ConstraintLayout fails here with
      // ClassCastException, and only after all twelve lookups have succeeded.
      return new ActivityLinkedDeviceBinding((ConstraintLayout) rootView, boxLinkedDevice,
          fragmentErrorStateBinding, imgWarning, ivBack, pbContent, rlWarning, rvLinkedDevice,
          snackbarContent, tbRoot, tvCategory, tvHeaderDevice, tvWarning);
    }
    // This line is only reached through a break. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no dereference failed, so a missing layout id
    // surfaces as this exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
