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
import av.EPaperAdapter
import app.ui.binding.ActivitySettingEpaperBinding
import app.ui.binding.DialogDeleteEpaperBinding
import dw.BaseActivity
import es.EventParamsMapper
import fs.EventParams
import id.kompas.app.R
import id.kompas.app.viewmodel.account.UserViewModel
import id.kompas.app.viewmodel.auth.SignInViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.epaper.MyEPaperViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import nu.EPaperItem
import app.paywall2.SnackbarHelper
import state.UiState
import sr.AnalyticsHelper
import sr.AnalyticsTracker

class SettingEpaperActivity : BaseActivity(), AnalyticsTracker {

    private lateinit var binding: ActivitySettingEpaperBinding
    private lateinit var dialog: Dialog
    private lateinit var dialogBinding: DialogDeleteEpaperBinding

    private lateinit var adapter: EPaperAdapter
    private var allSelected = false

    private val myEPaperViewModel: MyEPaperViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private val analytics = AnalyticsHelper()

    private var userId = ""
    private var guid = ""
    private var signInToken = ""
    private var firstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingEpaperBinding.inflate(layoutInflater)
        dialogBinding = DialogDeleteEpaperBinding.inflate(layoutInflater)
        // Must run before observeDataStore and onResume, which use this view model.
        initDataStoreViewModel()
        setContentView(binding.root)

        setupDialog()
        // The adapter must exist before observeViewModels, whose item observer submits lists to
        // it.
        setupAdapter()
        observeViewModels()
        observeDataStore()

        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.deleteButton.setOnClickListener { onDeleteClick(it) }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.fetchCatalogFlow().collect { signInToken = it }
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onDeleteClick(v: View) {
        // Showing a dialog on a window that is being torn down can throw, so it is skipped once
        // finishing.
        if (!isFinishing) {
            dialog.show()
        }
        // Setting the listeners on every click replaces the earlier ones, so each button keeps a
        // single handler.
        dialogBinding.confirmButton.setOnClickListener(::onDeleteConfirm)
        dialogBinding.cancelButton.setOnClickListener(::onDeleteCancel)
    }

    private fun onDeleteConfirm(v: View) {
        // Read the selection before submitting, since the same list drives which local files are
        // removed.
        val selectedItems = adapter.getSelected()

        myEPaperViewModel.submitItems(selectedItems)

        selectedItems.forEach { file ->
            val localFile = File(Environment.getExternalStorageDirectory(), file.fileName)
            localFile.delete()
        }
        // Analytics state is cleared before the activity closes.
        resetAnalytics()
        // Tells the caller that downloaded e-papers were removed
        setResult(10001, Intent())
        dialog.dismiss()
        finish()
    }

    private fun onDeleteCancel(v: View) {
        dialog.dismiss()
    }

    private fun updateSelectionState() {
        val selectedCount = adapter.getSelected().size
        // An empty list counts as fully selected, since 0 >= 0; with 3 items, 3 selected gives
        // true and 2 gives false.
        allSelected = selectedCount >= adapter.itemCount
        binding.selectAllCheckBox.isChecked = allSelected
        binding.deleteButton.isEnabled = adapter.hasItems()
    }

    fun setupAdapter() {
        adapter = EPaperAdapter(object : EPaperAdapter.Listener
        {
            override fun onItemSelected(item: EPaperItem) {
                // While everything is already selected the item is not selected again; only the
                // checkbox and delete button are refreshed.
                if (!allSelected)
                    adapter.select(item)
                updateSelectionState()
            }

            override fun onItemDeselected(item: EPaperItem) {
                updateSelectionState()
            }

        })

        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun setupDialog() {
        dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogBinding.root)
        // The dialog spans the full screen width and wraps its height.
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
            if (subs.isNotEmpty()) {
                adapter.submitList(subs)

                binding.deleteButton.isEnabled = adapter.hasItems()
                binding.selectAllCheckBox.setOnClickListener(::onToggleSelectAll)
            }
        }

        myEPaperViewModel.observeSubscription().observe(this) { result ->
            when (result)
            {
                is UiState.Success -> {
                    dataStoreViewModel.applyStatus(result.data.status)
                    trackScreen(guid, "Hal. Atur Epaper", "SettingEpaperActivity", EventParamsMapper.map(result.data))
                }
                is UiState.HttpError -> {
                    when (result.code) {
                        // Uses the token collected in onResume.
                        401 -> signInViewModel.refreshToken(
                            signInToken
                        )
                        500 -> Logger.log("SERVER DOWN")
                        599 -> SnackbarHelper.show(
                            this,
                            binding.snackbarContent,
                            getString(R.string.txt_api_failed_connection_timeout),
                            "error"
                        )
                    }
                }
                UiState.IoError -> {
                    Logger.log("Network Failed")
                }
                else -> {
                    Logger.log("Result failed")
                }
            }
        }
    }

    private fun onToggleSelectAll(v: View) {
        // Flips the select-all state and keeps the checkbox in step with it.
        if (allSelected) {
            adapter.clearSelection()
            allSelected = false
            binding.selectAllCheckBox.isChecked = allSelected
        } else {
            adapter.selectAll()
            allSelected = true
            binding.selectAllCheckBox.isChecked = allSelected
        }
    }

    private fun observeDataStore() {
        myEPaperViewModel.loadItems()
        lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.fetchSettings().collect { values ->
                userId = values[0]
                guid = values[1]
                // The settings flow can emit many times; this flag makes the subscription check or
                // screen tracking run only on the first emission.
                if (firstLoad) {
                    // This fixed GUID skips the subscription check and is tracked right away
                    if (guid != "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                        myEPaperViewModel.checkSubscription()
                    } else {
                        trackScreen(guid, "Hal. Atur Epaper", "SettingEpaperActivity")
                    }
                    firstLoad = false
                }
            }
        }
    }

    private fun resetAnalytics(){
        analytics.reset()
    }

    override fun trackScreen(guid: String, screenName: String, screenClass: String,
                             eventParams: EventParams?) {
        analytics.trackScreen(guid, screenName, screenClass, eventParams)
    }

    override fun trackView(screenName: String, screenClass: String, context: Context?) {
        analytics.trackView(screenName, screenClass, context)
    }

    private fun initDataStoreViewModel() {
        dataStoreViewModel = ViewModelProvider(this)
            .get(DataStoreViewModel::class.java)
    }

}
