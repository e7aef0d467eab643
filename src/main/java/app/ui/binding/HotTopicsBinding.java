/*
 * Binds a hot-topics section whose ConstraintLayout root holds a title block, a divider line, a
 * LinearLayout, a RecyclerView and two text views. bind looks up the six ids in order and stops at
 * the first absent one, throwing with its resource name. The root is cast only after every child
 * is found. getRoot then returns the view bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class HotTopicsBinding implements ViewBinding {

    public final ConstraintLayout clTitleHotTopics;

    /**
     * Typed only as View, so any view class carrying line_offering_hots is accepted.
     */
    public final View lineOfferingHots;

    public final LinearLayout llHotTopics;

    public final ConstraintLayout rootView;

    public final RecyclerView rvHots;

    public final TextView tvKategori;

    public final TextView tvLihatSemua;

    public HotTopicsBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, View view, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.clTitleHotTopics = constraintLayout2;
        this.lineOfferingHots = view;
        this.llHotTopics = linearLayout;
        this.rvHots = recyclerView;
        this.tvKategori = textView;
        this.tvLihatSemua = textView2;
    }

    public static HotTopicsBinding bind(View view) {
        View lineView;
        // Id of the view being looked up, reported if it is missing
        int resId = R.id.cl_title_hot_topics;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, resId);
        // The second lookup is folded into this condition, with resId assigned inline. If
        // cl_title_hot_topics is missing, the line lookup never runs and resId still names
        // cl_title_hot_topics. If only the line is missing, resId names line_offering_hots.
        if (constraintLayout != null && (lineView = ViewBindings.findChildViewById(view, (resId = R.id.line_offering_hots))) != null) {
            resId = R.id.ll_hot_topics;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, resId);
            if (linearLayout != null) {
                resId = R.id.rv_hots;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, resId);
                if (recyclerView != null) {
                    resId = R.id.tv_kategori;
                    TextView textView = ViewBindings.findChildViewById(view, resId);
                    if (textView != null) {
                        resId = R.id.tv_lihat_semua;
                        TextView textView2 = ViewBindings.findChildViewById(view, resId);
                        if (textView2 != null) {
                            // The root must be a ConstraintLayout; this cast follows all six
                            // successful lookups.
                            return new HotTopicsBinding((ConstraintLayout) view, constraintLayout, lineView, linearLayout, recyclerView, textView, textView2);
                        }
                    }
                }
            }
        }
        // resId holds whichever id was assigned last before the failing check, so the message
        // names the first absent child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
