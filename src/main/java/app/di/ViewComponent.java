package app.di;

import rn.b_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Declares no members. A concrete subclass must implement every listed interface.
 */
public abstract class ViewComponent
        implements b_2, ActivityComponentManager.a_3, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.d_2, dagger.hilt.internal.GeneratedComponent {
}
