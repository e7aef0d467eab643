/*
 * Supplies ViewModel creation extras: the supplied producer is called when it is non-null, and the
 * activity's default creation extras otherwise.
 */
package id.kompas.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasFallbackProvider3(
    private val creationExtras: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return creationExtras?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
