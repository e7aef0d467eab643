/*
 * Supplies ViewModel creation extras: the producer's result when a producer is given, otherwise
 * the activity's default creation extras.
 */
package id.kompas.app.refactor.presentation.view.auth.otpverification

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
