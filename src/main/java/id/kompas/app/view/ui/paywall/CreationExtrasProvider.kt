/*
 * Supplies view model creation extras, preferring a caller-supplied producer and falling back to
 * the activity's defaults.
 */
package id.kompas.app.view.ui.paywall

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducerResult = extrasProducer?.invoke()
        // A null producer and a producer that returns null both fall through to the default
        // extras.
        if (extrasProducerResult != null) {
            return extrasProducerResult
        }
        return this.activity.defaultViewModelCreationExtras
    }
}
