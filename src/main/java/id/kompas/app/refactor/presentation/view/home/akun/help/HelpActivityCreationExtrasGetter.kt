package id.kompas.app.refactor.presentation.view.home.akun.help

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class HelpActivityCreationExtrasGetter(
    private val creationExtras: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val callback = creationExtras
        // The callback is invoked once; its result wins over the activity's defaults
        val extras: CreationExtras? = callback?.invoke()
        // Uses the activity's default extras when no callback is given or the callback returns
        // null.
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
