/*
 * Wraps a layout whose ConstraintLayout root holds one button, so callers reach the button through
 * a field instead of repeated lookups. bind builds the wrapper from an already inflated view and
 * throws at once when the button cannot be found.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class GoToButtonBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatButton btGoTo;

    public GoToButtonBinding(ConstraintLayout root, AppCompatButton btGoTo) {
        this.root=root;
        this.btGoTo=btGoTo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static GoToButtonBinding bind(View rootView) {
        int id;
        // The labelled block lets a failed lookup jump straight to the error path below, while a
        // successful lookup returns from inside it.
        missingId: {
            id = R.id.bt_goTo;
            AppCompatButton btGoTo = ViewBindings.findChildViewById(rootView, id);
            if (btGoTo == null) {
                break missingId;
            }

            return new GoToButtonBinding((ConstraintLayout) rootView, btGoTo);
        }
        // getResourceName turns the numeric id into a "package:type/entry" string, so the message
        // ends in ":id/bt_goTo".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
