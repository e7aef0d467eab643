/*
 * Gives typed access to the views of the list personalization layout, including an error-state
 * include that is wrapped in its own ErrorStateBinding. inflate builds the tree detached, adds it
 * to parent only when asked, then calls bind. bind resolves eleven children one by one in a fixed
 * order. The first absent child stops the process and its resource name goes into a
 * NullPointerException, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ListPersonalizationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Holds the included error-state layout as its own binding rather than as a bare view, so
   * callers reach its children through this nested object.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final RelativeLayout rlFixedButton;

  @NonNull
  public final RelativeLayout rlLoadingSaveChanges;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvSettingRubric;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the nested ErrorStateBinding rather than a View; bind supplies it after binding the
   * include.
   */
  public ListPersonalizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ConstraintLayout clContent,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull RelativeLayout rlFixedButton,
      @NonNull RelativeLayout rlLoadingSaveChanges, @NonNull RecyclerView rvContent,
      @NonNull ShimmerFrameLayout shimmerContainer, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView tvInformation, @NonNull TextView tvSettingRubric,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clContent = clContent;
    this.fragmentErrorState = fragmentErrorState;
    this.rlFixedButton = rlFixedButton;
    this.rlLoadingSaveChanges = rlLoadingSaveChanges;
    this.rvContent = rvContent;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.tvInformation = tvInformation;
    this.tvSettingRubric = tvSettingRubric;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPersonalizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching uses parent only for layout params. The explicit
    // addView below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.fragment_list_personalization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPersonalizationBinding bind(@NonNull View rootView) {
    // Kept outside the label so the throw after the block can read the last ID it tried.
    int id;
    missingId: {
      id = R.id.btn_apply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      // Found as a plain View and handed to ErrorStateBinding.bind. A failure inside that call
      // throws from there, not through the missing-ID path below.
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding__fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      // If the include was found but rl_fixedButton is absent, id is R.id.rl_fixedButton when the
      // break fires, and the nested binding already created is dropped.
      id = R.id.rl_fixedButton;
      RelativeLayout rlFixedButton = ViewBindings.findChildViewById(rootView, id);
      if (rlFixedButton == null) {
        break missingId;
      }

      id = R.id.rl_loading_save_changes;
      RelativeLayout rlLoadingSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingSaveChanges == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_settingRubric;
      TextView tvSettingRubric = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingRubric == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has succeeded, so a
      // wrong root type shows up as ClassCastException, not as a missing-ID error.
      return new ListPersonalizationBinding((ConstraintLayout) rootView, btnApply, clContent,
          binding__fragmentErrorState, rlFixedButton, rlLoadingSaveChanges, rvContent,
          shimmerContainer, snackbarContent, tvInformation, tvSettingRubric, tvTitle);
    }
    // getResourceName gives the package-qualified name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
