/*
 * Shows a list of rubrics the user can pick, tracks the picks locally and saves them to the server
 * as a JSON body. onCreateView creates the view models. onViewCreated wires the adapter and
 * observers and, when online, starts the token flows that trigger list loads. Each successful list
 * load resets bearerHeader-based state (selectedRubrics, rubricRequests, remainingQuota) and
 * refills the adapter. Adapter callbacks then update that state and the save button, and saving
 * posts rubricRequests. A 401 from either the load or the save asks signInViewModel for a refresh,
 * and a refreshed token is stored and triggers a reload.
 */
package app.personalization4

import ui.BaseFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setSafeClickListener
import app.paywall2.SnackbarHelper
import app.paywall2.gone
import app.paywall2.hide
import app.paywall2.show
import app.snackbar.ErrorPageHelper
import model.RubricItem
import model.SelectedRubric as RubricRequest
import model.RubricRequest as RubricRequestBody
import app.account.menu.SubscriptionStatusLabel
import app.tracking4.AnalyticsTracker
import app.tracking4.EventSender
import app.ui.binding.ListPersonalizationBinding
import app.util3.StringHelper
import app.util3.StringHelper.joinNames
import analytics.event.SectionsModel
import io.DataPersonalizationTrackerParams
import com.google.gson.Gson
import id.kompas.app.R
import id.kompas.app.refactor.presentation.helper.general.external.customview.linearlayout.LinearLayoutManagerWrapper
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.personalization.viewmodel.PersonalizationDasborViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.personalization.PersonalizationListResponse
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import personalization.RubricAdapter
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Also acts as an EventSender by passing tracking calls straight to analyticsHelper.
 */
class ListDasborPersonalizationFragment : BaseFragment(), EventSender {

    private val analyticsHelper = AnalyticsTracker()
    /**
     * Built from getFirstNameLive with a "Bearer " prefix and used only by the list load in
     * observeDataStore; the other requests use bearerHeader.
     */
    private var authorization = ""
    private var ctaSource = ""
    private lateinit var personalizationViewModel: PersonalizationDasborViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var userInteractionViewModel: UserInteractionViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel
    private lateinit var mockNetworkViewModel: MockNetworkViewModel

    private lateinit var rubricAdapter: RubricAdapter
    private val signInViewModel: SignInViewModel by activityViewModels()
    /**
     * Rubrics currently picked, filled from the server response and from adapter callbacks.
     */
    private val selectedRubrics = mutableListOf<RubricItem>()
    /**
     * Entries sent on save, each a RubricRequest(id, true); rebuilt from selectedRubrics by
     * updateSelectionState.
     */
    private val rubricRequests = mutableListOf<RubricRequest>()
    private val appConfig get() = KompasApp.subscriptionManager
    private var hasInternet = true
    private var isFirstLoad = true
    private var isNavigatedFromHome: Boolean = false
    /**
     * Holds the latest value from getRefreshTokenFlow and is passed to requestRefreshToken
     * whenever a request answers 401.
     */
    private var lastBookmarkChange = ""
    private var bearerHeader = ""
    private var isSyncing = false
    /**
     * Starts at 3, is reset to 3 on every successful load, and moves by one per adapter selection
     * or deselection.
     */
    private var remainingQuota = 3
    private var userId: String = ""
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !! operator.
     */
    val binding get() = _binding!!
    private var _binding: ListPersonalizationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListPersonalizationBinding.inflate(inflater, container, false)
        // View models must exist before onViewCreated registers observers on them.
        initViewModels()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the argument is missing, toString on null yields the text "null", which is what
        // reaches trackCtaSource.
        ctaSource = arguments?.getString("ctaSource").toString()

        binding.apply {
            // binding
            setupRubricList()
            observeDataStore()
            // The button stays disabled until at least three rubrics are picked.
            setSaveButtonEnabled(false)
            tvInformation.hide()

            // listener
            btnApply.setOnClickListener { onSaveClicked(it) }

            // flow
            runWhenConnected { setupViewModel() }
            // Registered after the loads may already have started; LiveData hands the latest value
            // to a newly added observer, so no result is lost.
            observePersonalizationState()
            setupSettingsRubric()
            observeViewModels()
        }
    }

    /**
     * Builds a popup from R.menu.rubric_menu anchored to the tapped view; choosing an item reloads
     * the list, sorted by "alphabet" or by the default order.
     */
    private fun showRubricMenu(anchor: View) {
        val menuBuilder = MenuBuilder(context)
        val inflater = MenuInflater(context)

        inflater.inflate(R.menu.rubric_menu, menuBuilder)

        val menuHelper = MenuPopupHelper(requireContext(), menuBuilder, anchor)
        menuHelper.setForceShowIcon(true)
        menuBuilder.setCallback(object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                runWhenConnected {
                    when (item.itemId) {
                        R.id.sort_by_alphabet -> {
                            personalizationViewModel.getPersonalizationList(bearerHeader, "alphabet")
                        }

                        R.id.sort_by_kompas -> {
                            personalizationViewModel.getPersonalizationList(bearerHeader)
                        }
                    }
                }

                // Reports every item as handled, even when runWhenConnected shows the offline page
                // instead of loading.
                return true
            }

            override fun onMenuModeChange(menu: MenuBuilder) {
            }
        })
        menuHelper.show()
    }

    /**
     * Asks the mock network view model for a failed request and maps the returned code. 500 shows
     * the request-failed page and 599 shows the maintenance page. Any other code, and any
     * non-success state, is only logged.
     */
    private fun observeMockNetwork() {
        mockNetworkViewModel.getRequestFailed(true)
        mockNetworkViewModel.getRequestFailedLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ApiSuccess -> {
                    // Update UI untuk state Success
                    when (state.value.code) {
                        500 -> {
                            showErrorState(state.value.code, "request-failed")
                        }

                        599 -> {
                            // The "maintenace" key is spelled the same way in every 599 branch of
                            // this class.
                            showErrorState(state.value.code, "maintenace")
                        }

                        else -> {
                            Logger.log("Nothing Happen")
                        }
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
     * true hides the content and runs the shimmer placeholder; false reverses both.
     */
    private fun showLoading(progressBar: Boolean) {
        binding.apply {
            if (progressBar) {
                clContent.hide()
                shimmerContainer.show()
                shimmerContainer.startShimmer()
            } else {
                clContent.show()
                shimmerContainer.stopShimmer()
                shimmerContainer.hide()
            }
        }
    }

    /**
     * Replaces content and shimmer with the shared error page; code defaults to 0 when a caller
     * has none.
     */
    private fun showErrorState(code: Int? = 0, type: String) {
        binding.apply {
            clContent.hide()
            shimmerContainer.hide()
            fragmentErrorState.root.show()

            ErrorPageHelper.showErrorState(
                page = fragmentErrorState, type = type, resources = resources, code = code,
                listener = object : ErrorPageHelper.ErrorPageListener {
                    override fun onSettingsClick() {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }

                    override fun onTryAgainClick() {
                        // Retry only acts when online, and it re-runs setupViewModel, which
                        // launches its collectors again.
                        if (hasInternet) {
                            clContent.show()
                            fragmentErrorState.root.hide()

                            setupViewModel()
                        }
                    }
                })
        }
    }

    /**
     * Shows a 5000 ms snackbar in snackbarContent; customText switches on an action button
     * labelled with text.
     */
    fun showSnackbar(
        message: String,
        type: String,
        customText: Boolean,
        text: String,
        onClickAction: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        val snackbar = binding.snackbarContent

        with(SnackbarHelper) {
            this@ListDasborPersonalizationFragment.showSnackbarForFragment(
                v = snackbar,
                message = message,
                type = type,
                length = 5000,
                action = customText,
                actionText = text,
                onClickAction = onClickAction,
                onDismiss = onDismiss
            )
        }
    }

    private fun observeDataStore() {
        dataStoreViewModel.getFirstNameLive().observe(viewLifecycleOwner) { token ->
            authorization = "Bearer $token"
        }

        // Each emission loads the list with whatever authorization holds at that moment.
        dataStoreViewModel.getStateTokenLive().observe(viewLifecycleOwner) { userId ->
            this.userId = userId
            personalizationViewModel.getPersonalizationList(authorization)
        }
    }

    private fun setupRubricList() {
        rubricAdapter = RubricAdapter(object : RubricAdapter.RubricListener {
            override fun onRubricSelected(item: RubricItem) {
                // Example: with remainingQuota 3 and nothing picked, the first pick gives size 1
                // and quota 2, so the count shown is 2 - 1 = 1.
                selectedRubrics.add(item)
                Logger.log("cek pilihanku data ${selectedRubrics.size}")
                remainingQuota--
                binding.btnApply.text = StringHelper.htmlToPlainText(
                    context?.getString(
                        R.string.txt_count_rubric_choosen, remainingQuota - selectedRubrics.size
                    )
                )
                updateSelectionState(selectedRubrics)
            }

            override fun onRubricDeselected(item: RubricItem) {

                // Example: undoing that single pick gives size 0 and quota 3, so the count shown
                // is 3 + 0 = 3.
                selectedRubrics.remove(item)
                // Removes one entry equal to RubricRequest(item.id, true), so the matching request
                // leaves the save payload.
                rubricRequests.remove(RubricRequest(item.id, true))
                Logger.log("cek ${selectedRubrics.size}")
                remainingQuota++
                binding.btnApply.text = StringHelper.htmlToPlainText(
                    context?.getString(
                        R.string.txt_count_rubric_choosen, remainingQuota + selectedRubrics.size
                    )
                )
                updateSelectionState(selectedRubrics)
            }

        })
        binding.rvContent.apply {
            adapter = rubricAdapter
            layoutManager = LinearLayoutManagerWrapper(requireActivity(), RecyclerView.VERTICAL, false)
            // No item animator, so rebinding a row after a selection change does not animate.
            itemAnimator = null
        }
    }

    /**
     * With fewer than three picks nothing happens. With more than ten, a limit snackbar is shown.
     * Three to ten picks send rubricRequests. Tracking and disabling the button run for any count
     * of three or more, including the over-limit case.
     */
    private fun onSaveClicked(view: View) {
        if (selectedRubrics.size >= 3) {
            when {
                selectedRubrics.size > 10 -> {
                    showSnackbar(
                        "Rubrik yang bisa dipilih untuk Pilihanku maksimal 10 rubrik.",
                        "error",
                        true,
                        "Oke",
                        onDismiss = {}
                    )
                }

                else -> {
                    personalizationViewModel.addPersonalizationMultiple(
                        bearerHeader,
                        rubricRequests.toList().buildRequestBody()
                    )
                }
            }

            trackCtaSource(requireContext(), ctaSource)
            setSaveButtonEnabled(false)
        }
    }

    /**
     * Sets the enabled flag and the matching blue or grey background and text colour together.
     */
    fun setSaveButtonEnabled(enabled: Boolean) {
        binding.btnApply.apply {

            setBackgroundResource(
                if (enabled) R.drawable.bg_button_blue_rounded_4dp else R.drawable.bg_button_grey_rounded_4dp
            )
            setTextColor(
                ContextCompat.getColor(
                    this.context,
                    if (enabled) R.color.white_v4 else R.color.white_v5,
                )
            )
            // Resets the label on every call, so count text set on btnApply just before this call
            // is replaced.
            setText(getString(R.string.bt_ubah))
            setEnabled(enabled)
        }
    }

    /**
     * MenuBuilder and MenuPopupHelper, reached through showRubricMenu, are restricted appcompat
     * classes.
     */
    @SuppressLint("RestrictedApi")
    fun setupSettingsRubric() {
        binding.tvSettingRubric.apply {
            setSafeClickListener {
                showRubricMenu(it)
            }
        }
    }


    fun setupViewModel() {
        // All four collectors live in the view lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getRefreshTokenFlow().collect {
                lastBookmarkChange = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getUsedAccountFlow().collect {
                isSyncing = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Every new access token rebuilds bearerHeader and reloads the list while
            // isNavigatedFromHome is false.
            dataStoreViewModel.getAccessTokenFlow().collect { token ->
                bearerHeader = "Bearer $token"
                if (!isNavigatedFromHome) personalizationViewModel.getPersonalizationList(bearerHeader)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Acts on the first emission only and expects ids to hold at least two entries; it
            // skips the reload when the second id equals sampelId.
            dataStoreViewModel.getSuggestedBooksFlow().collect { ids ->
                if (isFirstLoad) {
                    // Refresh once, unless the second id is the sample one
                    val sampelId = "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d"
                    val secondId = ids[1]

                    if (secondId != sampelId) {
                        personalizationViewModel.getPersonalizationList(bearerHeader)
                    }

                    // Cleared whether or not a reload happened, so later emissions are ignored.
                    isFirstLoad = false
                }
            }
        }
    }

    override fun sendDataPersonalization(
        context: Context, eventName: String, data: DataPersonalizationTrackerParams,
        dataAdobes: SectionsModel?
    ) {
        analyticsHelper.sendDataPersonalization(context, eventName, data, dataAdobes)
    }

    fun trackCtaSource(context: Context, location: String) {
        analyticsHelper.trackCtaClick(context, location)
    }


    /**
     * Wraps the list in a RubricRequestBody named "rubrik pilihan", turns it into JSON with Gson
     * and sends it with a JSON UTF-8 media type. As a member extension, it can only be called
     * within this fragment.
     */
    fun List<RubricRequest>.buildRequestBody(): RequestBody {
        val payload = RubricRequestBody(
            name = "rubrik pilihan",
            data = this
        )
        val json = Gson().toJson(payload)
        return json.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
    }

    fun observeViewModels() {
        observeMockNetwork()

        exceptionViewModel.getErrorState().observe(viewLifecycleOwner) {
            // Mirrors the activity-wide error state; runWhenConnected and the retry button both
            // read it.
            hasInternet = it
        }

        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { result ->
            when (result) {

                is ApiSuccess -> {
                    val token = result.value.data?.accessToken

                    if (token != null) {
                        // Persists the refreshed token, updates bearerHeader and reloads the list.
                        // A save that failed with 401 is not resent here.
                        dataStoreViewModel.setAccessTokenPref(token)
                        bearerHeader = "Bearer $token"
                        personalizationViewModel.getPersonalizationList(bearerHeader)
                    }
                }

                is ApiFailed -> {
                    // Refresh failed: send the user back to login
                    Logger.log(result.message ?: "Unknown Error")

                    val refreshToken = "refreshtoken not found"
                    // With this fixed non-empty value the check passes, so every failed refresh
                    // opens LoginActivityV2 with these revoke extras.
                    if (refreshToken.isNotEmpty() && refreshToken != "-") {
                        Logger.log("doIntentAfterRevoke: fragment ${this::class.java.simpleName} | $refreshToken")
                        val bundle = Bundle().apply {
                            putString("type", "flow-main")
                            putString("revoked_from", "rubric_revoked")
                            putString("refreshToken", refreshToken)
                            putString("mainTab", "-")
                            putBoolean("user_revoked", true)
                        }
                        val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }

                else -> {
                    Logger.log("Unknown Error")
                }
            }
        }

        personalizationViewModel.apply {
            // Drives the save overlay and the follow-up steps of addPersonalizationMultiple.
            addPersonalizationResult.observe(viewLifecycleOwner) {
                val loadingView = binding.rlLoadingSaveChanges
                when (it) {
                    is ApiLoading -> {
                        loadingView.show()
                    }

                    is ApiSuccess -> {
                        loadingView.hide()
                        // Reloads so the list reflects what the server stored; that reload also
                        // resets the local selection state.
                        personalizationViewModel.getPersonalizationList(bearerHeader)
                        showSnackbar(
                            "Berhasil mengubah rubrik pilihan.",
                            "success",
                            customText = true,
                            text = "Lihat",
                            onClickAction = {
                                navigateToPilihanku()
                            },
                            onDismiss = null
                        )

                        // Builds the tracked names from selectedRubrics as they stand when the
                        // save succeeds.
                        sendDataPersonalization(
                            requireContext(),
                            "pilihanku_confirmed",
                            DataPersonalizationTrackerParams(
                                pilihankuSelected = selectedRubrics.joinNames(),
                                pilihankuSelectedList = selectedRubrics.map { it.name },
                                openFrom = "Pilihanku Page",
                                userType = SubscriptionStatusLabel.getSubscriptionType(appConfig.subscriptionStatus),
                                subscriptionStatus = SubscriptionStatusLabel.getStatusLabel(appConfig.subscriptionStatus)
                            )
                        )
                    }

                    is ApiFailed -> {
                        loadingView.gone()
                        when (it.code) {
                            401 -> {
                                // Requests a refresh token; the list reload happens in the
                                // refreshTokenResult observer.
                                signInViewModel.requestRefreshToken(lastBookmarkChange)
                            }

                            599 -> {
                                showErrorState(type = "maintenace")
                            }

                            else -> {
                                showErrorState(it.code, "request-failed")
                            }
                        }
                    }

                    is ApiNetworkFailed -> {
                        // A network failure on save shows a timeout snackbar and keeps the list
                        // visible, unlike the error page used for list loads.
                        loadingView.gone()

                        // Handle network fail
                        with(SnackbarHelper) {
                            this@ListDasborPersonalizationFragment.showSnackbarForFragment(
                                binding.snackbarContent,
                                getString(R.string.txt_api_failed_connection_timeout),
                                "error",
                                5000
                            )
                        }

                        Logger.log("LOG-DATA Network failed")
                    }

                    else -> {
                        loadingView.gone()
                        Logger.log("LOG-DATA Unknown Error")
                    }
                }
            }
        }
    }

    /**
     * Maps the response fields to RubricItem: value becomes id, text becomes title, desc becomes
     * description, urlImg becomes imageUrl and isChoosen becomes isSelected.
     */
    fun List<PersonalizationListResponse.Data>.mapToRubricItems() = map {
        RubricItem(
            id = it.value,
            title = it.text,
            description = it.desc,
            imageUrl = it.urlImg,
            isSelected = it.isChoosen
        )
    }

    /**
     * Enables saving from three picks up. Each selected id is removed and then re-added so it
     * appears once at the end of rubricRequests; with two or fewer picks, rubricRequests is left
     * as is.
     */
    private fun updateSelectionState(rubrics: List<RubricItem>) {
        if (rubrics.size > 2) {
            setSaveButtonEnabled(true)
            selectedRubrics.toList().forEach {
                rubricRequests.remove(RubricRequest(it.id, true))
                rubricRequests.add(RubricRequest(it.id, true))
            }
        } else {
            setSaveButtonEnabled(false)
        }
    }

    /**
     * Online, it runs the action and shows the content; offline, it skips the action and shows the
     * no-internet page.
     */
    private fun runWhenConnected(action: () -> Unit) {
        binding.apply {
            if (hasInternet) {
                action()
                clContent.show()
                fragmentErrorState.root.hide()
            } else {
                clContent.hide()
                showErrorState(type = "no-internet")
            }
        }
    }

    internal fun initViewModels() {
        // The personalization, data store and mock network view models are scoped to this
        // fragment. UserInteraction and Exception are shared with the activity, as is
        // signInViewModel.
        personalizationViewModel = ViewModelProvider(this)[PersonalizationDasborViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        userInteractionViewModel = ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
        exceptionViewModel = ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
        mockNetworkViewModel = ViewModelProvider(this@ListDasborPersonalizationFragment)[MockNetworkViewModel::class.java]
    }

    internal fun updateRubricsFromResponse(data: List<PersonalizationListResponse.Data>) {
        // Drop the response's items before re-adding the selected ones
        selectedRubrics.removeAll(data.mapToRubricItems())
        data.forEach {
            if (it.isChoosen) {
                selectedRubrics.add(
                    RubricItem(
                        id = it.value,
                        title = it.text,
                        description = it.desc,
                        imageUrl = it.urlImg,
                        isSelected = it.isChoosen
                    )
                )
            }
        }

        Logger.log("cek ${selectedRubrics.size}")
    }

    private fun navigateToPilihanku() {
        // Closes this activity and those below it in the task, then opens BaseActivity with the
        // tabPilihanku extra.
        activity?.finishAffinity()

        startActivity(
            Intent(requireContext(), BaseActivity::class.java).putExtra(
                "tabPilihanku",
                "pilihanku"
            )
        )
    }

    private fun observePersonalizationState() {
        personalizationViewModel.personalizationList.observe(viewLifecycleOwner) {
            when (it) {

                is ApiLoading -> {
                    // Follows the loading flag carried by the state itself.
                    showLoading(it.isLoading)
                }

                is ApiSuccess -> {
                    showLoading(false)
                    // Resets the quota, the picks, the requests and the button so they match the
                    // fresh response.
                    remainingQuota = 3
                    selectedRubrics.clear()
                    rubricRequests.clear()
                    setSaveButtonEnabled(false)

                    // A null body or null data leaves the adapter showing its previous rubrics.
                    it.value?.data?.let { data ->
                        updateRubricsFromResponse(data)
                        rubricAdapter.setRubrics(data.mapToRubricItems())
                    }
                }

                is ApiFailed -> {
                    showLoading(false)
                    // 403 is only logged. Codes not listed here just hide the loading view.
                    when (it.code) {
                        401 -> {
                            signInViewModel.requestRefreshToken(lastBookmarkChange)
                        }

                        403 -> {
                            Logger.log("[Pilihanku] 403 error")
                        }

                        500 -> {
                            showErrorState(it.code, "request-failed")
                        }

                        599 -> {
                            showErrorState(type = "maintenace")
                        }
                    }
                }

                is ApiNetworkFailed -> {
                    showLoading(false)

                    // Handle network fail
                    showErrorState(type = "TIMEOUT")
                }

                else -> {
                    showLoading(false)
                    Logger.log("LOG-DATA Unknown Error")
                }
            }
        }
    }
}
