package livereport

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by a news tab host and the lists inside it: a list asks the host to reload its live
 * report strip and hands on the reader's current authorization header for that request.
 */
class LiveReportViewModel : ViewModel() {
    val refresh = MutableLiveData<Boolean>()
    val authHeader = MutableLiveData<String>()

    fun setRefresh(value: Boolean) {
        refresh.value = value
    }

    fun setAuthHeader(value: String) {
        authHeader.value = value
    }
}
