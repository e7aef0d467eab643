/*
 * Holds the views of the fragment_tts layout: logo images and a Lottie animation view, title and
 * subtitle texts, scroll and content containers, a snackbar host, and three sub-layouts for the
 * error state, the action controls and auto-login. inflate builds the layout and passes its root
 * to bind. bind walks thirteen lookups in field order, wraps each sub-layout's view with that
 * sub-layout's own bind, and throws with the name of the first missing id. The container field is
 * not looked up but is set from the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import id.kompas.app.R;

public final class TtsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * errorStateView, layoutActionTts and layoutAutologin hold nested bindings made from the found
   * views, not the views themselves.
   */
  @NonNull
  public final ErrorStateBinding errorStateView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivTtsLogo;

  /**
   * This is typed as LottieAnimationView, so the element under iv_tts_logo_lottie must be that
   * class or a subclass of it.
   */
  @NonNull
  public final LottieAnimationView ivTtsLogoLottie;

  @NonNull
  public final TtsActionBinding layoutActionTts;

  @NonNull
  public final AutoLoginBinding layoutAutologin;

  @NonNull
  public final LinearLayout llContentContainer;

  @NonNull
  public final LinearLayout llLogoPlaceholder;

  @NonNull
  public final RelativeLayout rlAction;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * This is the same object as rootView. bind casts the root to fill it instead of searching for a
   * child, so it adds no id that could be reported missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvSubtitleTts;

  @NonNull
  public final TextView tvTitleTts;

  /**
   * Arguments are positional, and several share a type: two AppCompatImageViews, two
   * LinearLayouts, two ConstraintLayouts and two TextViews. A swapped pair compiles but binds the
   * wrong views.
   */
  public TtsBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorStateBinding errorStateView,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivTtsLogo,
      @NonNull LottieAnimationView ivTtsLogoLottie, @NonNull TtsActionBinding layoutActionTts,
      @NonNull AutoLoginBinding layoutAutologin, @NonNull LinearLayout llContentContainer,
      @NonNull LinearLayout llLogoPlaceholder, @NonNull RelativeLayout rlAction,
      @NonNull NestedScrollView scrollContent, @NonNull CoordinatorLayout snackbarContent,
      @NonNull ConstraintLayout container, @NonNull TextView tvSubtitleTts,
      @NonNull TextView tvTitleTts) {
    this.rootView = rootView;
    this.errorStateView = errorStateView;
    this.ivLogo = ivLogo;
    this.ivTtsLogo = ivTtsLogo;
    this.ivTtsLogoLottie = ivTtsLogoLottie;
    this.layoutActionTts = layoutActionTts;
    this.layoutAutologin = layoutAutologin;
    this.llContentContainer = llContentContainer;
    this.llLogoPlaceholder = llLogoPlaceholder;
    this.rlAction = rlAction;
    this.scrollContent = scrollContent;
    this.snackbarContent = snackbarContent;
    this.container = container;
    this.tvSubtitleTts = tvSubtitleTts;
    this.tvTitleTts = tvTitleTts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the root itself comes back. addView below then attaches it, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      // The error-state view is searched first, so if it is absent, no other id is checked.
      id = R.id.errorStateView;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // An exception from this nested bind leaves the method directly, without reaching the
      // missing-id message.
      ErrorStateBinding binding_errorStateView = ErrorStateBinding.bind(errorStateView);

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_tts_logo;
      AppCompatImageView ivTtsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTtsLogo == null) {
        break missingId;
      }

      id = R.id.iv_tts_logo_lottie;
      LottieAnimationView ivTtsLogoLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivTtsLogoLottie == null) {
        break missingId;
      }

      id = R.id.layout_action_tts;
      View layoutActionTts = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionTts == null) {
        break missingId;
      }
      // Same pattern as the error state: the raw view found under layout_action_tts is wrapped by
      // TtsActionBinding.bind before the search moves on.
      TtsActionBinding binding_layoutActionTts = TtsActionBinding.bind(layoutActionTts);

      id = R.id.layout_autologin;
      View layoutAutologin = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutologin == null) {
        break missingId;
      }
      // This nested bind runs only after the two earlier nested binds succeeded, so its failures
      // cannot be confused with theirs.
      AutoLoginBinding binding_layoutAutologin = AutoLoginBinding.bind(layoutAutologin);

      id = R.id.llContentContainer;
      LinearLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_logo_placeholder;
      LinearLayout llLogoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llLogoPlaceholder == null) {
        break missingId;
      }

      id = R.id.rl_action;
      RelativeLayout rlAction = ViewBindings.findChildViewById(rootView, id);
      if (rlAction == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      // This cast sits between lookups but depends on none of them. If the root is not a
      // ConstraintLayout, it throws ClassCastException before tv_subtitle_tts and tv_title_tts are
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_subtitle_tts;
      TextView tvSubtitleTts = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTts == null) {
        break missingId;
      }

      id = R.id.tv_title_tts;
      TextView tvTitleTts = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTts == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through container, as the same object again.
      // Callers may use either field.
      return new TtsBinding((ConstraintLayout) rootView, binding_errorStateView, ivLogo, ivTtsLogo,
          ivTtsLogoLottie, binding_layoutActionTts, binding_layoutAutologin, llContentContainer,
          llLogoPlaceholder, rlAction, scrollContent, snackbarContent, container, tvSubtitleTts,
          tvTitleTts);
    }
    // For example, if scroll_content is missing, every lookup before it has passed, and the
    // message names scroll_content in package:id/scroll_content form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
