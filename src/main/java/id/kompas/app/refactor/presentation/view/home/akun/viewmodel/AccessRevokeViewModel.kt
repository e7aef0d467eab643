/*
 * Wipes the stored session when access is revoked: one coroutine on the injected dispatcher clears
 * the tokens, user info and membership from DataStoreRepository, then records a revoke status.
 */
package id.kompas.app.refactor.presentation.view.home.akun.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datastore.DataStoreRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class AccessRevokeViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val dataStoreRepository: DataStoreRepository
) : ViewModel() {

    fun revokeData() {
        viewModelScope.launch(dispatcher) {
            dataStoreRepository.clearAccessToken()
            dataStoreRepository.clearRefreshToken()
            dataStoreRepository.clearUserInfo()
            dataStoreRepository.clearPurchaseToken()
            dataStoreRepository.clearMembership()
            // Written last in the same coroutine, after the five clear calls have run in order.
            dataStoreRepository.setRevokeStatus(1);
        }
    }
}
