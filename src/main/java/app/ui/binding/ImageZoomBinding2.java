/*
 * Holds typed references to an image view layout: a thumbnail, two more image views, a
 * LinearLayout and three text views, all under a ConstraintLayout root. bind takes an inflated
 * view and looks up each required child in a fixed order. It stops at the first one absent and
 * otherwise passes every view to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class ImageZoomBinding2 implements ViewBinding {
    /**
     * getRoot returns this; bind fills it with the very view it was given, cast to
     * ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final AppCompatImageView ivThumbnail;

    public final AppCompatImageView llIconExpand;

    public final AppCompatImageView llIconZoom;

    public final LinearLayout llImageZoom;

    public final TextView tvCaption;

    public final TextView tvCredit;

    public final TextView tvZoomTxt;

    public ImageZoomBinding2(ConstraintLayout root, AppCompatImageView ivThumbnail,
            AppCompatImageView llIconExpand, AppCompatImageView llIconZoom, LinearLayout llImageZoom,
            TextView tvCaption, TextView tvCredit, TextView tvZoomTxt) {
        this.root=root;
        this.ivThumbnail=ivThumbnail;
        this.llIconExpand=llIconExpand;
        this.llIconZoom=llIconZoom;
        this.llImageZoom=llImageZoom;
        this.tvCaption=tvCaption;
        this.tvCredit=tvCredit;
        this.tvZoomTxt=tvZoomTxt;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ImageZoomBinding2 bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups run in the order written, so when several views are absent only the first in
        // this sequence is reported. For example, if both ll_icon_expand and tv_credit are
        // missing, the message names ll_icon_expand and tv_credit is never searched.
        missingId: {
            id = R.id.iv_thumbnail;
            AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (ivThumbnail == null) {
                break missingId;
            }

            id = R.id.ll_icon_expand;
            AppCompatImageView llIconExpand = ViewBindings.findChildViewById(rootView, id);
            if (llIconExpand == null) {
                break missingId;
            }

            id = R.id.ll_icon_zoom;
            AppCompatImageView llIconZoom = ViewBindings.findChildViewById(rootView, id);
            if (llIconZoom == null) {
                break missingId;
            }

            id = R.id.ll_image_zoom;
            LinearLayout llImageZoom = ViewBindings.findChildViewById(rootView, id);
            if (llImageZoom == null) {
                break missingId;
            }

            id = R.id.tv_caption;
            TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvCaption == null) {
                break missingId;
            }

            id = R.id.tv_credit;
            TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
            if (tvCredit == null) {
                break missingId;
            }

            id = R.id.tv_zoom_txt;
            TextView tvZoomTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvZoomTxt == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type raises
            // ClassCastException here, after every child has been found.
            return new ImageZoomBinding2((ConstraintLayout) rootView, ivThumbnail, llIconExpand, llIconZoom,
                    llImageZoom, tvCaption, tvCredit, tvZoomTxt);
        }
        // getResourceName turns the failing id into a "package:type/entry" string, so a missing
        // caption gives a message ending in ":id/tv_caption".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
