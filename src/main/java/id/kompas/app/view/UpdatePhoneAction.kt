/*
 * When invoked, asks the profile view model for a phone update, sending the activity's phone and
 * email values as read at call time.
 */
package id.kompas.app.view

import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest

class UpdatePhoneAction(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        updatePhone()
    }

    fun updatePhone() {
        activity.profileViewModel.requestPhoneUpdate(
            UpdatePhoneRequest(activity.userPhone, activity.userEmail)
        )
    }
}
