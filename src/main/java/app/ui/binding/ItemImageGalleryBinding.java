/*
 * Gives typed access to a gallery item's views under a LinearLayout root: a WrapViewPager2 inside
 * a RoundedClipView, a TabLayout in a FrameLayout, three text views, and a LinearLayout row with
 * an image view. inflate creates the layout and hands it to bind. bind looks up every child in a
 * fixed order and either returns a filled binding or throws, naming the first view it could not
 * find. The constructor only stores references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.RoundedClipView;
import id.kompas.app.refactor.presentation.view.component.custom.WrapViewPager2;

public final class ItemImageGalleryBinding implements ViewBinding {
    /**
     * Same object that was passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout root;

    public final AppCompatImageView iconZoom;

    public final RoundedClipView imageContainer;

    public final WrapViewPager2 pager;

    public final FrameLayout tabContainer;

    public final TabLayout tabIndicator;

    public final AppCompatTextView textCaption;

    public final AppCompatTextView textPhotograph;

    public final AppCompatTextView textZoom;

    public final LinearLayout zoom;

    public ItemImageGalleryBinding(LinearLayout root, AppCompatImageView iconZoom,
            RoundedClipView imageContainer, WrapViewPager2 pager, FrameLayout tabContainer,
            TabLayout tabIndicator, AppCompatTextView textCaption, AppCompatTextView textPhotograph,
            AppCompatTextView textZoom, LinearLayout zoom) {
        this.root=root;
        this.iconZoom=iconZoom;
        this.imageContainer=imageContainer;
        this.pager=pager;
        this.tabContainer=tabContainer;
        this.tabIndicator=tabIndicator;
        this.textCaption=textCaption;
        this.textPhotograph=textPhotograph;
        this.textZoom=textZoom;
        this.zoom=zoom;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemImageGalleryBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each step overwrites id before searching, so on the jump out of this block id holds
        // exactly the id that failed. For example, if pager is missing, id is R.id.pager and the
        // tab, text and zoom lookups after it are skipped.
        missingId: {
            id = R.id.icon_zoom;
            AppCompatImageView iconZoom = ViewBindings.findChildViewById(rootView, id);
            if (iconZoom == null) {
                break missingId;
            }

            id = R.id.imageContainer;
            RoundedClipView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.pager;
            WrapViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tab_container;
            FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tab_indicator;
            TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.text_caption;
            AppCompatTextView textCaption = ViewBindings.findChildViewById(rootView, id);
            if (textCaption == null) {
                break missingId;
            }

            id = R.id.text_photograph;
            AppCompatTextView textPhotograph = ViewBindings.findChildViewById(rootView, id);
            if (textPhotograph == null) {
                break missingId;
            }

            id = R.id.text_zoom;
            AppCompatTextView textZoom = ViewBindings.findChildViewById(rootView, id);
            if (textZoom == null) {
                break missingId;
            }

            id = R.id.zoom;
            LinearLayout zoom = ViewBindings.findChildViewById(rootView, id);
            if (zoom == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, even though
            // all nine children were found.
            return new ItemImageGalleryBinding((LinearLayout) rootView, iconZoom, imageContainer, pager, tabContainer,
                    tabIndicator, textCaption, textPhotograph, textZoom, zoom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true the view is added to parent by hand, so parent must then be
     * non-null or addView throws NullPointerException.
     */
    public static ItemImageGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is deferred so the returned view is the layout's own root. With true, inflate
        // would return parent, and bind would then cast the wrong view.
        View root = inflater.inflate(R.layout.item_icm_image_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after any addView, so a missing child throws only after the view has already
        // been attached to parent.
        return bind(root);
    }
}
