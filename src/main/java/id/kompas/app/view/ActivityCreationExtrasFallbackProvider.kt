/*
 * Supplies ViewModel creation extras: the caller's producer is used when one is given, and the
 * activity's default extras otherwise.
 */
package id.kompas.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasFallbackProvider(
    private val creationExtras: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return creationExtras?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
