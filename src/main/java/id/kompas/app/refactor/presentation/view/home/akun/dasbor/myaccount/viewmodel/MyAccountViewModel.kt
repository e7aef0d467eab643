/*
 * Exposes a signed-in user's profile, the country and province lists, and two profile edits as
 * LiveData streams for an account screen. Each public call starts a coroutine in viewModelScope on
 * the injected dispatcher. That coroutine posts ApiLoading(true), then the outcome, to its own
 * private MutableLiveData. HttpException becomes ApiFailed and IOException becomes
 * ApiNetworkFailed. Creating the instance already starts the user-detail fetch, so observers of
 * userDetail may get a value without calling anything.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor.myaccount.viewmodel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.result.ApiResult

import app.auth.AuthRepositoryImpl

import app.profile.ProfileRemoteSource
import app.profile.EditProfileParams
import app.profile.toRequestBody

import authtoken.GetAccessTokenPrefUseCase

import id.kompas.app.service.model.akun.Countries
import id.kompas.app.service.model.akun.Provinces
import id.kompas.app.service.model.akun.UserDetail

import logging.Logger

import java.io.IOException

import domicile.DomicileRepository

import retrofit2.HttpException

/**
 * The dispatcher is a constructor parameter, so the five launch calls can be run on a test
 * dispatcher instead of a background pool.
 */
class MyAccountViewModel constructor(
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val signInRepository: AuthRepositoryImpl,
    private val domicileRepository: DomicileRepository,
    private val editProfileRepository: ProfileRemoteSource,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Each private mutable holder has one read-only public getter below, so only this class can
     * post to it.
     */
    private val _userDetail = MutableLiveData<ApiResult<UserDetail>>()

    private val _countries = MutableLiveData<ApiResult<Countries>>()

    private val _provinces = MutableLiveData<ApiResult<Provinces>>()

    /**
     * Gender and domicile updates post to separate streams, so one update's loading or error state
     * never shows on the other's observer.
     */
    private val _genderState = MutableLiveData<ApiResult<Any>>()

    private val _domicileState = MutableLiveData<ApiResult<Any>>()

    /**
     * Runs during construction, before any observer is attached; LiveData keeps the last posted
     * value, so a later observer still receives it.
     */
    init {
        getUserDetail()
    }

    val userDetail: LiveData<ApiResult<UserDetail>>
        get() = _userDetail
    val countries: LiveData<ApiResult<Countries>>
        get() = _countries
    val provinces: LiveData<ApiResult<Provinces>>
        get() = _provinces
    val genderState: LiveData<ApiResult<Any>>
        get() = _genderState
    val domicileState: LiveData<ApiResult<Any>>
        get() = _domicileState

    /**
     * The only step that can see the loading flag is the suspending token read. After that,
     * postValue replaces any value the main thread has not yet delivered. A fast response can
     * therefore reach observers without the ApiLoading state ever appearing.
     */
    fun getCountryList() {
        viewModelScope.launch(dispatcher) {
            try {
                val accesToken = accessTokenPrefUseCase()
                _countries.postValue(ApiResult.ApiLoading(true))
                // The repository already returns an ApiResult, so its value is posted unchanged
                // and success or server error is decided there.
                var response = domicileRepository.getCountries("Bearer $accesToken")
                _countries.postValue(response)
            } catch (httpExc: HttpException) {
                _countries.postValue(
                    ApiResult.ApiFailed(
                        httpExc.code(),
                        httpExc.message(),
                        httpExc
                    )
                )
                Logger.Log2.log("disini error HttpException")
            } catch (iOExc: IOException) {
                _countries.postValue(
                    ApiResult.ApiNetworkFailed(
                        iOExc.message,
                        iOExc
                    )
                )
                Logger.Log2.log("disini error IOException")
            }
        }
    }

    /**
     * The countryId is sent to the repository exactly as the caller gives it. The province list
     * therefore depends on which country id the screen supplies.
     */
    fun getProvinceList(countryId: String) {
        viewModelScope.launch(dispatcher) {
            try {
                val accesToken = accessTokenPrefUseCase()
                _provinces.postValue(ApiResult.ApiLoading(true))
                var response = domicileRepository.getProvinces(
                    "Bearer $accesToken",
                    countryId
                )
                _provinces.postValue(response)
            } catch (httpExc: HttpException) {
                _provinces.postValue(
                    ApiResult.ApiFailed(
                        httpExc.code(),
                        httpExc.message(),
                        httpExc
                    )
                )
                Logger.Log2.log("disini error HttpException")
            } catch (iOExc: IOException) {
                _provinces.postValue(
                    ApiResult.ApiNetworkFailed(
                        iOExc.message,
                        iOExc
                    )
                )
                Logger.Log2.log("disini error IOException")
            }
        }
    }

    /**
     * Marked internal so code inside the module can refresh the profile again, for example after
     * an update succeeds, using the same stream as the init call.
     */
    internal fun getUserDetail() {
        Logger.Log2.log("Get user detail: #MyAccount")
        viewModelScope.launch(dispatcher) {
            try {
                // Loading is posted before the token read here, whereas the list fetches read the
                // token first.
                _userDetail.postValue(ApiResult.ApiLoading(true))
                val accesToken = accessTokenPrefUseCase()
                val response = signInRepository.getUserDetail("Bearer $accesToken")
                _userDetail.postValue(response)
            } catch (httpExc: HttpException) {
                _userDetail.postValue(
                    ApiResult.ApiFailed(
                        httpExc.code(),
                        httpExc.message(),
                        httpExc
                    )
                )
                Logger.Log2.log("disini error HttpException")
            } catch (iOExc: IOException) {
                _userDetail.postValue(
                    ApiResult.ApiNetworkFailed(
                        iOExc.message,
                        iOExc
                    )
                )
                Logger.Log2.log("disini error IOException")
            }
        }
    }

    /**
     * The bearer string is used exactly as passed. The token preference is not read here, so the
     * caller must supply the full Authorization value, including any scheme prefix.
     */
    fun updateGender(
        bearer: String,
        selectedGender: Int,
        firstName: String,
        lastName: String
    ) {
        // The params object is built on the calling thread before the coroutine starts. Only names
        // and gender are set, and the remaining fields are left to EditProfileParams' defaults.
        val updateGenData = EditProfileParams(
            firstName = firstName,
            lastName = lastName,
            gender = selectedGender
        )

        viewModelScope.launch(dispatcher) {
            try {
                _genderState.postValue(ApiResult.ApiLoading(true))
                val finalize = updateGenData.toRequestBody()
                val result = editProfileRepository.updateUser(bearer, finalize)
                // updateUser returns a plain value, not an ApiResult, so it is wrapped in
                // ApiSuccess to match the stream's type.
                _genderState.postValue(ApiResult.ApiSuccess(result))
            } catch (httpExc: HttpException) {
                _genderState.postValue(
                    ApiResult.ApiFailed(
                        httpExc.code(),
                        httpExc.message(),
                        httpExc
                    )
                )
                Logger.Log2.log("disini error HttpException")
            } catch (iOExc: IOException) {
                _genderState.postValue(
                    ApiResult.ApiNetworkFailed(
                        iOExc.message,
                        iOExc
                    )
                )
                Logger.Log2.log("disini error IOException")
            }
        }
    }

    /**
     * The county argument is sent as the city field of the request.
     */
    fun updateUserDomicile(
        country: String?,
        province: String?,
        county: String?,
        firstName: String,
        lastName: String
    ) {
        viewModelScope.launch(dispatcher) {
            try {
                val accessToken = accessTokenPrefUseCase()
                _domicileState.postValue(ApiResult.ApiLoading(true))
                // Building the request body inside the try means any IOException or HttpException
                // thrown while serialising is posted to domicileState like a network error.
                val editPofile = EditProfileParams(
                    firstName = firstName,
                    lastName = lastName,
                    country = country,
                    province = province,
                    city = county,
                ).toRequestBody()
                val result = editProfileRepository.updateUser(
                    "Bearer $accessToken",
                    editPofile
                )
                // Reports completion only; userDetail is not refreshed here, so a screen that
                // wants the new domicile must call getUserDetail itself.
                _domicileState.postValue(ApiResult.ApiSuccess(result))
            } catch (httpExc: HttpException) {
                _domicileState.postValue(
                    ApiResult.ApiFailed(
                        httpExc.code(),
                        httpExc.message(),
                        httpExc
                    )
                )
                Logger.Log2.log("disini error HttpException")
            } catch (iOExc: IOException) {
                _domicileState.postValue(
                    ApiResult.ApiNetworkFailed(
                        iOExc.message,
                        iOExc
                    )
                )
                Logger.Log2.log("disini error IOException")
            }
        }
    }
}
