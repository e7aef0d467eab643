/*
 * Hands back the activity's view model store, read fresh on each invocation.
 */
package id.kompas.app.view.ui.paywall

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.activity.viewModelStore
    }
}
