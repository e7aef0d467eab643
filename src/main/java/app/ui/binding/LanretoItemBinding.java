/*
 * Binds one list item layout: bind resolves ten children of a ConstraintLayout root by id, passes
 * the included label view to LabelBinding.bind, and hands everything to the constructor. Lookups
 * run in a fixed order, each only after the previous one succeeded. The first absent id ends the
 * chain with an exception naming it. Because the label binding is built partway through, a failure
 * inside LabelBinding.bind surfaces before the text and border views are checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/**
 * Views of one lanreto list item. llLabel is a nested binding for an included layout, not a plain
 * view.
 */
public final class LanretoItemBinding implements ViewBinding {

    public final ConstraintLayout clBottomLanreto;

    public final ConstraintLayout clRubricLabel;

    public final ConstraintLayout clTopLanreto;

    public final ImageView ivMoreLanreto;

    public final ImageView ivLanretoThumbnail;

    public final LabelBinding llLabel;

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    public final ConstraintLayout rootView;

    public final TextView tvArticleTitle;

    public final TextView tvDateLanreto;

    public final TextView tvLanretoRubric;

    public final View viewLanretoBorder;

    /**
     * Stores the arguments as given, with no checks. The label parameter is the binding that
     * LabelBinding.bind returned, not the label view itself.
     */
    public LanretoItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ImageView imageView, ImageView imageView2, LabelBinding labelIconBinding, TextView textView, TextView textView2, TextView textView3, View view) {
        this.rootView = constraintLayout;
        this.clBottomLanreto = constraintLayout2;
        this.clRubricLabel = constraintLayout3;
        this.clTopLanreto = constraintLayout4;
        this.ivMoreLanreto = imageView;
        this.ivLanretoThumbnail = imageView2;
        this.llLabel = labelIconBinding;
        this.tvArticleTitle = textView;
        this.tvDateLanreto = textView2;
        this.tvLanretoRubric = textView3;
        this.viewLanretoBorder = view;
    }

    public static LanretoItemBinding bind(View view) {
        // Declared outside the chain because it is assigned within the condition at the
        // iv_lanreto_thumbnail check.
        View labelView;
        // Id of the view being looked up, reported if it is missing
        int resId = R.id.cl_bottom_lanreto;
        // resId is set before every lookup, so the failure message names the id being sought. For
        // example, if cl_bottom_lanreto and cl_rubric_label exist but cl_top_lanreto does not, the
        // message names cl_top_lanreto and the remaining lookups never run.
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, resId);
        if (constraintLayout != null) {
            resId = R.id.cl_rubric_label;
            ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(view, resId);
            if (constraintLayout2 != null) {
                resId = R.id.cl_top_lanreto;
                ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(view, resId);
                if (constraintLayout3 != null) {
                    resId = R.id.iv_more_lanreto;
                    ImageView imageView = ViewBindings.findChildViewById(view, resId);
                    if (imageView != null) {
                        resId = R.id.iv_lanreto_thumbnail;
                        ImageView imageView2 = ViewBindings.findChildViewById(view, resId);
                        // With &&, the label lookup runs only when the thumbnail was found. resId
                        // is reassigned to ll_label inside the condition, so a missing label, not
                        // the thumbnail, is the one reported.
                        if (imageView2 != null && (labelView = ViewBindings.findChildViewById(view, (resId = R.id.ll_label))) != null) {
                            // The included layout's root is found by id in this view and then
                            // handed to LabelBinding to bind its own children. That runs
                            // before the remaining lookups.
                            LabelBinding labelIconBinding = LabelBinding.bind(labelView);
                            resId = R.id.tv_article_title;
                            TextView textView = ViewBindings.findChildViewById(view, resId);
                            if (textView != null) {
                                resId = R.id.tv_date_lanreto;
                                TextView textView2 = ViewBindings.findChildViewById(view, resId);
                                if (textView2 != null) {
                                    resId = R.id.tv_lanreto_rubric;
                                    TextView textView3 = ViewBindings.findChildViewById(view, resId);
                                    if (textView3 != null) {
                                        resId = R.id.view_lanreto_border;
                                        View borderView = ViewBindings.findChildViewById(view, resId);
                                        // Last check in the chain; only when it passes is the root
                                        // cast to ConstraintLayout, which throws
                                        // ClassCastException for any other root type.
                                        if (borderView != null) {
                                            // view_lanreto_border is typed only as View, so any view
                                            // class with that id is accepted.
                                            return new LanretoItemBinding((ConstraintLayout) view, constraintLayout, constraintLayout2, constraintLayout3, imageView, imageView2, labelIconBinding, textView, textView2, textView3, borderView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from every failed check; resId names the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
