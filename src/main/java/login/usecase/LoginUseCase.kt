/*
 * Runs an OAuth sign-in in stages: it exchanges an authorization code for an OAuth token, logs in
 * with that token, and stores the returned tokens and device key. It then either refreshes the
 * subscription or, when the app state holds a restorable purchase, registers that purchase and
 * checks membership first. Each stage starts only after the previous one succeeds. A shared
 * LoginState variable records the stage in progress, so a failure is reported together with the
 * stage that raised it.
 */
package login.usecase

import app.data.source.LocalDataSource
import app.repository.AuthService
import app.repository.TokenService
import autologin.AutoLoginData
import app.state.AppState
import common.DeviceInfo
import app.datastore.DataStoreRepository
import app.subscription.model.PurchaseTokenEntities
import entity.SubscriptionEntities
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.service.model.subscription.CheckSubscriptionDTO
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.mapper.AuthMapper
import mapper.toPurchaseTokenEntities
import app.model.LoginEntities
import billing.BillingDataSource
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import app.subscription2.SubscriptionCheckUseCase
import utils.TokenUtils

class LoginUseCase(
    private val repository: AuthService,
    private val repositoryAuth: TokenService,
    private val repositoryAccount: LocalDataSource,
    private val repositoryPayment: BillingDataSource,
    private val repositoryData: DataStoreRepository,
    private val subscriptionUseCase: SubscriptionCheckUseCase,
) {

    /**
     * Any failure from the service call or the mapper is rethrown, so loginOAuth reports it under
     * LoginGeneral.
     */
    private suspend fun login(request: LoginRequest, type: String): LoginEntities = kotlin.runCatching {
        val response  = repository.loginByGeneral(request, type)
        AuthMapper.toAuthSession(response)
    }.getOrThrow()

    /**
     * Failures are printed and swallowed here and in the two helpers below, so a failed save never
     * stops the login flow.
     */
    private suspend fun saveAccessTokenPreference(token: String) = kotlin.runCatching {
        repositoryAuth.saveAccessToken(token)
    }.onFailure(Throwable::printStackTrace)

    private suspend fun saveRefreshTokenPreference(refreshToken: String) = kotlin.runCatching {
        repositoryAuth.uploadToken(refreshToken)
    }.onFailure(Throwable::printStackTrace)

    private suspend fun saveDeviceKeyIdPref(data: String) = kotlin.runCatching {
        repositoryAccount.loadValue(data)
    }.onFailure(Throwable::printStackTrace)

    suspend fun loginOAuth(
        clientId: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String,
        onLoginResult: (state: LoginState, error: Throwable?) -> Unit
    ) {
        // the caller's callback always runs on the main thread
        val onResult: suspend (LoginState, Throwable?) -> Unit = { state, error ->
            withContext(Dispatchers.Main) {
                onLoginResult(state, error)
            }
        }
        // Yields null for a null or empty token, or when the check throws, so a failed
        // subscription refresh never turns a login into a failure.
        val onSaveSubscription: suspend (String?) -> SubscriptionEntities? = { token ->
            kotlin.runCatching {
                if (token.isNullOrEmpty()) null
                else subscriptionUseCase(token)
            }.getOrNull()
        }
        // Each runCatching block sets this before its work, so onFailure passes the stage that
        // actually threw.
        var state: LoginState = LoginState.Loading

        kotlin.runCatching {
            state = LoginState.LoginOAuth
            // The code is stored before the token request, so it is kept even when that request
            // fails.
            repositoryData.saveAuthCode(code)
            Logger.log("loginOAuth: request oauth")
            val oauthResponse = repository.getOAuthToken(clientId, secret, code, grant, redirect)
            AuthMapper.toOAuthResult(oauthResponse)
        }.onFailure {
            onResult(state, it)
        }.onSuccess { oauthResponse ->
            Logger.log("loginOAuth: response oauth received")

            // The positional arguments are two empty strings, the OAuth access token, the
            // authorization code, the device id and a fixed device type.
            val payload = LoginRequest(
                "",
                "",
                oauthResponse.accessToken,
                code,
                DeviceInfo.getDeviceId(),
                "smartphone"
            )

            Logger.log("loginOAuth: request login")

            kotlin.runCatching {
                state = LoginState.LoginGeneral
                login(request = payload, type = "google")
            }.onFailure {
                onResult(state, it)
            }.onSuccess { response ->
                val bearerToken = response.authToken.accessToken?.let { TokenUtils.toBearerToken(it) }
                Logger.log("loginOAuth: response login received")
                // A missing token is stored as an empty string rather than skipped.
                saveAccessTokenPreference(token = response.authToken.accessToken ?: "")
                saveRefreshTokenPreference(refreshToken = response.authToken.refreshToken ?: "")
                saveDeviceKeyIdPref(data = response.deviceKeyId)

                Logger.log("loginOAuth: purchase auto login data: ${AppState.getAutoLoginData()}")
                Logger.log("loginOAuth: purchase list data: ${AppState.getItems()}")
                val autoLoginData = AppState.getAutoLoginData()
                // Without restorable auto-login data, the flow ends here as a success under
                // LoginGeneral, after a subscription refresh.
                if (autoLoginData == null || !autoLoginData.isPurchaseRestorable) {
                    onSaveSubscription(bearerToken)
                    onResult(state, null)
                    return
                }

                // Only the first stored purchase item is considered.
                val purchase = AppState.getItems().firstOrNull()
                if (purchase == null) {
                    onResult(LoginState.CreatePurchase, Exception("Invalid purchase data"))
                    return
                }
                val productId = purchase.productId
                val purchaseToken = purchase.purchaseToken
                val packageName = purchase.packageName
                // Every field must be present. For example, a purchase with a blank package name
                // is reported as a CreatePurchase failure before any network call.
                if (bearerToken.isNullOrEmpty() || productId.isEmpty() || purchaseToken.isEmpty() || packageName.isEmpty()) {
                    onResult(LoginState.CreatePurchase, Exception("Invalid purchase data"))
                    return
                }

                kotlin.runCatching {
                    Logger.log("loginOAuth: create purchase data: ${AppState.getItems()}")
                    state = LoginState.CreatePurchase
                    // createPurchase rethrows errors, so they arrive in onFailure under
                    // CreatePurchase. Its returned entity is not used.
                    createPurchase(bearerToken, 2, packageName, productId, purchaseToken)
                }.onFailure {
                    onResult(state, it)
                }.onSuccess {
                    // Membership errors are not reported to the caller. They are recorded in
                    // AppState.pageTracker through the callback, and this block's result is
                    // discarded, so the flow still ends as a success under CheckMembership.
                    kotlin.runCatching {
                        Logger.log("loginOAuth: request check membership: $purchaseToken")
                        state = LoginState.CheckMembership
                        checkPurchaseToken(purchaseToken, onResult = { result, error ->
                            AppState.pageTracker = AutoLoginData.create(purchaseToken = purchaseToken, membership = result, error = error)
                            Logger.log("loginOAuth: response check membership: ${AppState.getAutoLoginData()}")
                        })
                    }
                    onSaveSubscription(bearerToken)
                    onResult(state, null)
                }
            }
        }
    }

    /**
     * Maps the verification result to a pair of membership and error. Success passes the data with
     * no error. A network failure, or a failure with a code other than HTTP 400, passes the
     * response's throwable or else the generic exception. HTTP 400 passes neither value. Any other
     * result type passes the generic exception.
     */
    private suspend fun checkPurchaseToken(
        purchaseToken: String,
        membershipChannelId: Int = 2,
        onResult: suspend (CheckSubscriptionDTO?, Throwable?) -> Unit = { _, _ -> }
    ) {
        val response = repositoryPayment.verifyPurchase(purchaseToken = purchaseToken, membershipChannelId = membershipChannelId)
        val throwable = Exception("Failed to get membership data, unknown error!")
        when (response) {
            is ApiSuccess -> onResult.invoke(response.value, null)
            is ApiNetworkFailed -> onResult.invoke(null, response.throwable ?: throwable)
            is ApiFailed -> when (response.code) {
                HttpURLConnection.HTTP_BAD_REQUEST -> onResult.invoke(null, null)
                else -> onResult.invoke(null, response.throwable ?: throwable)
            }
            else -> onResult.invoke(null, throwable)
        }
    }

    /**
     * Sends the purchase token with the bearer token and maps the response. Failures from the
     * request or the mapping are rethrown to the caller.
     */
    private suspend fun createPurchase(
        bearerToken: String,
        loginTypeNum: Int,
        packageNames: String,
        productId: String,
        purchaseToken: String
    ): PurchaseTokenEntities? = kotlin.runCatching {
        val tokenRequest = PurchaseTokenRequest(loginTypeNum, packageNames, productId, purchaseToken)
        val response = repositoryPayment.sendPurchaseToken(bearer = bearerToken, body = tokenRequest)
        toPurchaseTokenEntities(response)
    }.getOrThrow()
}
