/*
 * Lets the user pick downloaded e-papers from a checklist and delete them after confirming in a
 * dialog. On creation it inflates both layouts and wires up the adapter, dialog and observers. It
 * then reads stored user settings, and on the first emission either asks the view model to check
 * the subscription or sends analytics directly. Subscription results update the stored access
 * level and user analytics, while HTTP errors lead to a token refresh, a log line or a snackbar.
 * Selection lives in the adapter and is mirrored into allSelected, the select-all checkbox and the
 * delete button's enabled flag.
 */
package id.kompas.app.view.ui.epaper

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.EpaperSettingAdapter
import app.ui.binding.ActivitySettingEpaperBinding
import app.ui.binding.DialogDeleteEpaperBinding
import base.BaseActivity
import app.account2.AccountMapper.toProfile
import analytics4.UserPropertiesTrackerParams
import id.kompas.app.R
import id.kompas.app.viewmodel.account.UserViewModel
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.epaper.MyEPaperViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import app.storage.entity.LocalEpaper
import app.paywall2.SnackbarHelper
import state.UiState
import app.analytics8.AnalyticsTracker
import app.analytics8.AnalyticsSink

class SettingEpaperActivity : BaseActivity(), AnalyticsSink {

    private lateinit var binding: ActivitySettingEpaperBinding
    private lateinit var dialog: Dialog
    private lateinit var dialogBinding: DialogDeleteEpaperBinding

    private lateinit var adapter: EpaperSettingAdapter
    /**
     * Mirrors whether the adapter's selected count has reached its item count; onItemChecked and
     * onToggleSelectAll read it to decide what to do next.
     */
    private var allSelected = false

    private val myEPaperViewModel: MyEPaperViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private val analytics = AnalyticsTracker()

    /**
     * userId and guid are filled by the settings collector, and signInToken by the collector
     * started in onResume, which a 401 response uses for the refresh.
     */
    private var userId = ""
    private var guid = ""
    private var signInToken = ""
    /**
     * Limits the subscription check, or the direct analytics call, to the first settings emission.
     */
    private var firstLoad = true
    /**
     * Kept so each onResume can cancel the previous collector before starting a new one, leaving
     * at most one running.
     */
    private var tokenJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingEpaperBinding.inflate(layoutInflater)
        dialogBinding = DialogDeleteEpaperBinding.inflate(layoutInflater)
        // Must run before observeDataStore and onResume, which both use this lateinit view model.
        initDataStoreViewModel()
        setContentView(binding.root)

        setupDialog()
        setupAdapter()
        observeViewModels()
        observeDataStore()

        binding.backImage.setOnClickListener { onBackClick(it) }
        binding.deleteButton.setOnClickListener { onDeleteClick(it) }
    }

    override fun onResume() {
        super.onResume()
        tokenJob?.cancel()
        tokenJob = lifecycleScope.launch {
            dataStoreViewModel.fetchCatalogFlow().collect { signInToken = it }
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onDeleteClick(v: View) {
        if (!isFinishing) {
            dialog.show()
        }
        // The listeners are set again on every tap, replacing the earlier ones, so handlers never
        // pile up.
        dialogBinding.confirmButton.setOnClickListener(::onDeleteConfirm)
        dialogBinding.cancelButton.setOnClickListener(::onDeleteCancel)
    }

    private fun onDeleteConfirm(v: View) {
        val selectedItems = adapter.getSelectedItems()

        myEPaperViewModel.submitItems(selectedItems)

        // Each path is resolved against the external storage root; if a file is already gone,
        // delete just returns false and the loop goes on.
        selectedItems.forEach { file ->
            val localFile = File(Environment.getExternalStorageDirectory(), file.path)
            localFile.delete()
        }
        resetAnalytics()
        // Tells the caller that downloaded e-papers were removed
        setResult(10001, Intent())
        // The dialog is dismissed before finish so it is not left attached to a closing window.
        dialog.dismiss()
        finish()
    }

    private fun onDeleteCancel(v: View) {
        dialog.dismiss()
    }

    private fun updateSelectionState() {
        val selectedCount = adapter.getSelectedItems().size
        // With 3 rows and 3 selected this gives true and checks the box; with 2 of 3 it gives
        // false. An empty list gives 0 >= 0, so true.
        allSelected = selectedCount >= adapter.itemCount
        binding.selectAllCheckBox.isChecked = allSelected
        binding.deleteButton.isEnabled = adapter.hasSelection()
    }

    fun setupAdapter() {
        adapter = EpaperSettingAdapter(object : EpaperSettingAdapter.Listener
        {
            override fun onItemChecked(item: LocalEpaper) {
                // While everything is selected, a check does not call selectItem; the state is
                // only re-read from the adapter.
                if (!allSelected)
                    adapter.selectItem(item)
                updateSelectionState()
            }

            override fun onItemClicked(item: LocalEpaper) {
                updateSelectionState()
            }

        })

        // Turning off the item animator stops row animations when selection changes rebind items.
        binding.contentList.itemAnimator = null
        binding.contentList.adapter = adapter
        binding.contentList.layoutManager = LinearLayoutManager(this)
    }

    private fun setupDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogBinding.root)
        // The dialog spans the full screen width in pixels, and its height wraps its content.
        dialog.window?.setLayout(
            resources.displayMetrics.widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogBinding.titleText.text = getString(R.string.dialog_title_delete_epaper)
        dialogBinding.subtitleText.text = getString(R.string.dialog_subtitle_delete_epaper)

        dialogBinding.cancelButton.text = getString(R.string.title_kembali)
        dialogBinding.confirmButton.text = getString(R.string.delete_data_dialog_confirm)
        dialogBinding.confirmButton.setBackgroundResource(R.drawable.shape_button_red_rounded_2dp)
    }

    fun observeViewModels() {
        myEPaperViewModel.observeItems().observe(this) { subs ->
            if (!subs.isNullOrEmpty()) {
                adapter.submitList(subs)

                binding.deleteButton.isEnabled = adapter.hasSelection()
                binding.selectAllCheckBox.setOnClickListener(::onToggleSelectAll)
            }
        }

        myEPaperViewModel.observeSubscription().observe(this) { result ->
            when (result)
            {
                is UiState.Success -> {
                    // Stores the returned access level, then reports user analytics with the
                    // result mapped through toProfile.
                    dataStoreViewModel.applyStatus(result.data.accessLevel)
                    setUpUserAnalytics(guid, "Hal. Atur Epaper", "SettingEpaperActivity", result.data.toProfile())
                }
                is UiState.HttpError -> {
                    when (result.code) {
                        // Refreshes with the most recent token collected since onResume.
                        401 -> signInViewModel.refreshToken(
                            signInToken
                        )
                        500 -> Logger.log("SERVER DOWN")
                        // Code 599 shows an error snackbar for 5000 ms; any other HTTP code
                        // matches no branch and is ignored.
                        599 -> SnackbarHelper.show(
                            this,
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error",
                            5000
                        )
                    }
                }
                is UiState.IoError -> {
                    Logger.log("Network Failed")
                }
                else -> {
                    Logger.log("Result failed")
                }
            }
        }
    }

    private fun onToggleSelectAll(v: View) {
        // Toggles from allSelected rather than the checkbox's own state, then sets the checkbox so
        // the two agree.
        if (allSelected) {
            adapter.clearSelection()
            allSelected = false
            binding.selectAllCheckBox.isChecked = allSelected
        } else {
            adapter.selectAll()
            allSelected = true
            binding.selectAllCheckBox.isChecked = allSelected
        }
        binding.deleteButton.isEnabled = adapter.hasSelection()
    }

    private fun observeDataStore() {
        myEPaperViewModel.loadUserInfo()
        // The collector runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.fetchSettings().collect { values ->
                userId = values[0]
                guid = values[1]
                if (firstLoad) {
                    // This fixed GUID skips the subscription check and is tracked right away
                    if (guid != "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                        myEPaperViewModel.checkSubscription()
                    } else {
                        setUpUserAnalytics(guid, "Hal. Atur Epaper", "SettingEpaperActivity")
                    }
                    // Later emissions only refresh userId and guid.
                    firstLoad = false
                }
            }
        }
    }

    private fun resetAnalytics(){
        // Records the edition-deletion event; it is called from onDeleteConfirm just before the
        // result is set.
        analytics.trackDeleteEdition()
    }

    override fun setUpUserAnalytics(guid: String, screenName: String, screenClass: String,
                             eventParams: UserPropertiesTrackerParams?) {
        // Implements AnalyticsSink by forwarding to the shared tracker; eventParams is null when
        // no profile is available.
        analytics.setUpUserAnalytics(guid, screenName, screenClass, eventParams)
    }

    override fun ePaperScreenView(screenName: String, screenClass: String, context: Context?) {
        analytics.ePaperScreenView(screenName, screenClass, context)
    }

    private fun initDataStoreViewModel() {
        // Scoped to this activity, so the same instance survives configuration changes.
        dataStoreViewModel = ViewModelProvider(this)
            .get(DataStoreViewModel::class.java)
    }

}
