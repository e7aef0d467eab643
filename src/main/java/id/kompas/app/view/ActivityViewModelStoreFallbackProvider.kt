/*
 * Hands out the activity's own ViewModelStore on each call, so ViewModels are scoped to it.
 */
package id.kompas.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreFallbackProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
