/*
 * Binds a layout whose ConstraintLayout root has one required text child and exposes both as
 * fields. bind checks for that child and, if it is absent, throws with the child's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ContactUsBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvHubungiKami;

    public ContactUsBinding2(@NonNull ConstraintLayout rootView,
                              @NonNull TextView tvHubungiKami) {
        this.rootView = rootView;
        this.tvHubungiKami = tvHubungiKami;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactUsBinding2 bind(@NonNull View rootView) {
        // A missing required child is reported by its resource name.
        int id;
        // With a single lookup the block has only one exit to the throw, so id can only hold
        // R.id.tv_hubungi_kami when the throw is reached.
        missingId: {
            id = R.id.tv_hubungi_kami;
            TextView tvHubungiKami = ViewBindings.findChildViewById(rootView, id);
            if (tvHubungiKami == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type makes this cast throw
            // ClassCastException.
            return new ContactUsBinding2((ConstraintLayout) rootView, tvHubungiKami);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
