/*
 * Returns the activity's default ViewModel factory, read each time it is invoked, wherever a
 * function producing a factory is needed.
 */
package id.kompas.app.refactor.presentation.view.auth.otpverification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
