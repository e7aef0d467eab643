package app.di.builders;

import androidx.lifecycle.SavedStateHandle;

import components.ViewModelComponent;
import entrypoint.ViewModelLifecycle;

/**
 * Builder for a ViewModelComponent; supply the saved state handle and the lifecycle before build.
 */
public interface ViewModelComponentBuilder {

    ViewModelComponentBuilder withSavedStateHandle(SavedStateHandle savedStateHandle);

    ViewModelComponentBuilder withLifecycle(ViewModelLifecycle lifecycle);

    ViewModelComponent build();
}
