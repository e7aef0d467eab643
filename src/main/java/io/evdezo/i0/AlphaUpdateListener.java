/*
 * Applies each animated float from a ValueAnimator as the alpha of the owner controller's view,
 * then invalidates and requests layout so the change is redrawn.
 */
package io.evdezo.i0;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ViewAnimationController owner;

    public AlphaUpdateListener(ViewAnimationController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();

        owner.view.setAlpha(animatedValue);
        owner.view.invalidate();
        owner.view.requestLayout();
    }
}
