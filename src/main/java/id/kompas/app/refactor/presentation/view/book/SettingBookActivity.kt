/*
 * Lets the user pick locally stored ebooks and delete them, then returns to the previous screen
 * with a result code. The view model supplies the book list, which fills a LocalEbookAdapter. Item
 * callbacks and the select-all checkbox keep the allSelected flag, the checkbox and the delete
 * button in step with the adapter's selection. Confirming in the dialog sends the selection to the
 * view model and removes each book's file from external storage. Separately, each resume restarts
 * collectors that copy credentials and user data from the data store into the base activity.
 */
package id.kompas.app.refactor.presentation.view.book

import adapter.LocalEbookAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import id.kompas.app.R
import app.ui.binding.ActivitySettingBookBinding
import app.ui.binding.DialogSettingBookBinding
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.viewmodel.book.SettingBookViewModel
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import id.kompas.app.viewmodel.utility.ExceptionViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import model.BookData
import state.UiState
import tracking.ScreenTracking
import tracking.ScreenTrackingImpl

/**
 * Implements ScreenTracking by forwarding screen-view tracking and storage permission checks to a
 * ScreenTrackingImpl.
 */
class SettingBookActivity :
    BaseActivity<ActivitySettingBookBinding>(ActivitySettingBookBinding::inflate),
    ScreenTracking {

    /******************************************************************************************************************
     * Section : Variables
     *****************************************************************************************************************/

    private lateinit var dialog: Dialog
    /**
     * Inflated once in setupView and reused by the dialog for every delete confirmation.
     */
    private lateinit var dialogBinding: DialogSettingBookBinding
    private lateinit var adapter: LocalEbookAdapter
    /**
     * Mirrors whether every loaded item is selected, and decides whether a select-all click
     * selects or clears.
     */
    private var allSelected = false
    /**
     * Kept so observeDataStore can cancel the earlier collector before starting a new one.
     */
    private var credentialsJob: Job? = null
    private var userDataJob: Job? = null

    /**
     * Resolved lazily through the activity's ViewModelStore, so it survives configuration changes.
     */
    private val viewModel: SettingBookViewModel by viewModels()

    /******************************************************************************************************************
     * Lifecycle Methods
     *****************************************************************************************************************/

    override fun setupView() {
        // Must be inflated before setupDeleteDialog, which puts this root into the dialog.
        dialogBinding = DialogSettingBookBinding.inflate(layoutInflater)

        setupDeleteDialog()

        with(binding) {
            btnClose.setOnClickListener { onCloseClicked(it) }
            btnDelete.setOnClickListener { onDeleteClicked(it) }
        }
    }

    override fun setupRecyclerView() {
        // Both callbacks update the adapter's selection first, then recompute allSelected, the
        // checkbox and the delete button from it.
        adapter = LocalEbookAdapter(object : LocalEbookAdapter.Listener {
            override fun onItemUnselected(localEbook: BookData) {
                adapter.removeSelectedItem(localEbook)
                // Posting queues the full refresh to run after this callback returns, not during
                // it.
                binding.rvEbook.post { adapter.notifyDataSetChanged() }
                // For example, 3 items with 3 selected gives true, and 2 selected gives false; an
                // empty adapter with nothing selected also gives true because 0 >= 0.
                allSelected = adapter.getSelectedItems().size >= adapter.itemCount
                binding.cbSelectAll.isChecked = allSelected
                binding.btnDelete.isEnabled = adapter.hasSelectedItems()
            }

            override fun onItemSelected(localEbook: BookData) {
                adapter.addSelectedItem(localEbook)
                binding.rvEbook.post { adapter.notifyDataSetChanged() }
                allSelected = adapter.getSelectedItems().size >= adapter.itemCount
                binding.cbSelectAll.isChecked = allSelected
                binding.btnDelete.isEnabled = adapter.hasSelectedItems()
            }
        })

        with(binding.rvEbook) {
            this.adapter = this@SettingBookActivity.adapter
            layoutManager = LinearLayoutManager(this@SettingBookActivity)
        }
    }

    override fun setupViewModel() {
        // Both view models are scoped to this activity and handed to the base activity for its
        // getters.
        setDataStoreViewModel(ViewModelProvider(this)[DataStoreViewModel::class.java])
        setExceptionViewModel(ViewModelProvider(this)[ExceptionViewModel::class.java])
    }

    override fun observeDataStore() {
        credentialsJob?.cancel()
        // Collects on the IO dispatcher. The first entry becomes a Bearer token and the second the
        // user id, so the emitted list needs at least two elements.
        credentialsJob = lifecycleScope.launch(Dispatchers.IO) {
            getDataStoreViewModel().getCredentials().collect {
                setToken("Bearer ${it[0]}")
                setUserId(it[1])
            }
        }
        userDataJob?.cancel()
        userDataJob = lifecycleScope.launch(Dispatchers.IO) {
            getDataStoreViewModel().getUserData().collect { setUserData(it) }
        }
    }

    override fun setupData() = Unit

    override fun setupObserver() {
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started.
        viewModel.localEbooks.observe(this) { list -> onItemsLoaded(list) }
        viewModel.membershipStatus.observe(this) { status -> logMembershipStatus(status) }
    }

    override fun setupState() = Unit

    override fun setupComponent() = Unit

    override fun loadData() {
        // Load Local Ebook Data
        viewModel.loadLocalEbooks()
        // The screen view is tracked only on the first load, whatever the GUID.
        if (isFirstOpen()) {
            trackScreenView(getGuid(), "Hal. Atur Ebook", "SettingEbookActivity")
            setFirstOpen(false)
        }
    }

    /******************************************************************************************************************
     * General Method
     *****************************************************************************************************************/

    private fun setupDeleteDialog() {
        dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(dialogBinding.root)
            // Makes the dialog span the full screen width, with height fitting its content.
            window?.setLayout(
                resources.displayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }

        dialogBinding.apply {
            tvTitle.text = getString(R.string.dialog_title_delete_book)
            tvSubtitle.text = getString(R.string.dialog_subtitle_delete_book)
            btnCancel.text = getString(R.string.title_kembali)
            btnConfirm.text = getString(R.string.delete_data_dialog_confirm)
            // Gives the confirm button a red rounded background to mark it as destructive.
            btnConfirm.setBackgroundResource(R.drawable.shape_button_red_rounded_4dp)
        }
    }

    private fun onCloseClicked(view: View) = finish()

    private fun onDeleteClicked(view: View) {
        // Skipped while the activity is finishing. The listeners below are reassigned on every
        // delete click, replacing the earlier ones.
        if (!isFinishing) dialog.show()

        with(dialogBinding) {
            btnConfirm.setOnClickListener { onConfirmDelete(it) }
            btnCancel.setOnClickListener { onCancelDelete(it) }
        }
    }

    private fun onConfirmDelete(view: View) {
        // Delegates to the tracking helper; the deletion below runs right after this call returns.
        checkStoragePermission(this)
        // Read before the view model call so the same selection drives both the record deletion
        // and the file cleanup.
        val selectedItems = adapter.getSelectedItems()

        // Delete selected ebooks
        viewModel.deleteAllEbooks(selectedItems)

        // Clean up local files
        selectedItems.forEach { ebook ->
            File(
                Environment.getExternalStorageDirectory(),
                ebook.filePath
            ).delete()
        }

        // Return to previous screen with a result
        dialog.dismiss()
        // Hands the caller result code 10006 with an empty Intent before the activity closes.
        setResult(10006, Intent())
        finish()
    }

    private fun onCancelDelete(view: View) = dialog.dismiss()

    private fun onItemsLoaded(list: List<BookData>?) {
        // A null or empty list changes nothing, so earlier items and the earlier select-all
        // listener stay in place.
        if (!list.isNullOrEmpty()) {
            with(binding) {
                // Set items to adapter
                adapter.setItems(list)
                // Logs the whole loaded list.
                Logger.log("coba cek list $list")

                // Enable/disable delete button based on selection
                btnDelete.isEnabled = adapter.hasSelectedItems()

                // Handle select all checkbox
                cbSelectAll.setOnClickListener { onSelectAllClicked(binding, list, it) }
            }
        }
    }

    /**
     * Toggles by the allSelected flag, not the checkbox's own state. For example, with 2 of 3
     * items chosen the flag is false, so a click selects all 3 and ticks the box.
     */
    private fun onSelectAllClicked(binding: ActivitySettingBookBinding, list: List<BookData>, view: View) {
        if (allSelected) {
            // Unselect all items
            adapter.clearSelection()
            allSelected = false
            binding.cbSelectAll.isChecked = allSelected
        } else {
            // Select all items
            adapter.selectAll(list)
            allSelected = true
            binding.cbSelectAll.isChecked = allSelected
        }
        // Follows the adapter rather than the branch taken, so clearing disables deletion.
        binding.btnDelete.isEnabled = adapter.hasSelectedItems()
    }

    /**
     * Logs only the data for a Success, and the whole state, including null, for anything else.
     */
    private fun logMembershipStatus(status: UiState?) {
        if (status is UiState.Success) {
            Logger.log("coba cek status membership ${status.data}")
        } else {
            Logger.log("coba cek status membership $status")
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts the collectors, replacing any earlier ones. They belong to
        // lifecycleScope, so they end when the activity is destroyed.
        observeDataStore()
    }


    /******************************************************************************************************************
     * Section : Interface Implementation
     *****************************************************************************************************************/

    override fun trackScreenView(
        guid: String,
        screenName: String,
        className: String,
        dto: MembershipUserDTO?,
    ) = navigator.trackScreenView(guid, screenName, className, dto)

    /**
     * Initialised at construction, so it is ready before any tracking or permission call reaches
     * it.
     */
    private val navigator = ScreenTrackingImpl()

    /******************************************************************************************************************
     * Section : General Methods
     *****************************************************************************************************************/

    override fun checkStoragePermission(context: Context) {
        // Forwarded unchanged to the same helper that handles tracking.
        navigator.checkStoragePermission(context)
    }

}
