/*
 * Gives typed access to the sign-up screen built from activity_sign_up_v2: three sign-up buttons,
 * several texts, two lines, a toolbar, a snackbar host, an overlay view, and two sub-layouts for
 * loading and error states. inflate builds the layout and hands its root to bind, which checks
 * twenty-two ids in a fixed order. bind passes the views found for the two sub-layouts on to their
 * own bind methods, so those fields hold nested bindings instead of raw views. Any absent id ends
 * the search and throws with that id's resource name, so a holder is only returned after all
 * twenty-two lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;

public final class SignUpV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView boxDaftar;

  @NonNull
  public final MaterialButton btDaftarEmail;

  @NonNull
  public final MaterialButton btDaftarFacebook;

  @NonNull
  public final MaterialButton btDaftarGoogle;

  /**
   * This holds a LoadingStateBinding built from the view found under cl_loading, not that view
   * itself.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  @NonNull
  public final ConstraintLayout clLoginWith;

  @NonNull
  public final TextView description;

  /**
   * Like clLoading, this is a nested ErrorStateBinding made from the view found under
   * fragment_error_state.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * line1, line2 and bgOverlay are plain Views, so any view class carrying those ids passes the
   * lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarRoot;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLoginWith;

  @NonNull
  public final TextView tvMasuk;

  @NonNull
  public final TextView tvSyaratKetentuan;

  @NonNull
  public final TextView tvVersionApp;

  @NonNull
  public final View bgOverlay;

  /**
   * Arguments are positional, and several share a type: seven TextViews, three MaterialButtons and
   * three plain Views. A misordered argument therefore compiles but binds the wrong view. Adding a
   * field means keeping this list, the lookup in bind and the constructor call there in the same
   * order.
   */
  public SignUpV2Binding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView boxDaftar,
      @NonNull MaterialButton btDaftarEmail, @NonNull MaterialButton btDaftarFacebook,
      @NonNull MaterialButton btDaftarGoogle, @NonNull LoadingStateBinding clLoading,
      @NonNull ConstraintLayout clLoginWith, @NonNull TextView description,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView ivBack, @NonNull View line1, @NonNull View line2,
      @NonNull LinearLayout llContent, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView title, @NonNull Toolbar toolbarRoot, @NonNull TextView tvHelp,
      @NonNull TextView tvLoginWith, @NonNull TextView tvMasuk, @NonNull TextView tvSyaratKetentuan,
      @NonNull TextView tvVersionApp, @NonNull View bgOverlay) {
    this.rootView = rootView;
    this.boxDaftar = boxDaftar;
    this.btDaftarEmail = btDaftarEmail;
    this.btDaftarFacebook = btDaftarFacebook;
    this.btDaftarGoogle = btDaftarGoogle;
    this.clLoading = clLoading;
    this.clLoginWith = clLoginWith;
    this.description = description;
    this.fragmentErrorState = fragmentErrorState;
    this.icon = icon;
    this.ivBack = ivBack;
    this.line1 = line1;
    this.line2 = line2;
    this.llContent = llContent;
    this.snackbarContent = snackbarContent;
    this.title = title;
    this.toolbarRoot = toolbarRoot;
    this.tvHelp = tvHelp;
    this.tvLoginWith = tvLoginWith;
    this.tvMasuk = tvMasuk;
    this.tvSyaratKetentuan = tvSyaratKetentuan;
    this.tvVersionApp = tvVersionApp;
    this.bgOverlay = bgOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout_ attributes and attaches nothing, so
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so this returns the root, not the parent. Attaching is left to the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_up_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpV2Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      // Lookups run in the order of the fields, and each one overwrites id first, so the break
      // always reports the id being searched when it failed.
      id = R.id.box_daftar;
      NestedScrollView boxDaftar = ViewBindings.findChildViewById(rootView, id);
      if (boxDaftar == null) {
        break missingId;
      }

      id = R.id.bt_daftar_email;
      MaterialButton btDaftarEmail = ViewBindings.findChildViewById(rootView, id);
      if (btDaftarEmail == null) {
        break missingId;
      }

      id = R.id.bt_daftar_facebook;
      MaterialButton btDaftarFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btDaftarFacebook == null) {
        break missingId;
      }

      id = R.id.bt_daftar_google;
      MaterialButton btDaftarGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btDaftarGoogle == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      // This is fetched as a plain View because it is only handed on to LoadingStateBinding.bind,
      // which decides how to read it.
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind passes straight out of this method, not through
      // the missing-id message at the end.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.cl_login_with;
      ConstraintLayout clLoginWith = ViewBindings.findChildViewById(rootView, id);
      if (clLoginWith == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      // Like cl_loading, this is fetched untyped and wrapped by the nested bind on the next line.
      // An exception from that call also bypasses the missing-id message.
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      // This id constant comes from io.evdezo.R, not the app's R. The layout's icon view must
      // carry an id with the same value, or this lookup fails.
      id = io.evdezo.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      // Also taken from io.evdezo.R rather than the app's R; the title view's id must resolve to
      // this value.
      id = io.evdezo.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarRoot;
      // The toolbar is looked up as androidx Toolbar, so the layout element must be that class or
      // a subclass of it, not the platform Toolbar.
      Toolbar toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_login_with;
      TextView tvLoginWith = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWith == null) {
        break missingId;
      }

      id = R.id.tv_masuk;
      TextView tvMasuk = ViewBindings.findChildViewById(rootView, id);
      if (tvMasuk == null) {
        break missingId;
      }

      id = R.id.tv_syarat_ketentuan;
      TextView tvSyaratKetentuan = ViewBindings.findChildViewById(rootView, id);
      if (tvSyaratKetentuan == null) {
        break missingId;
      }

      id = R.id.tvVersionApp;
      TextView tvVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionApp == null) {
        break missingId;
      }

      // bg_overlay is checked last. If it is the only absent id, every other lookup has already
      // run before the throw.
      id = R.id.bg_overlay;
      View bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      // The nested bindings go in the slots where the raw sub-layout views would otherwise sit.
      // The root cast to ConstraintLayout is the last step that can fail.
      return new SignUpV2Binding((ConstraintLayout) rootView, boxDaftar, btDaftarEmail,
          btDaftarFacebook, btDaftarGoogle, binding_clLoading, clLoginWith, description,
          binding_fragmentErrorState, icon, ivBack, line1, line2, llContent, snackbarContent, title,
          toolbarRoot, tvHelp, tvLoginWith, tvMasuk, tvSyaratKetentuan, tvVersionApp, bgOverlay);
    }
    // For example, if box_daftar is present but bt_daftar_email is missing, the throw names
    // bt_daftar_email and no later id is checked. A layout with several gaps therefore reports
    // them one at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
