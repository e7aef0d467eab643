/*
 * Clears the stored user session from the data store on the injected dispatcher. It then records a
 * revoke status of 1.
 */
package id.kompas.app.viewmodel.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.datastore.DataStoreRepository

class AccessRevokeViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val dataStoreRepository: DataStoreRepository
) : ViewModel() {



    fun revokeAccess() {
        viewModelScope.launch(dispatcher) {
            dataStoreRepository.clearUserInfo()
            dataStoreRepository.clearMembership()
            dataStoreRepository.clearPurchaseToken()
            dataStoreRepository.clearRefreshToken()
            dataStoreRepository.clearAccessToken()
            // Written last in the same coroutine, so the status is stored only after every clear
            // call has returned.
            dataStoreRepository.setRevokeStatus(1)
        }
    }
}
