/*
 * Zero-argument function that returns the activity's default ViewModelProvider.Factory, reading it
 * each time it is invoked rather than capturing it at construction.
 */
package id.kompas.app.view.ui.epaper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryGetter(
        private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
