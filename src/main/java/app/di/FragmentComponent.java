package app.di;

import entrypoint.SingletonEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Also implements ApplicationInjector, so an instance accepts injectApp calls for KompasApp.
 */
public abstract class FragmentComponent
        implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        SingletonEntryPoint, ApplicationInjector {
}
