/*
 * Zero-argument function that returns the activity's ViewModelStore when it is invoked, so the
 * lookup waits until a caller needs the store.
 */
package id.kompas.app.view.ui.epaper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreGetter(
        private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
