/*
 * When invoked, records a verification click by passing click-verification as the first argument
 * to the data store view model's setVerifiedStatus.
 */
package id.kompas.app.view

import id.kompas.app.refactor.presentation.view.BaseActivity

class VerificationClickTracker(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        trackVerificationClick()
    }

    fun trackVerificationClick() {
        activity.dataStoreViewModel.setVerifiedStatus("click-verification", "")
    }
}
