/*
 * Gathers the views of a membership block on a ConstraintLayout root: three buttons, a logo and an
 * anonymous icon, four LinearLayout sections, a profile container and six text views, five of them
 * MaterialTextView. bind checks sixteen ids in a fixed order and builds the binding only when all
 * are found, so a binding made through bind has every child field non-null. The public constructor
 * takes any values and does no such check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import id.kompas.app.R;

public final class MembershipBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton btnLogin;

  public final AppCompatButton btnRegister;

  public final AppCompatButton btnUpdateMembership;

  public final ConstraintLayout clProfile;

  public final ImageView iconAnon;

  public final ImageView ivLogo;

  public final LinearLayout llAnon;

  public final LinearLayout llLabelWarning;

  public final LinearLayout llMembership;

  public final LinearLayout llMembershipHeader;

  /**
   * The only plain TextView among the text fields; the other five ids must hold MaterialTextView.
   */
  public final TextView tvAlias;

  public final MaterialTextView tvDescWarning;

  public final MaterialTextView tvDuration;

  public final MaterialTextView tvFullname;

  public final MaterialTextView tvStatus;

  public final MaterialTextView tvTitle;

  public MembershipBinding(ConstraintLayout rootView, AppCompatButton btnLogin,
      AppCompatButton btnRegister, AppCompatButton btnUpdateMembership,
      ConstraintLayout clProfile, ImageView iconAnon, ImageView ivLogo,
      LinearLayout llAnon, LinearLayout llLabelWarning,
      LinearLayout llMembership, LinearLayout llMembershipHeader,
      TextView tvAlias, MaterialTextView tvDescWarning,
      MaterialTextView tvDuration, MaterialTextView tvFullname,
      MaterialTextView tvStatus, MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnUpdateMembership = btnUpdateMembership;
    this.clProfile = clProfile;
    this.iconAnon = iconAnon;
    this.ivLogo = ivLogo;
    this.llAnon = llAnon;
    this.llLabelWarning = llLabelWarning;
    this.llMembership = llMembership;
    this.llMembershipHeader = llMembershipHeader;
    this.tvAlias = tvAlias;
    this.tvDescWarning = tvDescWarning;
    this.tvDuration = tvDuration;
    this.tvFullname = tvFullname;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The generic lookup takes its type from the variable it is assigned to. A view of another class
   * at one of these ids fails with ClassCastException at that assignment, not with the
   * missing-view message.
   */
  public static MembershipBinding bind(View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_update_membership;
      AppCompatButton btnUpdateMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateMembership == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.icon_anon;
      ImageView iconAnon = ViewBindings.findChildViewById(rootView, id);
      if (iconAnon == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_anon;
      LinearLayout llAnon = ViewBindings.findChildViewById(rootView, id);
      if (llAnon == null) {
        break missingId;
      }

      id = R.id.ll_label_warning;
      LinearLayout llLabelWarning = ViewBindings.findChildViewById(rootView, id);
      if (llLabelWarning == null) {
        break missingId;
      }

      id = R.id.ll_membership;
      LinearLayout llMembership = ViewBindings.findChildViewById(rootView, id);
      if (llMembership == null) {
        break missingId;
      }

      id = R.id.ll_membership_header;
      LinearLayout llMembershipHeader = ViewBindings.findChildViewById(rootView, id);
      if (llMembershipHeader == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_desc_warning;
      MaterialTextView tvDescWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvDescWarning == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_fullname;
      MaterialTextView tvFullname = ViewBindings.findChildViewById(rootView, id);
      if (tvFullname == null) {
        break missingId;
      }

      id = R.id.tv_status;
      MaterialTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Here tv_title is requested as a MaterialTextView, while ArticleInfoBinding fetches the
      // same id name as a TextView. Each binding's type holds only for its own layout.
      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all sixteen lookups succeed; the root cast is the last step that can
      // still throw.
      return new MembershipBinding((ConstraintLayout) rootView, btnLogin, btnRegister,
          btnUpdateMembership, clProfile, iconAnon, ivLogo, llAnon, llLabelWarning, llMembership,
          llMembershipHeader, tvAlias, tvDescWarning, tvDuration, tvFullname, tvStatus, tvTitle);
    }
    // Suppose btn_login and btn_register are found but btn_update_membership is not. The block is
    // left at step three with id holding that constant, the message ends with the name
    // getResourceName returns for it, and the thirteen later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
