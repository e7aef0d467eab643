/*
 * Binds a LinearLayout holding three AppCompatTextView children, tv_alias, tv_email and tv_name,
 * which bind looks up in that order. The first missing id stops the lookups and is named in the
 * exception. The root is cast only after all three are found, and getRoot returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class UserInfoBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final AppCompatTextView tvAlias;

    public final AppCompatTextView tvEmail;

    public final AppCompatTextView tvName;

    public UserInfoBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = linearLayout;
        this.tvAlias = appCompatTextView;
        this.tvEmail = appCompatTextView2;
        this.tvName = appCompatTextView3;
    }

    public static UserInfoBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int resId = R.id.tv_alias;
        // For example, if tv_alias exists but tv_email does not, resId was set to tv_email before
        // its lookup, so the message names tv_email and tv_name is never searched.
        AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, resId);
        if (appCompatTextView != null) {
            resId = R.id.tv_email;
            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, resId);
            if (appCompatTextView2 != null) {
                resId = R.id.tv_name;
                AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(view, resId);
                if (appCompatTextView3 != null) {
                    // A root that is not a LinearLayout fails here with ClassCastException, after
                    // all three children were found.
                    return new UserInfoBinding((LinearLayout) view, appCompatTextView, appCompatTextView2, appCompatTextView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
