/*
 * Supplies the activity's default ViewModelProvider.Factory, reading the property each time it is
 * invoked rather than when constructed.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryFetcher(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
