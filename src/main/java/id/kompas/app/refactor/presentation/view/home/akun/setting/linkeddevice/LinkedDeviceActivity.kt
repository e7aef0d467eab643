/*
 * Lists the account's linked devices and lets the user revoke one through a confirmation dialog,
 * then reacts to each server result through LiveData observers. Device requests carry a bearer
 * token. When the intent's is_login extra is true the token comes from intent extras; otherwise it
 * comes from the data store. After a revoke, the shared fields decide what happens next. In the
 * login flow, a subscription check follows and then leads to paywall logic or a purchase. Revoking
 * this device signs out to guest and opens login. Revoking another device removes it from the
 * list. The fields authorization, refreshTokenField, deviceKeyField, isProcessing and
 * linkDeviceRemove carry state between these observers.
 */
package id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.model2.ArticleDataModel
import app.storage.entity.ArticleAudio
import app.ui.binding.ActivityLinkedDeviceBinding
import app.ui.binding.DialogConfirmationBinding
import app.linkeddevice.LinkedDeviceAdapter
import analytics.event.EbookDataModel
import app.snackbar.ErrorPageHelper
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.request.account.subscription.PurchaseTokenRequest
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.setting.linkeddevice.viewmodel.LinkedDeviceViewModel
import id.kompas.app.refactor.presentation.view.home.akun.setting.viewmodel.SettingViewModel
import id.kompas.app.refactor.presentation.view.paywall.viewmodel.PaywallViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.akun.raw.RevokeUserDataBody
import id.kompas.app.service.model.linkeddevice.LinkedDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.account2.AccountMapper
import app.routing.LoginIntents
import app.payment.PaymentHandler
import app.payment.PaymentManager
import paywall.doPaywallLogic
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import retrofit2.HttpException
import session.SessionCache
import androidx.activity.result.contract.ActivityResultContracts
import cydalix.DataCydaLixParams
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import app.account2.AccountMapper.toTrackingProfile

/**
 * Both PaymentHandler methods are forwarded to a PaymentManager held in delegate, so this activity
 * only decides when to call them.
 */
class LinkedDeviceActivity : LinkedDeviceActivityInjector(), PaymentHandler {
    /**
     * Assigns binding here, and every later setup step reads it, so this must run before
     * setContentViewBinding.
     */
    override fun createContentView(inflater: LayoutInflater): View {
        binding = ActivityLinkedDeviceBinding.inflate(layoutInflater)
        return binding.root
    }


    private lateinit var binding: ActivityLinkedDeviceBinding
    private lateinit var dialogBinding: DialogConfirmationBinding
    private lateinit var dialog: Dialog

    /**
     * Order matters here. The dialog binding must exist before setupDialog, and the view models
     * must exist before any observer is registered. setupDialog must also run before
     * setupRecyclerView, whose click handler shows the dialog.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)

        initViewModels()

        // Nothing is read when the intent has no extras, so articleAudio, detailData, ebookData
        // and paymentDataTracker stay null.
        intent?.extras?.run {
            articleAudio = when {
                // From API 33 the typed getParcelable is used. Older versions read an untyped
                // Parcelable and use a safe cast, so a value of another type becomes null instead
                // of throwing.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> this.getParcelable(
                    "articleAudio",
                    ArticleAudio::class.java
                )

                else -> this.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                detailData =
                    this.getParcelable(
                        "detailDataIntent",
                        ArticleDataModel::class.java
                    )
            } else {
                detailData = this.getParcelable<Parcelable>("detailDataIntent") as? ArticleDataModel
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ebookData = this.getParcelable(
                    "detailDataIntent",
                    EbookDataModel::class.java
                )
            } else {
                ebookData = this.getParcelable<Parcelable>("detailDataIntent") as? EbookDataModel
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                paymentDataTracker =
                    this.getParcelable("paymentDataTracker", DataCydaLixParams::class.java)
            } else {
                paymentDataTracker =
                    this.getParcelable<Parcelable>("paymentDataTracker") as? DataCydaLixParams
            }


            // The logged value comes only from the extras parsed above.
            Logger.log("articleAudio ${articleAudio} ")
        }

        // Observers are registered last, after the adapter and dialog exist, because their
        // callbacks touch both.
        setupDialog()
        setupRecyclerView()
        setupListeners()
        observeLiveData()
        observeDataStore()
    }

    /**
     * The adapter is a lazy single instance, so later observer calls to setDevices, removeDevice
     * and clearDevices all change this same list.
     */
    private fun setupRecyclerView() {
        binding.rvLinkedDevice.adapter = adapter

        adapter.setOnItemClickListener(object : LinkedDeviceAdapter.OnDeviceClickListener {
            // The clicked device and its name are stored for the revoke observer. linkDeviceRemove
            // supplies the key to compare with this device's key, and myDevice supplies the name
            // shown in the snackbar and passed on to login.
            override fun onDeviceClick(linkedDevice: LinkedDevice) {
                linkDeviceRemove = linkedDevice
                myDevice = linkedDevice.device
                // The dialog text and accept action are rebuilt for this device before the dialog
                // is shown, so accept always revokes the device clicked last.
                showRevokeDialog(linkedDevice)
                dialog.show()
            }
        })
    }

    /**
     * Builds the dialog once and reuses it for every device. Only the message and the accept
     * listener change per click, inside showRevokeDialog.
     */
    private fun setupDialog() {
        dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            // Stretches the window to the full screen width and sizes its height to the content.
            window?.setLayout(
                resources.displayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        dialogBinding.apply {
            tvDeleteDataTitle.text = getString(R.string.revoke_dialog_title)
            btCancel.text = getString(R.string.revoke_dialog_cancel)
            btAccept.text = getString(R.string.revoke_dialog_confirm)
            btAccept.setBackgroundResource(R.drawable.shape_button_red_rounded_4dp)

            // Cancel only closes the dialog; no request is sent.
            btCancel.setOnClickListener { dialog.dismiss() }
        }
    }

    private fun setupListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Each model is scoped to this activity through ViewModelProvider(this), so they survive
     * configuration changes, and a repeated lookup of the same class returns the same instance.
     */
    private fun initViewModels() {
        viewModelLinkedDevice = ViewModelProvider(this)[LinkedDeviceViewModel::class.java]
        viewModelException = ViewModelProvider(this)[ExceptionViewModel::class.java]
        viewModel = ViewModelProvider(this)[SettingViewModel::class.java]
        viewModelUserInteraction =
            ViewModelProvider(this)[UserInteractionViewModel::class.java]
        viewModelPaywall = ViewModelProvider(this)[PaywallViewModel::class.java]
        viewModelMockNetwork =
            ViewModelProvider(this)[MockNetworkViewModel::class.java]
    }

    /**
     * Registers every result observer in one place. Each one reacts to its model's latest value,
     * so the requests fired elsewhere only need to trigger these models.
     */
    private fun observeLiveData() {
        observeMockNetwork()

        // Expects at least three entries: product id, purchase token and package name, in that
        // order. They are kept for the createPurchase call in the subscription observer.
        dataStoreViewModel().getRecommendedBooksFlow().asLiveData().observe(this) { subs ->
            sku = subs[0]
            token = subs[1]
            purchasePackageName = subs[2]

            Logger.log("status_user: ${sku} \n ${token} \n ${purchasePackageName}")
        }

        // Device list loading. Loading shows the progress bar and hides the warning; every other
        // outcome hides the progress bar.
        viewModelLinkedDevice.userDevices.observe(this) { result ->
            when (result) {
                is ApiLoading -> setLoading(true)
                is ApiSuccess -> {
                    setLoading(false)
                    val devices = result.value.data
                    devices?.let {
                        // The warning appears only in the login flow with 5 or more devices. For
                        // example, 5 devices with is_login true show it, and 4 devices hide it. A
                        // null list leaves the warning as the loading state set it.
                        if (it.size >= 5 && isLogin) {
                            binding.rlWarning.show()
                        } else {
                            binding.rlWarning.hide()
                        }
                    }
                    adapter.setDevices(devices)
                }

                is ApiFailed -> {
                    setLoading(false)
                    when (result.code) {
                        // A 401 passes the stored refresh token to signInViewModel. A 500 shows
                        // the error page, and every other code is ignored.
                        401 -> signInViewModel.getSubscriptionCheck(refreshTokenField)
                        500 -> showErrorState(result.code, "request-failed")
                        else -> {}
                    }
                }

                is ApiNetworkFailed -> {
                    setLoading(false)
                    showErrorState(type = "TIMEOUT")
                }

                else -> {
                    setLoading(false)
                    Logger.log("LOG-DATA Unknown Error")
                }
            }
        }

        // Revoke result, in three cases. In the login flow, the new session is stored and the
        // subscription is checked. If the revoked key equals this device's key, the app logs out.
        // Otherwise the device is dropped from the list and a snackbar names it.
        viewModelLinkedDevice.revokeState.observe(this) { result ->
            when (result) {
                is ApiSuccess -> if (isLogin) {
                    // In the login flow the bearer is rebuilt from the access token in the intent,
                    // not the one in the data store.
                    setAuthorization("Bearer $getAccessToken")
                    dataStoreViewModel().setAuthPref(getAccessToken!!, refreshTokenField, email!!)
                    getAccessToken?.let { accessToken ->
                        email?.let { mail ->
                            dataStoreViewModel().setAuthPref(accessToken, refreshTokenField, mail)
                        }
                    }
                    // Its result is handled by the subscriptionState observer below.
                    viewModelLinkedDevice.getSubscriptionCheck(authorization)
                } else if (linkDeviceRemove.key == deviceKeyField) revokeDevice()
                else {
                    adapter.removeDevice(linkDeviceRemove)

                    // The device name is passed as the bold part of the message, so the string
                    // resource gets an empty placeholder.
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.revoke_toast, ""),
                            "success",
                            5000,
                            boldPharse = "$myDevice."
                        )
                    }

                }

                is ApiFailed -> {
                    when (result.code) {
                        401 -> signInViewModel.getSubscriptionCheck(refreshTokenField)
                        500 -> showErrorState(result.code, "request-failed")
                        else -> {}
                    }
                }

                is ApiNetworkFailed -> {
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }

                    Logger.log("LOG-DATA Network failed")
                }

                else -> {
                    Logger.log("LOG-DATA Unknown Error")
                }
            }
        }

        // Refresh-token result. On success the list is cleared, the new access token is saved, and
        // the devices are requested again with the new bearer. On failure the user is sent to a
        // login screen.
        signInViewModel.refreshTokenResult.observe(this) { response ->
            when (response) {
                is ApiSuccess -> {
                    adapter.clearDevices()
                    response.value.data?.let {
                        // With no access token in the response, nothing is reloaded and the list
                        // stays cleared.
                        it.accessToken?.let { token ->
                            setAuthorization("Bearer ${token}")
                            dataStoreViewModel().setAccessTokenPref(token)
                            viewModelLinkedDevice.getUserDevice(authorization)
                        }
                    }
                }

                is ApiFailed -> {
                    Logger.log(response.message ?: "Unknown Error")
                    if (isLogin) {
                        // finishAffinity closes this task's activities below this one before login
                        // opens, so back does not return here.
                        finishAffinity()
                        startActivity(
                            Intent(
                                this,
                                LoginActivityV2::class.java
                            ).putExtra(
                                "doc_referrer",
                                docReferrer
                            )
                        )
                    } else {
                        // Hands this result code back to the caller before opening the
                        // revoked-login screen.
                        this.setResult(102010)
                        LoginIntents.openRevokedLogin(this@LinkedDeviceActivity, type = "akun_revoked")
                    }

                }

                else -> Logger.log("Result not found")
            }
        }

        // Subscription result. When isProcessing is true a payment has just been confirmed, and
        // the payment screen opens with the auth-flow flag set. Otherwise the user is identified
        // for tracking. Then either paywall logic runs or a purchase is created, depending on the
        // purchased_anon extra.
        viewModelLinkedDevice.subscriptionState.observe(this) { result ->
            when (result) {
                is ApiSuccess -> {
                    if (isProcessing) {
                        // Payment already confirmed: continue to the payment screen
                        doIntentPayment(
                            type,
                            subsStatusBefore,
                            startForResult,
                            articleAudio,
                            detailData ?: ArticleDataModel(),
                            ebookData,
                            paymentDataTracker ?: DataCydaLixParams(),
                            true,
                            docReferrer ?: "",
                            this
                        )
                        // Returning here skips tracking and paywall logic for this emission.
                        return@observe
                    }
                    // All later steps need a guid; with none, this emission does nothing.
                    val membership = result.value
                    membership.guid?.let { guid ->
                        tracker.identifyUser(
                            this,
                            guid,
                            membership.toTrackingProfile()
                        )

                        tracker.setUserPropertiesLogin(
                            this,
                            guid,
                            membership.toTrackingProfile(),
                            null
                        )

                        // Without an anonymous purchase, paywall logic runs and the membership
                        // access level is saved as the subscription status.
                        if (!isPurchasedAnon) {
                            setLoading(false)
                            doPaywallLogic(
                                membership.displayName,
                                type,
                                this,
                                this,
                                authorization,
                                guid,
                                bookmarkingId,
                                articleAudio,
                                detailData?.slugAudio ?: "",
                                dataPilihanku,
                                themeValue = themeValue
                            )

                            Logger.log("SubscriptionManager::others::linked device: ${membership.accessLevel}")
                            dataStoreViewModel().setSubscriptionStatus(membership.accessLevel)
                        } else {
                            // isProcessing is cleared before the purchase request. The next
                            // subscription result can then reach paywall logic only after
                            // paymentCheckedData sets the flag again.
                            isProcessing = false
                            // Uses the sku, token and package name read from the data store flow
                            // above, together with loginType from the intent.
                            viewModelPaywall.createPurchase(
                                PurchaseTokenRequest(
                                    loginType = loginType,
                                    packageName = purchasePackageName,
                                    sku = sku,
                                    token = token
                                )
                            )
                        }
                    }
                }

                is ApiFailed -> {
                    // A failed check is requested again with the same authorization.
                    viewModelLinkedDevice.getSubscriptionCheck(authorization)
                }

                is ApiNetworkFailed -> {
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                }

                else -> {
                    Logger.log("get membership status: ${result}.message")
                }
            }
        }

        // isConnected mirrors the last connectivity state, and the error page's try-again button
        // reads it.
        viewModelException.getErrorState().observe(this) { hasConnect ->
            isConnected = hasConnect
            if (hasConnect) {
                binding.boxLinkedDevice.show()
                binding.fragmentErrorState.root.hide()
            } else {
                binding.boxLinkedDevice.hide()
                showErrorState(type = "no-internet")
            }
        }

        // Purchase confirmation. Success sets isProcessing, then asks for a subscription check
        // through setSubscriptionState with isFailed false. That check's success then takes the
        // payment-screen branch above.
        viewModelPaywall.paymentCheckedData.observe(this) { state ->
            when (state) {
                is ApiSuccess -> {
                    isProcessing = true
                    setSubscriptionState(authorization, false, dataStoreViewModel()) {
                        viewModelLinkedDevice.getSubscriptionCheck(authorization)
                    }
                }

                is ApiFailed -> {
                    isProcessing = false
                    setLoading(false)
                    // With no throwable, or one that is not an HttpException, only the loading bar
                    // is hidden and isProcessing cleared.
                    state.throwable?.let { error ->
                        if (error is HttpException) {
                            with(SnackbarHelper) {
                                showSnackbar(
                                    binding.snackbarContent,
                                    getString(R.string.txt_api_failed_connection_timeout),
                                    "error",
                                    5000
                                )
                            }

                            // Codes 400 and 500 and every other code all make the same
                            // failed-state call. Only the else branch also logs the message.
                            when (error.code()) {
                                400, 500 -> {
                                    setSubscriptionState(
                                        authorization,
                                        true,
                                        dataStoreViewModel()
                                    ) {
                                        viewModelLinkedDevice.getSubscriptionCheck(authorization)
                                    }
                                }

                                else -> {
                                    Logger.log(state.message ?: "Unknown Error")
                                    setSubscriptionState(
                                        authorization,
                                        true,
                                        dataStoreViewModel()
                                    ) {
                                        viewModelLinkedDevice.getSubscriptionCheck(authorization)
                                    }
                                }
                            }
                        }
                    }
                }

                is ApiNetworkFailed -> {
                    isProcessing = false
                    setLoading(false)
                    // A network failure marks the state as failed and still triggers a
                    // subscription check.
                    setSubscriptionState(authorization, true, dataStoreViewModel()) {
                        viewModelLinkedDevice.getSubscriptionCheck(authorization)
                    }

                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                    Logger.log("Unknown Error")
                }

                else -> {
                    isProcessing = false
                    Logger.log("Unknown Error")
                }
            }
        }

        // Logout result from revokeDevice. Success also clears SessionCache, but both success and
        // failure continue to a guest session through logout.
        viewModel.getUserState().observe(this) { result ->
            when (result) {
                is ApiSuccess -> {
                    SessionCache.clear()
                    logout()
                }

                is ApiFailed -> {
                    logout()
                }

                is ApiNetworkFailed -> {
                    with(SnackbarHelper) {
                        showSnackbar(
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                }

                else -> {
                    Logger.log("LOG-DATA Unknown Error")
                }
            }
        }

        // Guest session result. Success resets the stored session and opens login in the revoke
        // flow with the revoked device's name.
        signInViewModel.guestResult.observe(this) { result ->
            when (result) {
                is ApiSuccess -> {
                    // The data store resets run on an IO coroutine that is not awaited. The login
                    // screen is started and this task finished right after launch, without waiting
                    // for them.
                    lifecycleScope.launch(Dispatchers.IO) {
                        dataStoreViewModel().setAuthPref("", "", "")
                        dataStoreViewModel().setStatusLogin(0)
                        dataStoreViewModel().setPurchasedAnon(false)
                        dataStoreViewModel().setSpecialUser(false)
                        dataStoreViewModel().setPaymetState(false)
                        dataStoreViewModel().removeTransactionId()
                        dataStoreViewModel().resetStateToken()
                        dataStoreViewModel().resetSubscriptionStatus()
                        dataStoreViewModel().setTheme(1)
                        tracker.trackLogout(this@LinkedDeviceActivity)
                    }
                    tracker.initTracking(this@LinkedDeviceActivity)
                    this.startActivity(
                        Intent(
                            this@LinkedDeviceActivity,
                            LoginActivityV2::class.java
                        ).putExtra("my_device", myDevice)
                            .putExtra("type", "flow-revoke")
                            .putExtra("doc_referrer", docReferrer)
                    )
                    // Finishing the affinity after starting login leaves login as the only screen
                    // of this flow.
                    finishAffinity()
                }

                is ApiFailed -> {
                    logout()
                }

                is ApiNetworkFailed -> {
                    Logger.log("LOG-DATA Network failed")
                }

                else -> {
                    Logger.log("LOG-DATA Unknown Error")
                }
            }
        }
    }

    /**
     * Requests the check first, then observes the result. A successful response with code 500 or
     * 599 shows the matching error page, and any other code only logs.
     */
    private fun observeMockNetwork() {
        viewModelMockNetwork.getRequestFailed(true)
        viewModelMockNetwork.getRequestFailedLiveData.observe(this) { state ->
            when (state) {
                is ApiSuccess -> {
                    when (state.value.code) {
                        500 -> showErrorState(state.value.code, "request-failed")
                        599 -> showErrorState(state.value.code, "maintenace")
                        else -> Logger.log("Nothing Happen")
                    }

                    Logger.log("Success Terhubung ${state.value.code}")
                }

                else -> {
                    Logger.log("Gagal Terhubung")
                }
            }
        }
    }

    /**
     * The list box is shown before the first emission; a later error result hides it again.
     */
    private fun observeDataStore() {
        binding.boxLinkedDevice.show()

        // Each access-token emission rebuilds the bearer and reloads the devices. In the login
        // flow the intent's token is used, and an empty string stands in when the extra is
        // missing.
        dataStoreViewModel().getAccessTokenFlow().asLiveData().observe(this) { accessToken ->
            accessTokenField = if (isLogin) getAccessToken ?: "" else accessToken!!
            setAuthorization("Bearer $accessTokenField")
            viewModelLinkedDevice.getUserDevice(authorization)
        }

        // The refresh token stored here is what the 401 handlers and revokeDevice send.
        dataStoreViewModel().getRefreshTokenFlow().asLiveData()
            .observe(this) { refreshToken ->
                refreshTokenField = if (isLogin) getRefreshToken ?: "" else refreshToken!!
            }

        // The current key is saved to the store and given to the adapter. The revoke observer
        // compares linkDeviceRemove.key with it to decide whether this device itself was revoked.
        dataStoreViewModel().getDeviceKeyFlow().asLiveData().observe(this) { deviceKey ->
            deviceKeyField = if (isLogin) getDeviceKey ?: "" else deviceKey!!
            dataStoreViewModel().setCurrentDeviceKey(deviceKeyField)
            adapter.setCurrentDeviceKey(deviceKeyField)
        }
    }

    /**
     * Smartphones get a fixed message. Other devices get an HTML message with the device name
     * filled in, parsed in legacy mode.
     */
    @SuppressLint("NewApi")
    private fun showRevokeDialog(device: LinkedDevice) {
        val content = if (device.deviceType == "smartphone") {
            getString(R.string.revoke_mobile_dialog_content)
        } else {
            HtmlCompat.fromHtml(
                getString(R.string.revoke_non_mobile_dialog_content, device.device),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }

        dialogBinding.tvLogoutWarningText.text = content
        // Sends the device key and the login-flow flag in the revoke body with the current bearer.
        // The result arrives in the revokeState observer.
        dialogBinding.btAccept.setOnClickListener {
            dialog.dismiss()
            viewModelLinkedDevice.revokeUserDevice(
                authorization,
                RevokeUserDataBody(device.key, isLogin)
            )
        }
    }

    /**
     * Ending a load only hides the progress bar. Whether the warning shows is decided by the
     * device list result, not here.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.apply {
                rlWarning.hide()
                pbContent.show()
            }
        } else {
            binding.pbContent.hide()
        }
    }

    /**
     * Replaces the list box with the error page. The code defaults to 0 for types that have none,
     * such as no-internet and TIMEOUT.
     */
    private fun showErrorState(code: Int? = 0, type: String) {
        binding.boxLinkedDevice.hide()
        binding.fragmentErrorState.root.show()
        ErrorPageHelper.showErrorState(
            binding.fragmentErrorState,
            type,
            resources,
            code,
            object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    val intent =
                        Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                // Try again only restores the list box when the last connectivity state was
                // connected; it sends no new request.
                override fun onTryAgainClick() {
                    if (isConnected) {
                        binding.boxLinkedDevice.show()
                        binding.fragmentErrorState.root.hide()
                    }
                }
            }
        )
    }

    /**
     * Logout is tracked first, then logout runs with the stored refresh token; its result is
     * handled by the getUserState observer.
     */
    private fun revokeDevice() {
        tracker.trackLogout(this)
        viewModel.doLogout(refreshTokenField)
    }

    private lateinit var viewModelLinkedDevice: LinkedDeviceViewModel
    private lateinit var viewModelException: ExceptionViewModel
    private lateinit var viewModel: SettingViewModel
    private lateinit var viewModelUserInteraction: UserInteractionViewModel
    private lateinit var viewModelPaywall: PaywallViewModel
    private lateinit var viewModelMockNetwork: MockNetworkViewModel

    private val signInViewModel: SignInViewModel by viewModels()
    /**
     * True between a successful purchase confirmation and the next subscription result, which it
     * routes to the payment screen.
     */
    private var isProcessing = false
    /**
     * Set by a device click before the dialog that sends the revoke. The revoke observer reads it
     * outside the login flow.
     */
    private lateinit var linkDeviceRemove: LinkedDevice

    private var articleAudio: ArticleAudio? = null

    private var detailData: ArticleDataModel? = null
    private var ebookData: EbookDataModel? = null
    private var paymentDataTracker: DataCydaLixParams? = null

    /**
     * Performs the work behind both PaymentHandler overrides below.
     */
    private val delegate = PaymentManager()

    private val adapter by lazy { LinkedDeviceAdapter() }
    /**
     * Chooses the token source: when true, the intent extras read below win over the data store
     * values.
     */
    private val isLogin: Boolean by lazy { intent.getBooleanExtra("is_login", false) }
    private val email: String? by lazy { intent.getStringExtra("email") }
    private val getAccessToken: String? by lazy { intent.getStringExtra("access_token") }
    private val getRefreshToken: String? by lazy { intent.getStringExtra("refresh_token") }
    private val getDeviceKey: String? by lazy {
        intent.getStringExtra(
            "device_key_id"
        )
    }
    private val loginType: Int by lazy { intent.getIntExtra("loginType", 1) }
    /**
     * A missing extra becomes the text "null", because toString on a null String? returns it.
     */
    private val type: String by lazy { intent.getStringExtra("type").toString() }
    private val subsStatusBefore: Int by lazy {
        intent.getIntExtra(
            "subsStatusBefore",
            0
        )
    }
    private val themeValue: Int by lazy { intent.getIntExtra("theme_value", 1) }
    private val dataPilihanku: String? by lazy { intent.getStringExtra("data-pilihanku") }
    private val bookmarkingId: String? by lazy { intent.getStringExtra("isBookmarkingId") }
    /**
     * Picks between paywall logic and creating a purchase when the subscription check succeeds.
     */
    private val isPurchasedAnon: Boolean by lazy { intent.getBooleanExtra("purchased_anon", false) }
    private val docReferrer: String? by lazy { intent.getStringExtra("doc_referrer") }

    /**
     * The token actually in use, chosen in observeDataStore from the intent or the store.
     */
    private var accessTokenField: String = ""
    private var refreshTokenField: String = ""
    /**
     * Name of the device chosen for revoke, shown in the success snackbar and passed to login
     * after a guest sign-in.
     */
    private var myDevice: String = ""
    private var deviceKeyField: String = ""

    /**
     * Starts as true, so try-again restores the list until a disconnect is reported.
     */
    private var isConnected: Boolean = true
    /**
     * Switches to a guest session; the outcome is handled by the guestResult observer.
     */
    private fun logout() {
        signInViewModel.userGuest()
    }

    /**
     * Forwards unchanged to delegate. Callers here pass a callback that asks for a new
     * subscription check with the current bearer.
     */
    override fun setSubscriptionState(
        token: String,
        isFailed: Boolean,
        dataStoreVm: DataStoreViewModel,
        getMembership: (String) -> Unit
    ) {
        delegate.setSubscriptionState(
            token,
            isFailed,
            dataStoreVm,
            getMembership
        )
    }

    /**
     * Forwards unchanged to delegate. The subscription observer calls it with startForResult, so
     * the payment result returns to this screen.
     */
    override fun doIntentPayment(
        type: String,
        status: Int,
        startForResult: ActivityResultLauncher<Intent>,
        audioData: ArticleAudio?,
        articleData: ArticleDataModel?,
        ebookData: EbookDataModel?,
        dataPayment: DataCydaLixParams?,
        isAuthFlow: Boolean?,
        docRefferer: String?,
        context: Context
    ) {
        delegate.doIntentPayment(
            type,
            status,
            startForResult,
            audioData,
            articleData,
            ebookData,
            dataPayment,
            isAuthFlow,
            docRefferer,
            context
        )
    }

    /**
     * Used for identifying the user, logout tracking and tracking init.
     */
    private val tracker = analytics3.AnalyticsTracker()

    /**
     * The bearer the device requests are sent with: the session's access token, set once it is
     * known.
     */
    private var authorization: String = ""

    /**
     * Every device, revoke and subscription request reads this value, so each token change must
     * pass through here before the next request.
     */
    private fun setAuthorization(value: String) {
        authorization = value
    }

    /**
     * Looked up on each call; the provider returns the same activity-scoped instance every time.
     */
    private fun dataStoreViewModel(): DataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]

    /** The stored purchase: product id, purchase token and package name, in the data store's order. */
    private var sku: String = ""
    private var token: String = ""
    private var purchasePackageName: String = ""

    /**
     * The payment screen opened from here hands its result back; a finished payment closes this
     * screen with that result.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_CANCELED) {
            // Any result other than cancel is passed through with its data, and this screen
            // closes. A cancelled payment leaves the list open.
            setResult(result.resultCode, result.data)
            finish()
        }
    }
}
