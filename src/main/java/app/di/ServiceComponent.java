package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.internal.GeneratedComponent;

/**
 * No members. dagger.hilt.internal.GeneratedComponent here is the same type that the other components name in full.
 */
public abstract class ServiceComponent
        implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
