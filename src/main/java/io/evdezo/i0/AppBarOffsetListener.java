package io.evdezo.i0;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Listener which is fired whenever the offset of an {@link AppBarLayout} changes.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final LayoutRefresher owner;

    public AppBarOffsetListener(LayoutRefresher owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Every offset change, however small, triggers a refresh; the offset value itself is
        // unused.
        owner.refresh("AppBarLayout scrolled");
    }
}
