/*
 * Hands out the activity's default ViewModel factory by reading defaultViewModelProviderFactory at
 * call time, not at construction.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProviderGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
