/*
 * Supplies CreationExtras for view model creation, preferring what the optional producer returns.
 */
package id.kompas.app.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras when the producer is null or returns null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
