/*
 * Binds the registration screen layout to typed fields through a static bind method on an inflated
 * ConstraintLayout root. Fifteen child lookups run in order. The loading area is not kept as a
 * view: it is handed to ProgressLayoutBinding.bind, and the resulting nested binding is stored
 * instead. If any lookup returns null, the method stops and throws with the resource name of that
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;

public final class RegisterBinding implements ViewBinding {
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
   * This is the nested binding for the view with id cl_loading. Reach its views through this
   * object, since no View field holds that view.
   */
  @NonNull
  public final ProgressLayoutBinding loadingState;

  @NonNull
  public final ConstraintLayout clLoginWith;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView ivImage;

  /**
   * line1 and line2 are held as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvLoginWith;

  @NonNull
  public final TextView tvMasuk;

  @NonNull
  public final TextView tvSyaratKetentuan;

  public RegisterBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView boxDaftar,
      @NonNull MaterialButton btDaftarEmail, @NonNull MaterialButton btDaftarFacebook,
      @NonNull MaterialButton btDaftarGoogle, @NonNull ProgressLayoutBinding loadingState,
      @NonNull ConstraintLayout clLoginWith, @NonNull TextView tvDescription,
      @NonNull ImageView ivImage, @NonNull View line1, @NonNull View line2,
      @NonNull LinearLayout llContent, @NonNull TextView tvTitle, @NonNull TextView tvLoginWith,
      @NonNull TextView tvMasuk, @NonNull TextView tvSyaratKetentuan) {
    this.rootView = rootView;
    this.boxDaftar = boxDaftar;
    this.btDaftarEmail = btDaftarEmail;
    this.btDaftarFacebook = btDaftarFacebook;
    this.btDaftarGoogle = btDaftarGoogle;
    this.loadingState = loadingState;
    this.clLoginWith = clLoginWith;
    this.tvDescription = tvDescription;
    this.ivImage = ivImage;
    this.line1 = line1;
    this.line2 = line2;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvLoginWith = tvLoginWith;
    this.tvMasuk = tvMasuk;
    this.tvSyaratKetentuan = tvSyaratKetentuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout containing every listed id. The cast happens only in the
   * final constructor call, after all the lookups.
   */
  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw below with id set to the missing view, so only the
    // first missing id is reported.
    missingId: {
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

      // A missing cl_loading is reported through this block. The nested bind runs only after the
      // null check, so any exception it throws passes straight out of this method rather than
      // through the missing-id path.
      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      ProgressLayoutBinding loadingState = ProgressLayoutBinding.bind(clLoading);

      id = R.id.cl_login_with;
      ConstraintLayout clLoginWith = ViewBindings.findChildViewById(rootView, id);
      if (clLoginWith == null) {
        break missingId;
      }

      // Several field names differ from their ids: description fills tvDescription, imageView
      // fills ivImage and title fills tvTitle.
      id = R.id.description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      // This id comes from a different package's R class than the other lookups. Both the view
      // searched for and the name in any error message follow that class's value.
      id = io.evdezo.R.id.title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      return new RegisterBinding((ConstraintLayout) rootView, boxDaftar, btDaftarEmail,
          btDaftarFacebook, btDaftarGoogle, loadingState, clLoginWith, tvDescription, ivImage,
          line1, line2, llContent, tvTitle, tvLoginWith, tvMasuk, tvSyaratKetentuan);
    }
    // getResourceName gives the package:type/entry form of the id. The NullPointerException
    // carries that name, so the missing view can be identified in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
