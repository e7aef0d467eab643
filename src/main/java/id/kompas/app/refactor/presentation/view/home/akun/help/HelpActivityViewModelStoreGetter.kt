/*
 * Returns the given activity's ViewModelStore on each invoke, so ViewModels created through it are
 * scoped to that activity.
 */
package id.kompas.app.refactor.presentation.view.home.akun.help

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class HelpActivityViewModelStoreGetter(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
