/*
 * Shows a list of rubrics inside a parent fragment, lets the user select some, and posts the
 * selection as a JSON body through the personalization view model. Data-store observers fill in
 * the member id, bearer token and refresh token. The member id decides whether each load uses the
 * anonymous call or the token call, and the subscription-status observer triggers the first load.
 * List and save results are routed to three handlers that switch between shimmer, error page and
 * content, and turn a 401 into a token refresh whose success reloads the list. Selection state is
 * kept in selectedItems, selectedChips and remainingSlots, which the adapter callbacks, the sort
 * menu and the activity-result handler all update.
 */
package app.personalization2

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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import id.kompas.app.R
import id.kompas.app.refactor.presentation.helper.general.external.customview.linearlayout.LinearLayoutManagerWrapper
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity
import id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel.PersonalizationKidViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.personalization.PersonalizationListResponse
import app.snackbar.ErrorPageHelper
import personalization.RubricAdapter
import app.ui.binding.ListPersonalizationBinding
import app.util3.StringHelper
import app.paywall2.hide
import app.paywall2.show
import app.clicks.setSafeClickListener
import livereport.LiveReportViewModel
import app.subscription.SubscriptionManager
import app.result.ApiResult
import app.status.isZero
import logging.Logger
import extension.IntentExtensions
import app.util.findBaseActivity
import app.tracking4.EventSender
import app.tracking4.AnalyticsTracker
import io.DataPersonalizationTrackerParams
import tracker.params.DataSignupTrackerParams
import tracker.params.DataSigninTrackerParams
import analytics.event.SectionsModel
import model.RubricItem
import model.RubricRequest
import model.SelectedRubric
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import extension.IntentExtensions.putParcelableExtra

/**
 * Implements EventSender by forwarding to its own AnalyticsTracker. It must be hosted inside a
 * parent fragment, because initViewModels calls requireParentFragment for the live-report view
 * model.
 */
class ListPersonalizationFragment : BaseFragment(), EventSender {
    /**
     * Set in onCreateView and cleared in onDestroyView, so each binding!! access crashes if it
     * runs outside the view's lifetime.
     */
    private var binding: ListPersonalizationBinding? = null
    /**
     * Activity-scoped and shared with other screens; its refreshTokenResult is observed here to
     * retry loads after a 401.
     */
    private val signInViewModel: SignInViewModel by activityViewModels()

    private lateinit var _viewModel: PersonalizationKidViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private val analyticsTracker = AnalyticsTracker()
    private lateinit var _adapter: RubricAdapter

    /**
     * Holds the "Bearer ..." form written by onAuthTokenChanged or a refresh success. It stays
     * empty until one of them runs.
     */
    private var authToken = ""
    /**
     * Written by the refresh-token collectors; an empty value or "-" stops the login redirect when
     * a refresh fails.
     */
    private var refreshToken = ""
    private var bookmarkChangeJob: Job? = null
    /**
     * Only written here, through setLoggedIn.
     */
    var isUserLoggedIn = false
    /**
     * While false, each connected emission registers the data-store observers; it becomes true
     * after a list is shown or a save succeeds.
     */
    var hasLoadedList = false
    /**
     * Mirrors the last emission of the activity's error-state LiveData and gates runIfConnected
     * and the retry button.
     */
    var hasInternet = false

    private lateinit var _viewModelException: ExceptionViewModel
    private lateinit var userInteractionViewModel: UserInteractionViewModel
    /**
     * Receives the member id. An empty value, "-" or REFRESH_DATA_PERSONALIZATION_ID selects the
     * anonymous list call everywhere else in the class.
     */
    private var rubricId = ""

    /**
     * Counts the slots left. updateSelectedCount takes one per selection, a deselection gives one
     * back, and the sort menu resets it to 3. For example, two selections from 3 leave 1.
     */
    private var remainingSlots = 3
    /**
     * Rubrics picked in the adapter. Three or more enable the apply button, and more than 10 block
     * the submit.
     */
    private val selectedItems: MutableList<RubricItem> = mutableListOf()

    /**
     * Entries sent in the request body on submit; cleared together with selectedItems by the sort
     * menu and the auto result.
     */
    private val selectedChips = mutableListOf<SelectedRubric>()

    /**
     * Id returned from the sign-up flow; it is re-selected in the adapter when the token list
     * loads without prior choices.
     */
    private var selectedPersonalizationId: String = ""

    /**
     * Copy of the last anonymous list, used to turn the id returned by sign-up back into a full
     * row.
     */
    private val allItems = mutableListOf<PersonalizationListResponse.Data>()

    private lateinit var _viewModelLiveReport: LiveReportViewModel


    /**
     * Branches on the returned resultCode compared with the companion constants. The first branch
     * keeps only the returned rubric as the selection; the second drops all selections and redraws
     * allItems with the server's own selection flags.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            CHOOSE_FOR_YOU_REQUEST_CODE -> {
                selectedPersonalizationId = result.data?.extras?.getString("data-pilihanku") ?: ""
                selectedItems.clear()
                allItems.find { it.value == selectedPersonalizationId }?.let { selected ->
                    createRubricItem(selected)?.let { rubric ->
                        selectedItems.add(rubric)
                        selectedChips.add(SelectedRubric(rubric.id, true))
                    }
                }
                // Runs whether or not a matching item was found, so remainingSlots always drops by
                // one here.
                updateSelectedCount(selectedItems)
            }

            AUTO_CHOOSE_FOR_YOU_REQUEST_CODE -> {
                selectedItems.clear()
                selectedChips.clear()
                _adapter.setRubrics(toSelectableItems(allItems))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListPersonalizationBinding.inflate(inflater, container, false)
        // View models must exist before the collector below and before onViewCreated registers
        // observers.
        initViewModels()
        // This collector is not stored in bookmarkChangeJob, so it runs alongside the one started
        // in onResume until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getRefreshTokenFlow().collect { setRefreshToken(it) }
        }
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        // Each resume replaces the previous resume's collector, tied to the current view's lifecycle.
        bookmarkChangeJob?.cancel()
        bookmarkChangeJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getRefreshTokenFlow().collect { setRefreshToken(it) }
        }

    }

    /**
     * Posting defers the scroll until pending layout has run. The binding is read again inside the
     * post, so the call does nothing if the view has been destroyed by then.
     */
    fun scheduleScrollToTop() {
        if (!isAdded) return

        binding?.rvContent?.post { binding?.rvContent?.smoothScrollToPosition(0) }
    }

    /**
     * Runs the action only while the last connectivity emission was true; otherwise it shows the
     * no-internet error page.
     */
    fun runIfConnected(onAction: () -> Unit) {
        if (hasInternet) {
            onAction()
        } else {
            showErrorState(errType = "no-internet")
        }
    }

    /**
     * Scopes differ on purpose: live report is shared with the parent fragment, personalization
     * and data store belong to this fragment, and exception and user-interaction are shared across
     * the activity.
     */
    fun initViewModels() {
        _viewModelLiveReport = ViewModelProvider(requireParentFragment()).get(LiveReportViewModel::class.java)

        _viewModel = ViewModelProvider(this).get(PersonalizationKidViewModel::class.java)
        _viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)
        _viewModelException = ViewModelProvider(requireActivity()).get(ExceptionViewModel::class.java)
        userInteractionViewModel = ViewModelProvider(requireActivity()).get(UserInteractionViewModel::class.java)
    }

    private fun getSubscriptionManager(): SubscriptionManager = KompasApp.getSubscriptionManager()

    private fun setupRubricAdapter() {
        val b = binding!!
        // The listener mutates this fragment's selection state directly, so the adapter only
        // reports taps.
        _adapter = RubricAdapter(object : RubricAdapter.RubricListener {
            override fun onRubricSelected(item: RubricItem) {
                // On the anonymous path the item is recorded and the sign-up screen is opened with
                // its id. The slot count is only updated when the launcher result comes back.
                if (rubricId == REFRESH_DATA_PERSONALIZATION_ID || rubricId == "-" || rubricId.isEmpty()) {
                    selectedItems.add(item)
                    activityResultLauncher.launch(
                        ((Intent(context, SignUpActivityV2::class.java)
                                    .putExtra("type", "flow-pilihanku")).putParcelableExtra(
                                "signupDataTracker",
                                DataSignupTrackerParams(
                                    "Pilihanku",
                                    userType = getSubscriptionManager().getStatusDescription(),
                                    subscriptionStatus = getSubscriptionManager().getStatusText()
                                )
                            )).putParcelableExtra(
                            "signinDataTracker",
                            DataSigninTrackerParams(signInLocation = "Pilihanku")
                        ).putExtra("data-pilihanku", item.id)
                    )
                } else {
                    // Logged-in path: record the item and its checked entry, then take one slot
                    // and refresh the button.
                    selectedItems.add(item)
                    val rubricWithCheckedState = SelectedRubric(item.id, true)
                    selectedChips.add(rubricWithCheckedState)
                    selectedChips.toList()
                    updateSelectedCount(selectedItems)
                }
            }

            override fun onRubricDeselected(item: RubricItem) {
                selectedItems.remove(item)
                val rubricWithCheckedState = SelectedRubric(item.id, true)
                selectedChips.remove(rubricWithCheckedState)
                // The sum is 3, for example, when remainingSlots is still 3 after an anonymous
                // pick that never took a slot. In that case the stored id and the list are reset
                // before the slot is returned.
                if (remainingSlots + selectedItems.size == 3) {
                    selectedPersonalizationId = ""
                    selectedItems.clear()
                }
                // The label shows remainingSlots plus the remaining selections. For example, slots
                // 1 with 2 items, minus one item, gives slots 2 with 1 item, so the label reads 3.
                remainingSlots++
                b.btnApply.text = StringHelper.htmlToPlainText(context?.getString(R.string.txt_count_rubric_choosen, (remainingSlots + selectedItems.size).toString()))
                updateSubmitButtonState(selectedItems)
            }
        })

        b.rvContent.adapter = _adapter
        b.rvContent.layoutManager = LinearLayoutManagerWrapper(requireActivity(), RecyclerView.VERTICAL, false)
        // With no item animator, the full redraws from setRubrics happen without change
        // animations.
        b.rvContent.itemAnimator = null
        b.rvContent.isNestedScrollingEnabled = false
    }

    /**
     * Wraps the selection in a RubricRequest with a fixed label and serialises it with Gson as a
     * UTF-8 JSON body; an empty list still produces a body.
     */
    private fun buildRubricRequestBody(data: List<SelectedRubric>): RequestBody {
        val jsonString = Gson().toJson(RubricRequest("rubrik pilihan", data))

        // Create the request body using the toRequestBody extension function
        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        return requestBody
    }

    /**
     * Registers the connectivity gate and the refresh-token outcome; both are observed for the
     * lifetime of the view.
     */
    private fun observeAuthAndErrors() = with(binding!!) {
        // When connected, hides the error page, starts the data-store observers if no list has
        // been loaded yet, and shows the content.
        _viewModelException.getErrorState().observe(viewLifecycleOwner) { isConnected ->
            hasInternet = isConnected
            runIfConnected {
                fragmentErrorState.root.hide()
                if (!hasLoadedList) observeDataStore()
                clContent.show()
            }
        }

        // Outcome of a refresh requested by any handler after a 401.
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    // On success the new access token is stored and shared with live report, and
                    // the list reloads through the same anonymous-or-token choice used elsewhere.
                    _viewModelLiveReport.setRefresh(true)
                    result.value.data?.accessToken?.let {
                        _viewModelDataStore.setAccessTokenPref(it)
                        authToken = "Bearer $it"
                        _viewModelLiveReport.setAuthHeader(authToken)
                        if (rubricId == REFRESH_DATA_PERSONALIZATION_ID || rubricId == "-" || rubricId.isEmpty()) {
                            _viewModel.getPersonalizationListAnon()
                        } else {
                            _viewModel.getPersonalizationList(authToken)
                        }
                    }
                }

                is ApiResult.ApiFailed -> {
                    Logger.log(result.message ?: "Unknown Error")
                    // Sends the user to login with a revoked flag only when a usable refresh token
                    // existed; otherwise the failure is just logged.
                    if (refreshToken.isNotEmpty() && refreshToken != "-") {
                        Logger.log("doIntentAfterRevoke: fragment ${this@ListPersonalizationFragment.javaClass.simpleName}")
                        val bundleIndexFragment = Bundle().also {
                            it.putString("type", "flow-main")
                            it.putString("revoked_from", "rubric_revoked")
                            it.putString("refreshToken", refreshToken)
                            it.putString("mainTab", "Tab Indeks Pilihanku")
                            it.putBoolean("user_revoked", true)
                        }
                        Intent(requireActivity(), LoginActivityV2::class.java).also {
                            it.putExtras(bundleIndexFragment)
                            startActivity(it)
                        }
                    }
                }

                else -> {
                    Logger.log("Unknown Error")
                }
            }
        }
    }

    /**
     * The anonymous list, the token list and the save result each go to their own handler.
     */
    private fun observePersonalizationState() {
        _viewModel.personalizationListAnon.observe(viewLifecycleOwner) { result -> handleListLoadState(result) }
        _viewModel.personalizationList.observe(viewLifecycleOwner) { result -> handleListState(result) }
        _viewModel.addPersonalizationResult.observe(viewLifecycleOwner) { result -> handleSaveState(result) }
    }

    /**
     * Takes one slot, shows the new remaining count, and then enables or disables the button from
     * the size of the list passed in.
     */
    fun updateSelectedCount(selected: List<RubricItem>) {
        remainingSlots--
        binding!!.btnApply.text = StringHelper.htmlToPlainText(context?.getString(R.string.txt_count_rubric_choosen, remainingSlots.toString()))
        updateSubmitButtonState(selected)
    }

    /**
     * Keeps the server's own selection flag for each row.
     */
    private fun toSelectableItems(items: List<PersonalizationListResponse.Data>): List<RubricItem> {
        return items.map {
            RubricItem(
                id = it.value, title = it.text, description = it.desc, imageUrl = it.urlImg, isSelected = it.isChoosen
            )
        }
    }

    /**
     * The return type is nullable, but the body always builds an item marked selected.
     */
    fun createRubricItem(item: PersonalizationListResponse.Data): RubricItem? {
        return RubricItem(
            id = item.value, title = item.text, description = item.desc, imageUrl = item.urlImg, isSelected = true
        )
    }

    /**
     * Delegates to the tracker so callers can send events through the EventSender interface.
     */
    override fun sendDataPersonalization(context: Context, eventName: String, data: DataPersonalizationTrackerParams, sectionModel: SectionsModel?) {
        analyticsTracker.sendDataPersonalization(context, eventName, data, sectionModel)
    }

    /**
     * Observers are tied to the view lifecycle. The last one starts a list load for every status
     * emission through onSortOrderChanged.
     */
    fun observeDataStore() {
        _viewModelDataStore.memberIdLive().observe(viewLifecycleOwner) {
            setSelectedId(it)
        }

        _viewModelDataStore.getLoggedInLive().observe(viewLifecycleOwner) {
            setLoggedIn(it)
        }

        _viewModelDataStore.getSubscriptionStatusFlow().asLiveData().observe(viewLifecycleOwner) {
            onAuthTokenChanged(it)
        }

        getSubscriptionManager().observeStatus(viewLifecycleOwner) { status ->
            onSortOrderChanged(status)
        }
    }

    /**
     * true shows the shimmer in place of the content; false stops it and also hides the error
     * page.
     */
    private fun setLoadingRubric(progressBar: Boolean) = with(binding!!) {
        if (progressBar) {
            clContent.hide()
            shimmerContainer.show()
            shimmerContainer.startShimmer()
        } else {
            shimmerContainer.stopShimmer()
            shimmerContainer.hide()

            fragmentErrorState.root.hide()
            clContent.show()
        }
    }

    /**
     * errResponseCode defaults to 0 for error types that have no HTTP code. The retry button
     * reloads through the anonymous-or-token choice, but only while connected.
     */
    private fun showErrorState(errResponseCode: Int? = 0, errType: String) {
        val b = binding!!
        setLoadingRubric(false)
        b.clContent.hide()
        b.fragmentErrorState.root.show()
        ErrorPageHelper.showErrorState(b.fragmentErrorState, errType, resources, errResponseCode, object : ErrorPageHelper.ErrorPageListener {
            override fun onSettingsClick() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }

            override fun onTryAgainClick() {
                if (hasInternet) {
                    b.clContent.show()
                    if (rubricId == REFRESH_DATA_PERSONALIZATION_ID || rubricId == "-" || rubricId.isEmpty()) {
                        _viewModel.getPersonalizationListAnon()
                    } else {
                        _viewModel.getPersonalizationList(authToken)
                    }
                }
            }
        })
    }

    /**
     * Token list results. A 401 asks for a token refresh, 599 shows the maintenance page, and any
     * other code shows a request-failed page.
     */
    private fun handleListState(state: ApiResult<PersonalizationListResponse>?) {
        when (state) {
            is ApiResult.ApiLoading -> {
                setLoadingRubric(state.isLoading)
            }

            is ApiResult.ApiFailed -> {
                setLoadingRubric(false)
                if (state.code == 401) {
                    signInViewModel.requestRefreshToken(refreshToken)
                } else if (state.code == 599) {
                    showErrorState(state.code, "maintenace")
                } else {
                    showErrorState(state.code, "request-failed")
                }
            }

            is ApiResult.ApiSuccess -> {
                setLoadingRubric(false)

                val data = state.value.data

                data?.run {
                    // If any row is already chosen on the server, the screen marks personalisation
                    // as done and pops the child back stack instead of showing the list.
                    val hasSelectedData = data.any { item -> item.isChoosen }
                    // Resets the apply button to its disabled state with the current slot count.
                    setRemainingSlotsText(false)
                    if (hasSelectedData) {
                        _viewModelDataStore.setPersonalizationFirst(true)
                        childFragmentManager.popBackStack()
                    } else {
                        _adapter.setRubrics(toSelectableItems(data))
                        // Re-applies the id returned from sign-up so that the selection made
                        // before login still appears.
                        if (selectedPersonalizationId.isNotEmpty()) _adapter.selectRubric(selectedPersonalizationId)
                        hasLoadedList = true
                    }
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                setLoadingRubric(false)
                showErrorState(errType = "TIMEOUT")
                Logger.log("LOG-DATA Network failed")
            }

            else -> {
                setLoadingRubric(false)
                Logger.log("LOG-DATA Unknown Error")
            }
        }
    }

    /**
     * Save results. Loading is ignored and failures map to the same codes as the list handlers.
     */
    private fun handleSaveState(state: ApiResult<Any>?) {
        when (state) {
            is ApiResult.ApiLoading -> {}
            is ApiResult.ApiFailed -> {
                if (state.code == 401) {
                    signInViewModel.requestRefreshToken(refreshToken)
                } else if (state.code == 599) {
                    showErrorState(state.code, "maintenace")
                } else {
                    showErrorState(state.code, "request-failed")
                }
            }

            is ApiResult.ApiSuccess -> {
                // A successful save marks personalisation as done and leaves the screen; the
                // snackbar action opens the dashboard.
                _viewModelDataStore.setPersonalizationFirst(true)
                childFragmentManager.popBackStack()

                context.findBaseActivity()?.showMessageSnackbarDefaults(
                    message = "Berhasil ditambahkan. Anda dapat mengubah pilihan di dasbor akun.",
                    state = "success",
                    showAction = true,
                    action = "Batalkan",
                    onActionClick = { openDashboard() }
                )

                // Reports the names and ids of selectedItems as they stood at submit time.
                sendDataPersonalization(
                    requireContext(), "pilihanku_confirmed", DataPersonalizationTrackerParams(
                        StringHelper.joinNames(selectedItems),
                        selectedItems.map { item -> item.id },
                        "Section Pilihanku",
                        getSubscriptionManager().getStatusDescription(),
                        getSubscriptionManager().getStatusText()
                    )
                )

                hasLoadedList = true
            }

            is ApiResult.ApiNetworkFailed -> {
                Logger.log("LOG-DATA Network failed")
            }

            else -> {
                Logger.log("LOG-DATA Unknown Error")
            }
        }
    }

    /**
     * The extra tells the dashboard to open its personalisation part.
     */
    private fun openDashboard() {
        val dasbor = Intent(requireContext(), DasborActivity::class.java).also {
            it.putExtra("data_personalization_dasbor", true)
        }
        startActivity(dasbor)
    }

    /**
     * Anonymous list results. Unlike the token handler, it stores the rows in allItems and always
     * shows the list.
     */
    private fun handleListLoadState(state: ApiResult<PersonalizationListResponse>?) {
        when (state) {
            is ApiResult.ApiLoading -> {
                setLoadingRubric(state.isLoading)
            }

            is ApiResult.ApiFailed -> {
                setLoadingRubric(false)
                if (state.code == 401) {
                    signInViewModel.requestRefreshToken(refreshToken)
                } else if (state.code == 599) {
                    showErrorState(state.code, "maintenace")
                } else {
                    showErrorState(state.code, "request-failed")
                }
            }

            is ApiResult.ApiSuccess -> {
                setLoadingRubric(false)

                val data = state.value.data

                data?.run {
                    // Items are replaced on every successful load. The find in the
                    // result handler returns the first matching entry.
                    allItems.clear()
                    allItems.addAll(data)
                    _adapter.setRubrics(toSelectableItems(data))
                    hasLoadedList = true
                }
            }

            is ApiResult.ApiNetworkFailed -> {
                setLoadingRubric(false)
                showErrorState(errType = "TIMEOUT")
                Logger.log("LOG-DATA Network failed")
            }

            else -> {
                setLoadingRubric(false)
                Logger.log("LOG-DATA Unknown Error")
            }
        }
    }

    /**
     * true shows the finish label on a blue, enabled button; false shows the remaining-slot count
     * on a grey, disabled one.
     */
    private fun setRemainingSlotsText(enabled: Boolean) = with(binding!!) {
        btnApply.text = StringHelper.htmlToPlainText(
            if (enabled) getString(R.string.bt_selesai) else getString(R.string.txt_count_rubric_choosen, remainingSlots)
        )

        btnApply.setBackgroundResource(
            if (enabled) R.drawable.bg_button_blue_rounded_4dp else R.drawable.bg_button_grey_rounded_4dp
        )
        btnApply.setTextColor(
            ContextCompat.getColor(
                btnApply.context,
                if (enabled) R.color.white_v4 else R.color.white_v5
            )
        )
        btnApply.isEnabled = enabled
    }

    /**
     * Enables submit from three selections up. For example, 2 items keep it disabled and 3 enable
     * it.
     */
    fun updateSubmitButtonState(items: List<RubricItem>) {
        if (items.size > 2) {
            setRemainingSlotsText(true)
        } else {
            setRemainingSlotsText(false)
        }
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted appcompat APIs, so the lint check is
     * suppressed here.
     */
    @SuppressLint("RestrictedApi")
    private fun setupRubricMenu() {
        binding!!.tvSettingRubric.setSafeClickListener { dots ->
            // Prepare the popup menu
            val menuBuilder = MenuBuilder(requireContext()).apply {
                MenuInflater(requireContext()).inflate(R.menu.rubric_menu, this)
            }

            // Set listener for menu item clicks
            menuBuilder.setCallback(object : MenuBuilder.Callback {
                override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                    // Menu actions run only while connected. Both sorts drop every selection and
                    // restore 3 slots before reloading; the first passes "alphabet" and the second
                    // uses the view model's default order.
                    runIfConnected {
                        when (item.itemId) {
                            R.id.sort_by_alphabet -> {
                                remainingSlots = 3
                                selectedItems.clear()
                                selectedChips.clear()
                                if (rubricId == REFRESH_DATA_PERSONALIZATION_ID || rubricId == "-" || rubricId.isEmpty()) {
                                    _viewModel.getPersonalizationListAnon("alphabet")
                                } else {
                                    selectedPersonalizationId = ""
                                    _viewModel.getPersonalizationList(authToken, "alphabet")
                                }
                            }

                            R.id.sort_by_kompas -> {
                                remainingSlots = 3
                                selectedItems.clear()
                                selectedChips.clear()

                                if (rubricId == REFRESH_DATA_PERSONALIZATION_ID || rubricId == "-" || rubricId.isEmpty()) {
                                    _viewModel.getPersonalizationListAnon()
                                } else {
                                    selectedPersonalizationId = ""

                                    _viewModel.getPersonalizationList(authToken)
                                }
                            }
                        }
                    }
                    // The click counts as handled even when it was skipped for lack of
                    // connectivity.
                    return true
                }

                override fun onMenuModeChange(menu: MenuBuilder) {
                }
            })

            // Use MenuPopupHelper to show the menu as a popup
            val menuPopupHelper = MenuPopupHelper(requireContext(), menuBuilder, dots).apply {
                setForceShowIcon(true) // Force show icons
            }
            menuPopupHelper.setForceShowIcon(true)
            // The popup is anchored to the tapped view.
            menuPopupHelper.show()
        }
    }

    /**
     * Runs on the fragment's lifecycleScope on IO. A zero status loads the anonymous list.
     * Otherwise the first value of the string flow, or authToken if there is none, is wrapped as a
     * bearer token, and nothing loads when it is empty.
     */
    private fun onSortOrderChanged(value: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (value.isZero()) {
                _viewModel.getPersonalizationListAnon()
                return@launch
            }

            val token = _viewModelDataStore.getSubscriptionStatusFlow().firstOrNull() ?: authToken

            if (token.isNotEmpty()) {
                _viewModel.getPersonalizationList(StringHelper.bearerToken(token))
            }
        }
    }

    /**
     * Stores the bearer form and hands it to live report so both send the same header.
     */
    private fun onAuthTokenChanged(value: String) {
        authToken = StringHelper.bearerToken(value)
        _viewModelLiveReport.setAuthHeader(authToken)
    }

    private fun setLoggedIn(value: Boolean) {
        isUserLoggedIn = value
    }

    private fun setSelectedId(value: String) {
        rubricId = value
    }

    private fun setRefreshToken(value: String) {
        refreshToken = value
    }

    /**
     * setupRubricAdapter must run before observePersonalizationState, because the result handlers
     * use the lateinit _adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeAuthAndErrors()
        setupRubricAdapter()
        setRemainingSlotsText(false)

        binding!!.btnApply.setOnClickListener {
            // Submitting more than 10 rubrics shows an error snackbar and sends nothing. Otherwise
            // a snapshot of selectedChips is posted with the current token.
            if (selectedItems.size > 10) {
                context.findBaseActivity()?.showMessageSnackbarDefaults(
                    message = "Rubrik yang bisa dipilih untuk Pilihanku maksimal 10 rubrik.",
                    state = "error",
                    showAction = true,
                    action = "Oke",
                    onActionClick = {}
                )
                return@setOnClickListener
            }

            _viewModel.addPersonalizationMultiple(authToken, buildRubricRequestBody(selectedChips.toList()))
        }

        observePersonalizationState()
        setupRubricMenu()

    }

    /**
     * Drops the binding so posted callbacks and later calls find null instead of a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The two codes are compared with the activity result code, and the id is one of the values
     * that selects the anonymous path.
     */
    companion object {
        const val AUTO_CHOOSE_FOR_YOU_REQUEST_CODE = 1000622
        const val CHOOSE_FOR_YOU_REQUEST_CODE = 100622
        const val REFRESH_DATA_PERSONALIZATION_ID = "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d"
    }
}
