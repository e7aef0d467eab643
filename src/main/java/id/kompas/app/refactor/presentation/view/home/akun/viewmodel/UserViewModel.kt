/*
 * Holds account-screen state in private MutableLiveData fields of ApiResult, of which only
 * userDetail is exposed, as read-only LiveData through getUserDetailData.
 */
package id.kompas.app.refactor.presentation.view.home.akun.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AuthRepositoryImpl
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.service.model.akun.UserDetail
import kotlinx.coroutines.CoroutineDispatcher
import app.network.main.ApiNetworkHolder
import app.result.ApiResult

class UserViewModel(
    private val userRepository: ApiNetworkHolder,
    private val signInRepository: AuthRepositoryImpl,
    private val io: CoroutineDispatcher
) : ViewModel() {

    private val membershipResult = MutableLiveData<ApiResult<MembershipUserDTO>>()
    private val userDetail = MutableLiveData<ApiResult<UserDetail>>()
    private val membershipStatus = MutableLiveData<ApiResult<MembershipUserDTO>>()

    /**
     * Returns the mutable field typed as LiveData, so observers cannot set values through this
     * getter; they see whatever ApiResult is set on userDetail.
     */
    fun getUserDetailData(): LiveData<ApiResult<UserDetail>> {
        return userDetail
    }
}
