// Stand-in for the nudges SDK's anchor view for a Compose element (not served by any registry here): an empty
// view placed at the element's bounds.
package io.evdezo.compose2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ComposeElementView extends View {
    public ComposeElementView(Context context) {
        super(context);
    }

    public void updateBounds(float left, float top, int width, int height) {
        setX(left);
        setY(top);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
