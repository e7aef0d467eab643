/*
 * Binds a layout under a ConstraintLayout root that holds a button, two image views, a RadioGroup,
 * three RadioButtons, a CoordinatorLayout and two text views. inflate inflates
 * fragment_theme_bottom_sheet, optionally adds it to parent, and passes it to bind. bind looks up
 * ten children in a fixed order. It either returns the filled binding or throws, naming the first
 * child it could not find. The constructor only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class ThemeBottomSheetBinding implements ViewBinding {
    /**
     * getRoot returns this, the view passed to bind cast to ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final AppCompatButton btnApply;

    /**
     * bind fills this from the id iv_ilustrasion, which does not match the field name, so a search
     * by field name will not find it.
     */
    public final ImageView ivIllustration;

    public final ImageView ivLine;

    public final RadioButton rbDark;

    public final RadioButton rbLight;

    public final RadioButton rbSystem;

    public final RadioGroup rgTheme;

    public final CoordinatorLayout snackbarContent;

    /**
     * Filled from the id tv_subTitleTheme; tvTitle below comes from tv_titleTheme.
     */
    public final TextView tvSubTitle;

    public final TextView tvTitle;

    public ThemeBottomSheetBinding(ConstraintLayout root, AppCompatButton btnApply, ImageView ivIllustration,
            ImageView ivLine, RadioButton rbDark, RadioButton rbLight, RadioButton rbSystem, RadioGroup rgTheme,
            CoordinatorLayout snackbarContent, TextView tvSubTitle, TextView tvTitle) {
        this.root=root;
        this.btnApply=btnApply;
        this.ivIllustration=ivIllustration;
        this.ivLine=ivLine;
        this.rbDark=rbDark;
        this.rbLight=rbLight;
        this.rbSystem=rbSystem;
        this.rgTheme=rgTheme;
        this.snackbarContent=snackbarContent;
        this.tvSubTitle=tvSubTitle;
        this.tvTitle=tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ThemeBottomSheetBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // findChildViewById checks each direct child of rootView together with that child's
        // descendants. The radio buttons are therefore found even when nested inside rg_theme. If
        // rb_dark and tv_titleTheme are both missing, only rb_dark is reported.
        missingId: {
            id = R.id.btn_apply;
            AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.iv_ilustrasion;
            ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
            if (ivIllustration == null) {
                break missingId;
            }

            id = R.id.iv_line;
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.rb_dark;
            RadioButton rbDark = ViewBindings.findChildViewById(rootView, id);
            if (rbDark == null) {
                break missingId;
            }

            id = R.id.rb_light;
            RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
            if (rbLight == null) {
                break missingId;
            }

            id = R.id.rb_system;
            RadioButton rbSystem = ViewBindings.findChildViewById(rootView, id);
            if (rbSystem == null) {
                break missingId;
            }

            id = R.id.rg_theme;
            RadioGroup rgTheme = ViewBindings.findChildViewById(rootView, id);
            if (rgTheme == null) {
                break missingId;
            }

            id = R.id.snackbar_content;
            CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
            if (snackbarContent == null) {
                break missingId;
            }

            id = R.id.tv_subTitleTheme;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_titleTheme;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast runs only after all ten children are found, so a root of another type
            // raises ClassCastException instead of the missing-view error.
            return new ThemeBottomSheetBinding((ConstraintLayout) rootView, btnApply, ivIllustration, ivLine, rbDark,
                    rbLight, rbSystem, rgTheme, snackbarContent, tvSubTitle, tvTitle);
        }
        // getResourceName returns a "package:type/entry" string, so a missing button gives a
        // message ending in ":id/btn_apply".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it directly.
     */
    public static ThemeBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so the returned view is the layout's own root; inflating with
        // true would return parent, and bind would cast and search the wrong view.
        View root = inflater.inflate(R.layout.fragment_theme_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after any addView, so when a child is missing the exception comes after the
        // view is already attached to parent.
        return bind(root);
    }
}
