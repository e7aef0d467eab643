/*
 * Supplies the given activity's default ViewModel factory as a no-argument function, reading it
 * from the activity on each invoke rather than storing it.
 */
package id.kompas.app.refactor.presentation.view.home.akun.help

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class HelpActivityViewModelFactoryGetter(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
