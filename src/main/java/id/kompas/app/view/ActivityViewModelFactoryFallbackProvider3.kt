/*
 * Returns the activity's default ViewModel factory, read from the activity on every call.
 */
package id.kompas.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryFallbackProvider3(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
