/*
 * Returns the activity's defaultViewModelProviderFactory on every call, so the factory is looked
 * up only when invoked.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
