/*
 * Hands out the activity's own ViewModelStore on each call, scoping ViewModels to it.
 */
package id.kompas.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
