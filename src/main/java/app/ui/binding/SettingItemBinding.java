/*
 * Binds a row layout under a ConstraintLayout root holding an image view, a divider View, a
 * RelativeLayout and two text views. The root is exposed twice, as root and as rlFlexibleHeader.
 * bind looks up five children in order and throws with the name of the first one absent. Otherwise
 * it builds the binding with the cast root in both root slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class SettingItemBinding implements ViewBinding {
    /**
     * Whenever the binding comes from bind, this is the same object as rlFlexibleHeader.
     */
    public final ConstraintLayout root;

    public final ImageView icSetting;

    /**
     * Declared as plain View, so any view class under line_header is accepted.
     */
    public final View lineHeader;

    public final ConstraintLayout rlFlexibleHeader;

    public final RelativeLayout rlSetting;

    public final TextView tvSettingSubtitle;

    public final TextView tvSettingTitle;

    public SettingItemBinding(ConstraintLayout root, ImageView icSetting, View lineHeader,
            ConstraintLayout rlFlexibleHeader, RelativeLayout rlSetting, TextView tvSettingSubtitle,
            TextView tvSettingTitle) {
        this.root=root;
        this.icSetting=icSetting;
        this.lineHeader=lineHeader;
        this.rlFlexibleHeader=rlFlexibleHeader;
        this.rlSetting=rlSetting;
        this.tvSettingSubtitle=tvSettingSubtitle;
        this.tvSettingTitle=tvSettingTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SettingItemBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // The order decides the reported id. If ic_setting and tv_setting_title are both missing,
        // only ic_setting is named, because the block is left at the first failure.
        missingId: {
            id = R.id.ic_setting;
            ImageView icSetting = ViewBindings.findChildViewById(rootView, id);
            if (icSetting == null) {
                break missingId;
            }

            id = R.id.line_header;
            View lineHeader = ViewBindings.findChildViewById(rootView, id);
            if (lineHeader == null) {
                break missingId;
            }

            // The root view is also exposed as its own field.
            ConstraintLayout rlFlexibleHeader = (ConstraintLayout) rootView;

            // A root that is not a ConstraintLayout has already failed with ClassCastException by
            // this point, before rl_setting and the two text views are searched.
            id = R.id.rl_setting;
            RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
            if (rlSetting == null) {
                break missingId;
            }

            id = R.id.tv_setting_subtitle;
            TextView tvSettingSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_setting_title;
            TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingTitle == null) {
                break missingId;
            }

            // rlFlexibleHeader fills both the root and rlFlexibleHeader parameters. It comes from
            // a cast rather than a search because findChildViewById looks only below rootView and
            // would never return rootView itself.
            return new SettingItemBinding(rlFlexibleHeader, icSetting, lineHeader, rlFlexibleHeader, rlSetting,
                    tvSettingSubtitle, tvSettingTitle);
        }
        // getResourceName yields a "package:type/entry" string, e.g. one ending in
        // ":id/rl_setting".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
