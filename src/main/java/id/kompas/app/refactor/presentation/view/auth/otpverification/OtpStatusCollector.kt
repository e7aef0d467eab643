/*
 * Collects lists of strings and copies the first three items into the activity as the email,
 * mobile and token arguments, in that order. A list with fewer than three items throws
 * IndexOutOfBoundsException.
 */
package id.kompas.app.refactor.presentation.view.auth.otpverification

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import id.kompas.app.view.ui.otpverification.OtpActivity

class OtpStatusCollector<T : List<String>>(private val activity: OtpActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        handleUserStatus(value)
    }

    private suspend fun handleUserStatus(status: List<String>) {
        activity.emailArgument = status[0]
        activity.mobileArgument = status[1]
        activity.tokenArgument = status[2]
        Logger.d("status_user: received")
    }
}
