/*
 * Binds an e-paper card item: inflate builds item_icm_read_epaper, and bind finds ten children,
 * several of them custom rounded and shimmer views from the app's component package. It then
 * passes them, with the root, to the constructor. Lookups run in a fixed order, and resId is
 * reassigned before each one, so the first id not found ends the chain with an exception naming
 * it. The root must be a ConstraintLayout, and the cast happens only after all children are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.RoundedClipView;
import id.kompas.app.refactor.presentation.view.component.custom.RoundedConstraintLayout;
import id.kompas.app.refactor.presentation.view.component.custom.ShimmerFrameLayout;

public final class ItemIcmReadEpaperBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RoundedClipView backgroundView;

    public final AppCompatButton btnReadEpaper;

    public final LinearLayout content;

    /**
     * Typed only as View, so any view class carrying the divider id is accepted.
     */
    public final View divider;

    public final AppCompatImageView imgEpaper;

    public final RoundedConstraintLayout roundedEpaperView;

    public final ShimmerFrameLayout shimmerEpaper;

    public final AppCompatTextView textDesc;

    public final AppCompatTextView textTitle;

    /**
     * A Guideline is a ConstraintLayout helper that is itself a view, so it is found by id like
     * the others and must be present for bind to succeed.
     */
    public final Guideline topGuideline;

    /**
     * Assigns without null checks; bind calls it only after each argument was found.
     */
    public ItemIcmReadEpaperBinding(ConstraintLayout constraintLayout, RoundedClipView roundedClipView, AppCompatButton appCompatButton, LinearLayout linearLayout, View view, AppCompatImageView appCompatImageView, RoundedConstraintLayout roundedConstraintLayout, ShimmerFrameLayout shimmerFrameLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, Guideline guideline) {
        this.rootView = constraintLayout;
        this.backgroundView = roundedClipView;
        this.btnReadEpaper = appCompatButton;
        this.content = linearLayout;
        this.divider = view;
        this.imgEpaper = appCompatImageView;
        this.roundedEpaperView = roundedConstraintLayout;
        this.shimmerEpaper = shimmerFrameLayout;
        this.textDesc = appCompatTextView;
        this.textTitle = appCompatTextView2;
        this.topGuideline = guideline;
    }

    public static ItemIcmReadEpaperBinding bind(View view) {
        // Declared ahead of the chain because it is assigned inside the condition that also checks
        // content.
        View dividerView;
        // Id of the view being looked up, reported if it is missing
        int resId = R.id.backgroundView;
        RoundedClipView roundedClipView = ViewBindings.findChildViewById(view, resId);
        if (roundedClipView != null) {
            resId = R.id.btnReadEpaper;
            AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, resId);
            if (appCompatButton != null) {
                // This id constant comes from io.evdezo.R, not the app's R class. The content
                // child must carry that id.
                resId = io.evdezo.R.id.content;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view, resId);
                // If content is null, && skips the divider lookup and resId still holds the
                // content id. Otherwise resId is set to divider before that lookup, so a missing
                // divider is the one reported.
                if (linearLayout != null && (dividerView = ViewBindings.findChildViewById(view, (resId = R.id.divider))) != null) {
                    resId = R.id.imgEpaper;
                    AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, resId);
                    if (appCompatImageView != null) {
                        resId = R.id.roundedEpaperView;
                        RoundedConstraintLayout roundedConstraintLayout = ViewBindings.findChildViewById(view, resId);
                        if (roundedConstraintLayout != null) {
                            resId = R.id.shimmerEpaper;
                            ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(view, resId);
                            if (shimmerFrameLayout != null) {
                                resId = R.id.textDesc;
                                AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, resId);
                                if (appCompatTextView != null) {
                                    resId = R.id.textTitle;
                                    AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, resId);
                                    if (appCompatTextView2 != null) {
                                        resId = R.id.topGuideline;
                                        Guideline guideline = ViewBindings.findChildViewById(view, resId);
                                        if (guideline != null) {
                                            // The root cast runs last, after all ten children are
                                            // found; a root of another type throws
                                            // ClassCastException here.
                                            return new ItemIcmReadEpaperBinding((ConstraintLayout) view, roundedClipView, appCompatButton, linearLayout, dividerView, appCompatImageView, roundedConstraintLayout, shimmerFrameLayout, appCompatTextView, appCompatTextView2, guideline);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // resId holds the id of the failed lookup, and getResourceName renders it as a full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
    }

    public static ItemIcmReadEpaperBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates using the parent for layout params but without attaching, so bind always
        // receives the item root rather than the parent.
        View root = layoutInflater.inflate(R.layout.item_icm_read_epaper, viewGroup, false);
        if (attachToParent) {
            // With attachToParent true and a null viewGroup, this call fails after the layout has
            // already been inflated.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
