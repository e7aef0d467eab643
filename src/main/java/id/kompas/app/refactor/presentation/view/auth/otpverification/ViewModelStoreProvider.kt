/*
 * Returns the activity's ViewModelStore, read at the moment of each call rather than when this
 * object is built.
 */
package id.kompas.app.refactor.presentation.view.auth.otpverification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
