/*
 * Resizes the owner controller's view on each animation frame, adding the animated float to the
 * recorded start width and height.
 */
package io.evdezo.i0;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class Unit implements ValueAnimator.AnimatorUpdateListener {

    public final ViewAnimationController owner;

    public Unit(ViewAnimationController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();

        ViewGroup.LayoutParams widthParams = owner.view.getLayoutParams();
        // Both sides get the same offset, truncated toward zero: a start of 100 by 50 with value
        // 10.7 gives 110 by 60.
        widthParams.width = (int) (owner.startWidth + animatedValue);
        ViewGroup.LayoutParams heightParams = owner.view.getLayoutParams();
        heightParams.height = (int) (owner.startHeight + animatedValue);
        owner.view.invalidate();
        owner.view.requestLayout();
    }
}
