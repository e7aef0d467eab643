/*
 * Lets the user select downloaded e-paper editions from a list and delete them from external
 * storage after a confirmation dialog. Once deleted, it finishes with a result code the caller can
 * react to. Setup inflates the dialog binding before building the dialog, wires the adapter,
 * starts observing the subscription-check result and then reads stored values. The first stored
 * guid decides whether user analytics are set at once or only after a subscription check, whose
 * outcome arrives in handleUiState. A refresh token, collected on each resume, is kept so that an
 * unauthorized check can request a refresh with it.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import app.analytics8.AnalyticsSink
import app.analytics8.AnalyticsTracker
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.EpaperSettingAdapter
import app.callback.Callback
import app.ui.binding.ActivitySettingEpaperBinding
import app.ui.binding.DialogConfirmationBinding
import app.storage.entity.LocalEpaper
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.viewmodel.UserViewModel
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.MyEPaperViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import logging.Logger
import app.account2.AccountMapper
import analytics4.UserPropertiesTrackerParams
import app.result.ApiResult
import app.paywall2.SnackbarHelper
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.tracking2.EpaperTrackerParams
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.account2.AccountMapper.toProfile

class SettingEpaperActivity : SettingEpaperActivityInjector(), Callback, AnalyticsSink {
    private lateinit var binding: ActivitySettingEpaperBinding
    private lateinit var adapter : EpaperSettingAdapter
    private lateinit var dialog : Dialog
    private lateinit var dialogBinding : DialogConfirmationBinding
    /**
     * Mirrors the select-all checkbox and is recomputed by updateSelectAllCheckbox. While it is
     * true, onItemChecked stops calling selectItem.
     */
    private var allSelected = false
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private val tracker = AnalyticsTracker()
    private val myEPaperViewModel : MyEPaperViewModel by viewModels()
    private val userViewModel : UserViewModel by viewModels()
    private val signInViewModel : SignInViewModel by viewModels()
    /**
     * pageId and guid are the first two entries of the stored list. They stay empty until the flow
     * first emits, and guid is sent with every user analytics call here.
     */
    private var pageId = ""
    private var guid = ""
    private var token = ""
    /**
     * Limits the analytics or subscription-check branch to the first emission of the stored list.
     * Later emissions only overwrite pageId and guid.
     */
    private var shouldLoad = true
    /**
     * Held so onResume can cancel the previous collector before launching a new one, leaving one
     * token collector per resume.
     */
    private var tokenJob: Job? = null

    override fun createContentView(inflater: LayoutInflater): View {
        binding = ActivitySettingEpaperBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // Must come before setupDeleteDialog, which sets this binding's root as the dialog
        // content.
        dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)

        // Runs before collectDataStore and before any onResume, which both use the lateinit
        // dataStoreViewModel.
        setupDataStoreViewModel()
        setupDeleteDialog()
        setupAdapter()
        observeUiState()
        collectDataStore()

        binding.backImage.setOnClickListener { closeActivity(it) }
        binding.deleteButton.setOnClickListener { showDeleteDialog(it) }
        trackEpaperPageView()
    }

    override fun ePaperScreenView(screenName: String, screenClass: String, context: Context?) {
        tracker.ePaperScreenView(screenName, screenClass, context)
    }

    override fun onResume() {
        super.onResume()
        tokenJob?.cancel()
        tokenJob = lifecycleScope.launch {
            // Keeps token at the latest stored value so a 401 from the subscription check can
            // refresh with it. Each resume replaces the previous collector.
            dataStoreViewModel.getRefreshTokenFlow().collect { lastToken ->
                token = lastToken
            }
        }
    }

    override fun setUpUserAnalytics(guid: String, screenName: String, screenClass: String, data: UserPropertiesTrackerParams?) {
        tracker.setUpUserAnalytics(guid, screenName, screenClass, data)
    }

    private fun showDeleteDialog(view: View) {
        // The click listeners below are set again on every open. The dialog is shown only while
        // the activity is not finishing.
        if (!isFinishing) dialog.show()
        dialogBinding.btAccept.setOnClickListener { confirmDelete(it) }
        dialogBinding.btCancel.setOnClickListener { dismissDeleteDialog(it) }
    }

    private fun confirmDelete(view: View) {
        adapter.getSelectedItems().forEach { item ->
            val file = File(Environment.getExternalStorageDirectory(), item.path)
            file.delete()
        }
        clearCache()
        // The result is set before finish so the caller receives code 10001 with an empty intent.
        setResult(10001, Intent())
        dialog.dismiss()
        finish()
    }

    private fun dismissDeleteDialog(view: View) {
        dialog.dismiss()
    }

    fun trackEvent(context: Context, eventName: String, data: EpaperTrackerParams) {
        tracker.trackEvent(context, eventName, data)
    }

    fun clearCache() {
        // Only records a delete-edition event through the tracker; the files themselves are
        // removed in confirmDelete.
        tracker.trackDeleteEdition()
    }

    private fun collectDataStore() {
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getSuggestedBooksFlow().collect { result ->
                pageId = result[0]
                guid = result[1]
                if (shouldLoad) {
                    // this guid is tracked without a subscription check
                    if (guid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                        setUpUserAnalytics(guid, "Hal. Atur Epaper", "SettingEpaperActivity")
                    } else {
                        // The outcome is delivered through myEPaperViewModel.result to
                        // handleUiState, which sends analytics with the profile.
                        myEPaperViewModel.getSubscriptionCheck()
                    }
                    shouldLoad = false
                }
            }
        }
    }

    private fun updateSelectAllCheckbox() {
        val selectedCount = adapter.getSelectedItems().size
        // Uses >= against itemCount. With 3 items and 3 selected it is true, with 2 selected
        // false, and an empty list gives 0 >= 0, which is also true.
        allSelected = selectedCount >= adapter.itemCount
        binding.selectAllCheckBox.isChecked = allSelected
        binding.deleteButton.isEnabled = adapter.hasSelection()
    }

    fun setupAdapter() {
        adapter = EpaperSettingAdapter(object : EpaperSettingAdapter.Listener {
            override fun onItemChecked(item: LocalEpaper) {
                // When everything is already selected, a check does not select the item again;
                // only the checkbox and delete button are refreshed.
                if (!allSelected) {
                    adapter.selectItem(item)
                }
                updateSelectAllCheckbox()
            }

            override fun onItemClicked(item: LocalEpaper) {
                updateSelectAllCheckbox()
            }
        })

        // No item animator is attached, so rows rebind without change animations.
        binding.contentList.itemAnimator = null
        binding.contentList.adapter = adapter
        binding.contentList.layoutManager = LinearLayoutManager(this)
    }

    fun setupDeleteDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogBinding.root)
        // Makes the dialog span the full screen width, while its height wraps its content.
        dialog.window?.setLayout(resources.displayMetrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT)

        dialogBinding.tvDeleteDataTitle.text = getString(R.string.dialog_title_delete_epaper)
        dialogBinding.tvDeleteDataContent.text = getString(R.string.dialog_subtitle_delete_epaper)

        dialogBinding.btCancel.text = getString(R.string.title_kembali)
        dialogBinding.btAccept.text = getString(R.string.delete_data_dialog_confirm)
        dialogBinding.btAccept.setBackgroundResource(R.drawable.shape_button_red_rounded_2dp)
    }

    fun setupDataStoreViewModel() {
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
    }

    fun observeUiState() {
        myEPaperViewModel.result.observe(this) { state -> handleUiState(state) }
    }

    private fun handleUiState(uiState: ApiResult<SubscriptionCheckEntities?>) {
        when (uiState) {
            is ApiResult.ApiSuccess -> {
                // A null success value is replaced by a default entity, so the access level and
                // profile are still written.
                val entities = uiState.value ?: SubscriptionCheckEntities()
                dataStoreViewModel.setSubscriptionStatus(entities.accessLevel)
                setUpUserAnalytics(guid, "Hal. Atur Epaper", "SettingEpaperActivity", entities.toProfile())
            }
            is ApiResult.ApiFailed -> {
                when (uiState.code) {
                    // Refreshes with the token collected since onResume, which is empty if that
                    // flow has not emitted yet. The subscription check is not repeated here.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> signInViewModel.requestRefreshToken(token)
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> Logger.log("SERVER DOWN")
                    // Code 599 shows the connection-timeout snackbar for 5000 ms. Other failure
                    // codes fall through without action.
                    599 -> SnackbarHelper.showSnackbar(this, binding.snackbarContent, getString(R.string.txt_api_failed_connection_timeout), "error", 5000)
                }
            }
            is ApiResult.ApiNetworkFailed -> Logger.log("Network Failed")
            else -> Logger.log("Result failed")
        }
    }

    private fun trackEpaperPageView() {
        // The page-view event carries fixed user type and status values, an empty edition, and the
        // region from AppState as the package.
        trackEvent(this, "epaper_page_viewed", EpaperTrackerParams(
            epaperEdition = "",
            userType = "S",
            subscriptionStatus = "AC",
            subscriptionPackage = AppState.instance.region,
            openFrom = "Atur Epaper Page"
        ))
    }

    fun closeActivity(view: View) {
        finish()
    }
}
