/*
 * Loads the account screen's data: the signed-in reader's name and membership status, fetched from
 * the network with stored values as fallback. It also copies the referrer, user agent and dev data
 * into AppState. getAccountInformation runs the user detail and subscription requests in parallel
 * under one access token. It folds whatever each returns into a MembershipInfo and a
 * SubscriptionCheckEntities, then posts both to userInfo. getAccountInformationLocal posts the
 * same map from stored data alone, isLoading brackets each load, and HTTP failures are reported
 * separately through subscriptionListState.
 */
package id.kompas.app.refactor.presentation.view.home.akun.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepositoryImpl
import app.datastore.DataStoreRepository
import logging.Logger
import membership.MembershipInfo
import app.result.ApiResult
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.subscription2.SubscriptionCheckUseCase
import authtoken.GetAccessTokenPrefUseCase
import usecase2.GetDevDataUseCase
import id.kompas.app.refactor.data.remote.dto.dev.DevResponse
import id.kompas.app.service.model.akun.UserDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.HttpException
import token.TokenFormatter
import java.io.IOException
import usecase.GetUserInfoSubscriptionErrorUseCase

class AccountViewModel(
    private val getDevDataUseCase: GetDevDataUseCase,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val getSubscriptionCheckUsecase: SubscriptionCheckUseCase,
    private val getUserInfoSubscriptionErrorUseCase: GetUserInfoSubscriptionErrorUseCase,
    private val signInRepository: AuthRepositoryImpl,
    private val datastoreRepository: DataStoreRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private var _devDataLiveData = MutableLiveData<DevResponse>()

    /**
     * Construction starts setUserData and getDevData. _devDataLiveData sits above this block
     * because Kotlin runs initializers in declaration order, so the properties declared below are
     * not yet assigned when this block runs.
     */
    init {
        setUserData()
        getDevData()
    }

    /**
     * Both load methods post a map with exactly the keys "membership_status" and "user_name". Each
     * value is wrapped in ApiSuccess, even when the requests failed and defaults were used.
     */
    private var _userInfo = MutableLiveData<Map<String, ApiResult<Any>>>()
    val userInfo: LiveData<Map<String, ApiResult<Any>>> get() = _userInfo

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Receives ApiFailed with the HTTP code and message when either remote call in
     * getAccountInformation throws HttpException; IOExceptions are only logged and never reach
     * this.
     */
    private var _subscriptionListState = MutableLiveData<ApiResult<Unit>>()
    val subscriptionListState: LiveData<ApiResult<Unit>> get() = _subscriptionListState

    fun getAccountInformation() {
        // Refreshes the referrer and user agent in AppState in a separate coroutine, so it is not
        // ordered with the requests below.
        setUserData()
        viewModelScope.launch(dispatcher) {
            // supervisorScope keeps one failing async from cancelling its sibling before awaitAll
            // collects them.
            supervisorScope {
                getAccessTokenPrefUseCase.accessTokenCheck { it ->
                    val authToken = TokenFormatter.format(it)
                    // These defaults survive when no result supplies a value, for example when
                    // both calls return Unit after an HttpException.
                    var membershipStatus = SubscriptionCheckEntities()
                    var membershipInfo = MembershipInfo()
                    _isLoading.postValue(true)

                    // Yields the repository result, Unit after an HttpException, or the stored
                    // user info after an IOException; the loop below tells these apart by type.
                    val userDetailResult = async<Any> {
                        try {
                            signInRepository.getUserDetail(authToken)
                        } catch (err: HttpException) {
                            // The stored value read here is discarded; this branch only posts the
                            // failure and returns Unit, which the loop ignores.
                            val userDataFlow = datastoreRepository.userInfoFlow()
                            userDataFlow.first()
                            _subscriptionListState.postValue(
                                ApiResult.ApiFailed(
                                    err.code(),
                                    err.message(),
                                    err
                                )
                            )
                            return@async Unit
                        } catch (err: IOException) {
                            Logger.printStatement("Error: $err")
                            // Falls back to the locally stored user info
                            val userDataFlow = datastoreRepository.userInfoFlow()
                            userDataFlow.first()
                        }
                    }

                    // Yields the use case result, Unit after an HttpException, or the fallback
                    // entity after an IOException. That fallback becomes a default
                    // SubscriptionCheckEntities when the fallback use case returns null.
                    val subscriptionCheckResult = async<Any> {
                        try {
                            getSubscriptionCheckUsecase.invoke(authToken)
                        } catch (err: HttpException) {
                            // The fallback result is discarded here; only the IOException branch
                            // returns it.
                            getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                            _subscriptionListState.postValue(
                                ApiResult.ApiFailed(
                                    err.code(),
                                    err.message(),
                                    err
                                )
                            )
                            return@async Unit
                        } catch (err: IOException) {
                            Logger.printStatement("Error: $err")
                            getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()
                        }
                    }

                    // Waits for both results; an exception of any other type thrown inside either
                    // block is rethrown here.
                    val results = awaitAll(userDetailResult, subscriptionCheckResult)

                    for (result in results) {
                        when (result) {
                            is ApiResult.ApiSuccess<*> -> {
                                // An ApiSuccess whose value is not a UserDetail leaves
                                // membershipInfo unchanged.
                                val membership = result.value
                                if (membership is UserDetail) {
                                    membershipInfo = MembershipInfo(
                                        firstName = membership.data?.firstName,
                                        lastName = membership.data?.lastName
                                    )
                                    // Stores the fetched names, with null names written as empty
                                    // strings.
                                    datastoreRepository.saveUserInfo(
                                        membershipInfo.firstName.orEmpty(),
                                        membershipInfo.lastName.orEmpty()
                                    )
                                }
                            }

                            is SubscriptionCheckEntities -> {
                               membershipStatus = result
                            }

                            is List<*> -> {
                                // Lists holding anything other than strings are skipped
                                val userInfo = if (result.all { it is String }) result else continue
                                // Example: a stored ["Ana", "Sari"] gives firstName "Ana" and
                                // lastName "Sari"; ["Ana"] gives lastName ""; an empty list gives
                                // both names empty.
                                membershipInfo  = MembershipInfo(
                                    firstName = userInfo.getOrNull(0)?.toString() ?: "",
                                    lastName = userInfo.getOrNull(1)?.toString() ?: ""
                                )
                            }

                            else -> Unit
                        }
                    }

                    // Cleared before userInfo is posted, whereas getAccountInformationLocal clears
                    // it after posting.
                    _isLoading.postValue(false)
                    _userInfo.postValue(
                        mapOf(
                            "membership_status" to ApiResult.ApiSuccess(membershipStatus),
                            "user_name" to ApiResult.ApiSuccess(membershipInfo)
                        )
                    )
                }
            }
        }
    }

    fun getAccountInformationLocal() {
        viewModelScope.launch(dispatcher) {
            supervisorScope {
                var membershipInfo = MembershipInfo()
                _isLoading.postValue(true)
                // Only a non-empty List is used; any other stored value leaves MembershipInfo at
                // its defaults.
                val userDataFlow = datastoreRepository.userInfoFlow().first()
                if (userDataFlow != null && (userDataFlow as? List<*>)?.isNotEmpty() == true) {
                    // Example: a stored ["Ana"] gives firstName "Ana" and lastName "".
                    membershipInfo  = MembershipInfo(
                        firstName = (userDataFlow as? List<*>)?.getOrNull(0) as String? ?: "",
                        lastName = (userDataFlow as? List<*>)?.getOrNull(1) as String? ?: ""
                    )
                }
                // Same fallback as the remote IOException path, with a default entity when the use
                // case returns null.
                val membershipStatus = getUserInfoSubscriptionErrorUseCase.invoke() ?: SubscriptionCheckEntities()

                _userInfo.postValue(
                    mapOf(
                        "membership_status" to ApiResult.ApiSuccess(membershipStatus),
                        "user_name" to ApiResult.ApiSuccess(membershipInfo)
                    )
                )
                _isLoading.postValue(false)
            }
        }
    }

    private fun getDevData() {
        viewModelScope.launch(dispatcher) {
            // The dev data is both published to AppState and posted to the private
            // _devDataLiveData.
            val dev = getDevDataUseCase.invoke()
            AppState.setDevResponse(dev)
            _devDataLiveData.postValue(dev)
        }
    }

    private fun setUserData() {
        // Each flow is read once with first(), so later changes to the stored referrer or user
        // agent only reach AppState when this runs again, as it does at the start of
        // getAccountInformation.
        viewModelScope.launch(dispatcher) {
            val referrerFlow = datastoreRepository.referrerFlow()
            AppState.setReferrer(referrerFlow.first())

            val userAgentFlow = datastoreRepository.userAgentFlow()
            AppState.setUserAgent(userAgentFlow.first())

            Logger.printStatement("UserData::email: ${AppState.previousReferrer}")
            Logger.printStatement("UserData::guid: ${AppState.userAgent}")
        }
    }

    /** Whether a reader is signed in on this device. */
    val accountState: LiveData<Boolean> = datastoreRepository.getIsLoggedInFlow().asLiveData()
}
