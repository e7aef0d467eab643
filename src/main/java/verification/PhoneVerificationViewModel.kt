package verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.result.SingleEvent

/**
 * Carries a phone-verification link opened in the app to the dashboard, once.
 */
class PhoneVerificationViewModel : ViewModel() {

    private val verificationEvent = MutableLiveData<SingleEvent<String>>()

    fun getVerificationEvent(): LiveData<SingleEvent<String>> = verificationEvent

    fun verifyApn(url: String) {
        verificationEvent.value = SingleEvent(url)
    }
}
