package id.kompas.app.view

class VerificationClickTracker(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        trackVerificationClick()
    }

    fun trackVerificationClick() {
        // Records under the key "click-verification"; the value passed is always empty.
        activity._viewModelDataStore.setDateValue("click-verification", "")
    }
}
