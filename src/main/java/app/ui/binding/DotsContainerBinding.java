/*
 * Wraps a ConstraintLayout whose child with id dots_container is a LinearLayout, found once by
 * bind and kept alongside the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DotsContainerBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LinearLayout dotsContainer;

    public DotsContainerBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.dotsContainer = linearLayout;
    }

    /**
     * With a single lookup, the id is used directly instead of being tracked in a variable. The
     * root cast runs only if the child is found; a missing child throws an exception naming
     * dots_container.
     */
    public static DotsContainerBinding bind(View view) {
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.dots_container);
        if (linearLayout != null) {
            return new DotsContainerBinding((ConstraintLayout) view, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.dots_container)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
