/*
 * Back-stack listener bound to one BaseActivity: every back-stack change on the FragmentManager it
 * is registered with makes BaseActivity's companion resync navigation state for that activity.
 */
package app.di;

import androidx.fragment.app.FragmentManager;

import id.kompas.app.refactor.presentation.view.BaseActivity;

public final class ActivityFragmentCallbacks implements FragmentManager.OnBackStackChangedListener {

    public final BaseActivity activity;

    public ActivityFragmentCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        BaseActivity.Companion.syncNavigationStateFor(activity);
    }
}
