/*
 * Turns the activity_otp layout into typed view references. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by id, wraps the cl_loading and
 * fragment_error_state children in their own binding types, and hands every result to the
 * constructor. All fields are final and set once, so a binding always points at the tree it was
 * built from. bind stops at the first id it cannot find and throws a NullPointerException naming
 * it, so it never returns a half-filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityOtpBinding implements ViewBinding {
  /**
   * The layout's root, and the value getRoot returns. bind casts the passed view to
   * ConstraintLayout only after every lookup succeeds, so a layout with any other root class fails
   * there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView boxOtp;

  @NonNull
  public final AppCompatButton btVerifOtp;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Holds a LoadingStateBinding built from the view with id cl_loading rather than the raw view,
   * so code reaches that view's own children through this object.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  @NonNull
  public final ConstraintLayout clOtp;

  @NonNull
  public final ConstraintLayout clOtpResend;

  @NonNull
  public final ConstraintLayout clOtpResendInfo;

  /**
   * edtOtp1 to edtOtp6 are six separate fields, not an array. bind looks them up in order 1 to 6,
   * and any code that walks them must name each one.
   */
  @NonNull
  public final EditText edtOtp1;

  @NonNull
  public final EditText edtOtp2;

  @NonNull
  public final EditText edtOtp3;

  @NonNull
  public final EditText edtOtp4;

  @NonNull
  public final EditText edtOtp5;

  @NonNull
  public final EditText edtOtp6;

  /**
   * Like clLoading, this holds a nested ErrorStateBinding created from the fragment_error_state
   * view, not the view itself.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * space1 to space5 are bound from ids space_1 to space_5, in that order.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space5;

  @NonNull
  public final Toolbar toolbarRoot;

  @NonNull
  public final TextView tvCountdownOtp;

  @NonNull
  public final TextView tvLoginAnother;

  @NonNull
  public final TextView tvOtpError;

  @NonNull
  public final TextView tvOtpErrorLimit;

  @NonNull
  public final TextView tvResendLink;

  @NonNull
  public final TextView tvResendSubtitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public ActivityOtpBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView boxOtp,
      @NonNull AppCompatButton btVerifOtp, @NonNull ConstraintLayout clContent,
      @NonNull LoadingStateBinding clLoading, @NonNull ConstraintLayout clOtp,
      @NonNull ConstraintLayout clOtpResend, @NonNull ConstraintLayout clOtpResendInfo,
      @NonNull EditText edtOtp1, @NonNull EditText edtOtp2, @NonNull EditText edtOtp3,
      @NonNull EditText edtOtp4, @NonNull EditText edtOtp5, @NonNull EditText edtOtp6,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull CoordinatorLayout snackbarContent,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull Space space5, @NonNull Toolbar toolbarRoot, @NonNull TextView tvCountdownOtp,
      @NonNull TextView tvLoginAnother, @NonNull TextView tvOtpError,
      @NonNull TextView tvOtpErrorLimit, @NonNull TextView tvResendLink,
      @NonNull TextView tvResendSubtitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.boxOtp = boxOtp;
    this.btVerifOtp = btVerifOtp;
    this.clContent = clContent;
    this.clLoading = clLoading;
    this.clOtp = clOtp;
    this.clOtpResend = clOtpResend;
    this.clOtpResendInfo = clOtpResendInfo;
    this.edtOtp1 = edtOtp1;
    this.edtOtp2 = edtOtp2;
    this.edtOtp3 = edtOtp3;
    this.edtOtp4 = edtOtp4;
    this.edtOtp5 = edtOtp5;
    this.edtOtp6 = edtOtp6;
    this.fragmentErrorState = fragmentErrorState;
    this.snackbarContent = snackbarContent;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.space5 = space5;
    this.toolbarRoot = toolbarRoot;
    this.tvCountdownOtp = tvCountdownOtp;
    this.tvLoginAnother = tvLoginAnother;
    this.tvOtpError = tvOtpError;
    this.tvOtpErrorLimit = tvOtpErrorLimit;
    this.tvResendLink = tvResendLink;
    this.tvResendSubtitle = tvResendSubtitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same rootView instance on every call; it never inflates or creates a view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false. The inflated root therefore gets no layout params from
   * a parent and stays detached until the caller attaches it.
   */
  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // without adding the view. The explicit addView below then attaches it, so bind receives the
    // layout's own root rather than parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.activity_otp, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and calls addView on parent, so that case requires a
      // non-null parent.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOtpBinding bind(@NonNull View rootView) {
    // Each step assigns id before its search. After a break, id therefore holds exactly the id
    // that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the return at its end and
    // falls through to the throw below. Only a run where every lookup succeeds reaches the
    // constructor.
    missingId: {
      id = R.id.box_otp;
      // findChildViewById searches below rootView for the id. A null result means the tree has no
      // such view, which ends the block.
      NestedScrollView boxOtp = ViewBindings.findChildViewById(rootView, id);
      if (boxOtp == null) {
        break missingId;
      }

      id = R.id.bt_verif_otp;
      AppCompatButton btVerifOtp = ViewBindings.findChildViewById(rootView, id);
      if (btVerifOtp == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so LoadingStateBinding.bind only ever gets a
      // non-null view. Anything it throws surfaces here, before the remaining ids are checked.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.cl_otp;
      ConstraintLayout clOtp = ViewBindings.findChildViewById(rootView, id);
      if (clOtp == null) {
        break missingId;
      }

      id = R.id.cl_otp_resend;
      ConstraintLayout clOtpResend = ViewBindings.findChildViewById(rootView, id);
      if (clOtpResend == null) {
        break missingId;
      }

      id = R.id.cl_otp_resend_info;
      ConstraintLayout clOtpResendInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOtpResendInfo == null) {
        break missingId;
      }

      // The six lookups run in order. For example, if edt_otp_1 and edt_otp_2 exist but edt_otp_3
      // does not, id equals R.id.edt_otp_3 at the break, and the message names edt_otp_3 even if
      // later ids are also absent.
      id = R.id.edt_otp_1;
      EditText edtOtp1 = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp1 == null) {
        break missingId;
      }

      id = R.id.edt_otp_2;
      EditText edtOtp2 = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp2 == null) {
        break missingId;
      }

      id = R.id.edt_otp_3;
      EditText edtOtp3 = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp3 == null) {
        break missingId;
      }

      id = R.id.edt_otp_4;
      EditText edtOtp4 = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp4 == null) {
        break missingId;
      }

      id = R.id.edt_otp_5;
      EditText edtOtp5 = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp5 == null) {
        break missingId;
      }

      id = R.id.edt_otp_6;
      EditText edtOtp6 = ViewBindings.findChildViewById(rootView, id);
      if (edtOtp6 == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Same pattern as cl_loading: the nested binding is built only once the view is known to
      // exist.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.space_1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space_2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space_3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space_4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.space_5;
      Space space5 = ViewBindings.findChildViewById(rootView, id);
      if (space5 == null) {
        break missingId;
      }

      id = R.id.toolbarRoot;
      Toolbar toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.tv_countdown_otp;
      TextView tvCountdownOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownOtp == null) {
        break missingId;
      }

      id = R.id.tv_login_another;
      TextView tvLoginAnother = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAnother == null) {
        break missingId;
      }

      id = R.id.tv_otp_error;
      TextView tvOtpError = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpError == null) {
        break missingId;
      }

      id = R.id.tv_otp_error_limit;
      TextView tvOtpErrorLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpErrorLimit == null) {
        break missingId;
      }

      id = R.id.tv_resend_link;
      TextView tvResendLink = ViewBindings.findChildViewById(rootView, id);
      if (tvResendLink == null) {
        break missingId;
      }

      id = R.id.tv_resend_subtitle;
      TextView tvResendSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResendSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Both positions for nested
      // layouts take the wrapped bindings, not the raw views found above.
      return new ActivityOtpBinding((ConstraintLayout) rootView, boxOtp, btVerifOtp, clContent,
          binding_clLoading, clOtp, clOtpResend, clOtpResendInfo, edtOtp1, edtOtp2, edtOtp3,
          edtOtp4, edtOtp5, edtOtp6, binding_fragmentErrorState, snackbarContent, space1, space2,
          space3, space4, space5, toolbarRoot, tvCountdownOtp, tvLoginAnother, tvOtpError,
          tvOtpErrorLimit, tvResendLink, tvResendSubtitle, tvSubtitle, tvTitle);
    }
    // getResourceName turns the int id into text of the form package:id/name, for example ending
    // in id/box_otp. It throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries a fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
