/*
 * Builds a Hilt ViewModelComponent; supply the SavedStateHandle and the ViewModelLifecycle through
 * the chaining setters before calling build.
 */
package app.di.builders;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.ViewModelLifecycle;

public interface ViewModelComponentBuilder {

    ViewModelComponentBuilder withSavedStateHandle(SavedStateHandle savedStateHandle);

    ViewModelComponentBuilder withLifecycle(ViewModelLifecycle lifecycle);

    ViewModelComponent build();
}
