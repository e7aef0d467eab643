/*
 * Wraps a layout that is a single TextView, exposing that one view as both root and text. bind
 * does no child lookup: it only checks for null and casts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
    public final TextView root;

    public final TextView text;

    public SingleTextBinding(TextView root, TextView text) {
        this.root=root;
        this.text=text;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static SingleTextBinding bind(View rootView) {
        if (rootView != null) {
            // A root that is not a TextView fails here with ClassCastException.
            TextView text = (TextView) rootView;
            return new SingleTextBinding(text, text);
        } else {
            throw new NullPointerException("rootView");
        }
    }
}
