/*
 * Abstract, memberless type joining Hilt's singleton component and its context-fix and
 * activity-retained builder entry points with ApplicationInjector, the contract whose injectApp
 * KompasApplication calls on its generated component.
 */
package app.di;

import dagger.hilt.components.SingletonComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

public abstract class FragmentComponent
        implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        SingletonComponent, ApplicationInjector {
}
