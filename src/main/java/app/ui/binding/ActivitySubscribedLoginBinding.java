/*
 * Binds the subscribed-login layout: inflate builds activity_subscribed_login, and bind resolves
 * seventeen children by id into fields, two of them wrapped in their own bindings.
 * ProgressLayoutBinding.bind and ErrorStateBinding.bind are called partway through the lookup
 * chain, on the views found at cl_loading and fragment_error_state, so their own checks run before
 * the remaining ids are searched. Any missing id stops the chain, and the exception names the id
 * being looked up at that point. The root passed to bind must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;

public final class ActivitySubscribedLoginBinding implements ViewBinding {

    public final ImageView bgOverlay;

    public final NestedScrollView boxSubscribedLogin;

    public final MaterialButton btLoginEmail;

    public final MaterialButton btLoginFacebook;

    public final MaterialButton btLoginGoogle;

    /**
     * Wraps the included layout found at cl_loading, built by ProgressLayoutBinding.bind rather
     * than kept as a raw view.
     */
    public final ProgressLayoutBinding clLoading;

    public final ConstraintLayout clLoginWith;

    /**
     * Wraps the included layout found at fragment_error_state, built by ErrorStateBinding.bind.
     */
    public final ErrorStateBinding fragmentErrorState;

    public final ImageView ivBack;

    /**
     * line_1 and line_2 are typed only as View, so any view class carrying these ids is accepted.
     */
    public final View line1;

    public final View line2;

    public final CoordinatorLayout snackbarContent;

    public final Toolbar toolbarRoot;

    public final TextView tvDaftarGratis;

    public final TextView tvLoginWith;

    public final TextView tvSubtitle;

    public final TextView tvTitle;

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    public final ConstraintLayout rootView;

    /**
     * Takes the nested bindings already built and stores every argument as given; no lookups or
     * null checks happen here.
     */
    public ActivitySubscribedLoginBinding(ConstraintLayout constraintLayout, ImageView imageView, NestedScrollView nestedScrollView, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, ProgressLayoutBinding progressLayoutBinding, ConstraintLayout constraintLayout2, ErrorStateBinding errorStateBinding, ImageView imageView2, View view, View view2, CoordinatorLayout coordinatorLayout, Toolbar toolbar, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.bgOverlay = imageView;
        this.boxSubscribedLogin = nestedScrollView;
        this.btLoginEmail = materialButton;
        this.btLoginFacebook = materialButton2;
        this.btLoginGoogle = materialButton3;
        this.clLoading = progressLayoutBinding;
        this.clLoginWith = constraintLayout2;
        this.fragmentErrorState = errorStateBinding;
        this.ivBack = imageView2;
        this.line1 = view;
        this.line2 = view2;
        this.snackbarContent = coordinatorLayout;
        this.toolbarRoot = toolbar;
        this.tvDaftarGratis = textView;
        this.tvLoginWith = textView2;
        this.tvSubtitle = textView3;
        this.tvTitle = textView4;
    }

    public static ActivitySubscribedLoginBinding bind(View view) {
        // These four hold views found inside if conditions, so they are declared before the chain,
        // where both the condition and the code after it can see them.
        View loadingView;
        View errorStateView;
        View line1View;
        View line2View;
        // Id of the view being looked up, reported if it is missing
        int resId = R.id.bg_overlay;
        ImageView imageView = ViewBindings.findChildViewById(view, resId);
        if (imageView != null) {
            resId = R.id.box_subscribed_login;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, resId);
            if (nestedScrollView != null) {
                resId = R.id.bt_login_email;
                MaterialButton materialButton = ViewBindings.findChildViewById(view, resId);
                if (materialButton != null) {
                    resId = R.id.bt_login_facebook;
                    MaterialButton materialButton2 = ViewBindings.findChildViewById(view, resId);
                    if (materialButton2 != null) {
                        resId = R.id.bt_login_google;
                        MaterialButton materialButton3 = ViewBindings.findChildViewById(view, resId);
                        // The assignment inside the condition keeps resId in step. If
                        // materialButton3 is null, && skips the cl_loading lookup and resId still
                        // names bt_login_google. If the button is found but cl_loading is not,
                        // resId names cl_loading.
                        if (materialButton3 != null && (loadingView = ViewBindings.findChildViewById(view, (resId = R.id.cl_loading))) != null) {
                            // Any failure inside ProgressLayoutBinding.bind propagates from here
                            // with that binding's own message and skips all later lookups.
                            ProgressLayoutBinding progressLayoutBinding = ProgressLayoutBinding.bind(loadingView);
                            resId = R.id.cl_login_with;
                            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, resId);
                            if (constraintLayout != null && (errorStateView = ViewBindings.findChildViewById(view, (resId = R.id.fragment_error_state))) != null) {
                                // Built before iv_back and the rest are checked, so a fault in the
                                // error-state layout is reported ahead of any missing view further
                                // down.
                                ErrorStateBinding errorStateBinding = ErrorStateBinding.bind(errorStateView);
                                resId = R.id.iv_back;
                                ImageView imageView2 = ViewBindings.findChildViewById(view, resId);
                                // Three checks share one condition, and && stops at the first
                                // null. The resId assigned last before that point names the
                                // missing id: if iv_back and line_1 are present but line_2 is not,
                                // the message names line_2.
                                if (imageView2 != null && (line1View = ViewBindings.findChildViewById(view, (resId = R.id.line_1))) != null && (line2View = ViewBindings.findChildViewById(view, (resId = R.id.line_2))) != null) {
                                    resId = R.id.snackbar_content;
                                    CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(view, resId);
                                    if (coordinatorLayout != null) {
                                        resId = R.id.toolbarRoot;
                                        Toolbar toolbar = ViewBindings.findChildViewById(view, resId);
                                        if (toolbar != null) {
                                            resId = R.id.tv_daftar_gratis;
                                            TextView textView = ViewBindings.findChildViewById(view, resId);
                                            if (textView != null) {
                                                resId = R.id.tv_login_with;
                                                TextView textView2 = ViewBindings.findChildViewById(view, resId);
                                                if (textView2 != null) {
                                                    resId = R.id.tv_subtitle;
                                                    TextView textView3 = ViewBindings.findChildViewById(view, resId);
                                                    if (textView3 != null) {
                                                        resId = R.id.tv_title;
                                                        TextView textView4 = ViewBindings.findChildViewById(view, resId);
                                                        if (textView4 != null) {
                                                            // The root cast comes after all seventeen lookups,
                                                            // so a root of the wrong type shows up as a
                                                            // ClassCastException only when every child exists.
                                                            return new ActivitySubscribedLoginBinding((ConstraintLayout) view, imageView, nestedScrollView, materialButton, materialButton2, materialButton3, progressLayoutBinding, constraintLayout, errorStateBinding, imageView2, line1View, line2View, coordinatorLayout, toolbar, textView, textView2, textView3, textView4);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; resId then holds the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    public static ActivitySubscribedLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySubscribedLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so that bind gets the inflated root rather than the parent;
        // viewGroup must be non-null when attachToParent is true, or the addView call below fails.
        View root = layoutInflater.inflate(R.layout.activity_subscribed_login, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
