/*
 * Failure callback that shows one fixed error message on the activity through ToastHelper.show;
 * the throwable, which may be null, is never read.
 */
package id.kompas.app.view.ui.epaper

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import oq.ToastHelper

class ErrorToastHandler(
    private val activity: CustomActivityPspdfkit
) : Lambda(1), Function1<Throwable?, Unit> {

    override fun invoke(throwable: Throwable?) {
        ToastHelper.show(
            activity,
            "Maaf terjadi kesalahan, mohon coba lagi",
            0,
            160
        )
    }
}
