/*
 * Turns any RxJava error into a fixed retry toast shown through the activity, ignoring the
 * throwable's type and message.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import app.paywall2.ToastUtils
import io.reactivex.functions.Consumer
import app.paywall2.ToastUtils.showToastAtPosition

class ErrorConsumer(private val activity: CustomActivityPspdfkit) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        activity.showToastAtPosition("Maaf terjadi kesalahan, mohon coba lagi", 0, 160)
    }
}
