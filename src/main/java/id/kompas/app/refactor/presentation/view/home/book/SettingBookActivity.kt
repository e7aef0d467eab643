/*
 * Lets the user pick locally stored e-books from a list and delete them after confirming in a
 * dialog. The view model delivers the books as LiveData, which fill the adapter. Adapter callbacks
 * and the select-all checkbox keep allChecked, the checkbox and the delete button's enabled state
 * in step. Confirming deletes the chosen entries through the view model and removes each matching
 * file under external storage, then sets a result code and closes the screen. On every resume, two
 * data store flows are collected again to refresh the Bearer tag, the user GUID and the subtitle.
 */
package id.kompas.app.refactor.presentation.view.home.book

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.result.ApiResult
import app.settings.book.SettingBookAdapter
import app.ui.binding.ActivitySettingBookBinding
import app.ui.binding.DialogConfirmationBinding
import analytics5.AnalyticsSetup
import analytics5.AnalyticsTracker
import book.LocalEBookEntities
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.home.book.viewmodel.SettingBookViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import logging.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SettingBookActivity : SettingBookActivityInjector<ActivitySettingBookBinding>(ActivitySettingBookBinding::inflate) , AnalyticsSetup {

    private val viewModel: SettingBookViewModel by viewModels()
    private val tracker: AnalyticsTracker = AnalyticsTracker()
    private lateinit var adapter: SettingBookAdapter
    private lateinit var dialog: Dialog
    private lateinit var dialogBinding: DialogConfirmationBinding
    /**
     * Mirrors whether every listed book is selected. checkAll reads it to choose between clearing
     * and selecting all, and both adapter callbacks rewrite it after each tap.
     */
    private var allChecked = false
    /**
     * Filled from the second entry of the credentials flow, so it stays empty until that flow
     * first emits.
     */
    private var userGuid = ""
    /**
     * Held so the next setupListeners call can cancel the running collector before starting a new
     * one, which keeps one collector per flow.
     */
    private var credentialsJob: Job? = null
    private var subtitleJob: Job? = null

    private fun closeScreen(v: View) {
        finish()
    }

    private fun showDeleteDialog(v: View) {
        if (!isFinishing) {
            dialog.show()
        }
        // The listeners are set on every call, each replacing the previous one, so repeated
        // openings do not stack handlers.
        dialogBinding.btAccept.setOnClickListener { confirmDelete(it) }
        dialogBinding.btCancel.setOnClickListener { dismissDialog(it) }
    }

    /**
     * The selection is read once and used both for the view model delete and for the files. Each
     * path is resolved against the external storage root, so a path "books/a.pdf" becomes that
     * root plus /books/a.pdf. A file that is already missing only makes delete return false, and
     * the loop goes on to the next book.
     */
    private fun confirmDelete(v: View) {
        trackContext(this)
        val items = adapter.selectedBooks()
        viewModel.deleteMultiple(items)
        var previousFile: File
        for (i in items) {
            previousFile = File(Environment.getExternalStorageDirectory(), i.path)
            previousFile.delete()
        }
        // Tells the caller that books were deleted
        dialog.dismiss()
        // setResult has to come before finish for the code to reach the launching activity.
        setResult(10006, Intent())
        finish()
    }

    private fun dismissDialog(v: View) {
        dialog.dismiss()
    }

    /**
     * Needs dialogBinding to be inflated already, which setupData does just before calling this.
     * The window is stretched to the full screen width, and its height wraps the content.
     */
    private fun setupDialog() {
        val newDialog = Dialog(this)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setContentView(dialogBinding.root)
        newDialog.window?.setLayout(resources.displayMetrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog = newDialog
        with(dialogBinding) {
            tvDeleteDataTitle.text = getString(R.string.dialog_title_delete_book)
            tvDeleteDataContent.text = getString(R.string.dialog_subtitle_delete_book)
            btCancel.text = getString(R.string.title_kembali)
            btAccept.text = getString(R.string.delete_data_dialog_confirm)
            btAccept.setBackgroundResource(R.drawable.shape_button_red_rounded_4dp)
        }
    }

    /**
     * A null or empty list is ignored, which leaves the adapter, the button and the select-all
     * listener as they were. Otherwise the items are added and the delete button follows the
     * adapter's selection. The select-all listener is also rebound, so it always acts on the
     * latest list.
     */
    private fun bindList(data: List<LocalEBookEntities>?) {
        if (!data.isNullOrEmpty()) {
            adapter.addItems(data)

            Logger.log("coba cek list $data")

            binding.btDelete.isEnabled = adapter.hasSelectedItems()

            binding.cbSelectAll.setOnClickListener { checkAll(data,it) }
        }
    }

    /**
     * Toggles on allChecked rather than on the checkbox's own state, then sets the checkbox
     * explicitly in both branches so the two stay equal.
     */
    private fun checkAll(data: List<LocalEBookEntities>,v: View){
        if(allChecked){
            adapter.clearSelection()
            allChecked = false
            binding.cbSelectAll.isChecked = false
        }else{
            adapter.replaceSelectedItems(data)
            allChecked = true
            binding.cbSelectAll.isChecked = true
        }
    }

    /**
     * On success it logs the unwrapped value; any other result is logged as the whole object.
     */
    private fun logMembershipStatus(status: ApiResult<*>) {
        if (status is ApiResult.ApiSuccess) {
            Logger.log("coba cek status membership ${status.value}")
        } else {
            Logger.log("coba cek status membership $status")
        }
    }

    fun trackContext(context: Context) {
        tracker.trackDeleteBook(context)
    }

    override fun setupData() {
        dialogBinding = DialogConfirmationBinding.inflate(layoutInflater)
        setupDialog()
        binding.ivBack.setOnClickListener { closeScreen(it) }
        binding.btDelete.setOnClickListener { showDeleteDialog(it) }
    }

    override fun setupDialogs() {

        // The callbacks refer to adapter itself. This works because they only run on user taps,
        // after the assignment has finished.
        adapter = SettingBookAdapter(object :
            SettingBookAdapter.OnBookActionListener {

            // The select-all check compares with >= against itemCount. For example, 3 selected of
            // 3 items ticks the box, while 2 of 3 clears it.
            override fun onBookSelected(localEbook: LocalEBookEntities) {
                adapter.selectBook(localEbook)
                // Gunakan post untuk memastikan UI diperbarui setelah adapter menunjukkan perubahan
                binding.rvContent.post {
                    // Menggunakan notifyDataSetChanged agar tampilan diperbarui setelah perubahan pada selectedItems
                    adapter.notifyDataSetChanged()
                }

                // Cek apakah jumlah item yang dipilih sama dengan jumlah item dalam daftar
                val allSelected = adapter.selectedBooks().size >= adapter.itemCount
                if (allSelected) {
                    allChecked = true
                    binding.cbSelectAll.isChecked = allChecked
                } else {
                    allChecked = false
                    binding.cbSelectAll.isChecked = allChecked
                }

                binding.btDelete.isEnabled = adapter.hasSelectedItems()
            }

            // Same steps as onBookSelected, run after removing the book. Deselecting any one book
            // from a full selection therefore clears the select-all box and resets allChecked.
            override fun onBookDeselected(localEbook: LocalEBookEntities) {
                adapter.deselectBook(localEbook)
                // Gunakan post untuk memastikan UI diperbarui setelah adapter menunjukkan perubahan
                binding.rvContent.post {
                    // Menggunakan notifyDataSetChanged agar tampilan diperbarui setelah perubahan pada selectedItems
                    adapter.notifyDataSetChanged()
                }

                // Cek apakah jumlah item yang dipilih sama dengan jumlah item dalam daftar
                val allSelected = adapter.selectedBooks().size >= adapter.itemCount
                if (allSelected) {
                    allChecked = true
                    binding.cbSelectAll.isChecked = allChecked
                } else {
                    allChecked = false
                    binding.cbSelectAll.isChecked = allChecked
                }

                binding.btDelete.isEnabled = adapter.hasSelectedItems()
            }
        })

        // A vertical LinearLayoutManager is attached so the RecyclerView can lay out its rows.
        binding.rvContent.adapter = adapter
        binding.rvContent.layoutManager = LinearLayoutManager(this)

    }

    override fun setupAdapters() {
    }

    override fun initViews() {
        viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        viewModelException = ViewModelProvider(this)[ExceptionViewModel::class.java]
    }

    override fun setupListeners() {
        // This runs on every resume. Each call replaces the earlier collectors, which belong to
        // lifecycleScope and so end when the activity is destroyed.
        credentialsJob?.cancel()
        // Each emission is read as a list whose first entry is the access token and whose second
        // is the user GUID.
        credentialsJob = lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.getSuggestedBooksFlow().collect {
                val accessToken = it[0]
                val guid = it[1]
                    tag = "Bearer $accessToken"
                    userGuid = guid
            }
        }

        subtitleJob?.cancel()
        // Every emitted value overwrites subtitle directly, with no further processing.
        subtitleJob = lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.getLastBookmarkChangeFlow().collect {
                subtitle = it
            }
        }
    }

    override fun setupObservers() {

        // Every emission of the local e-book list goes through bindList. The observer is bound to
        // this activity's lifecycle.
        viewModel.getLocalEbooks().observe(this) {
            bindList(it)
        }

        viewModel.getSubscriptionCheckResult().observe(this) {
            logMembershipStatus(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Calling setupListeners here restarts both flow collectors whenever the screen comes back
        // to the foreground.
        setupListeners()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun setupUserAnalytics(guid: String, screenName: String, className: String, data: MembershipUserDTO?) {
        tracker.setupUserAnalytics(guid, screenName, className, data)
    }

    override fun setupToolbar() {
        // Asks the view model for the local e-books on every call, before the one-shot check
        // below.
        viewModel.getLocalEbook()

        // enabled works as a one-shot flag. It is cleared after the first pass, so the analytics
        // branch runs at most once.
        val showBack = enabled
        if (showBack) {

            // Analytics are set up only when userGuid equals this fixed value.
            if(userGuid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d"){
                setupUserAnalytics(userGuid, "Hal. Atur Ebook", "SettingEbookActivity")
            }

            enabled = false
            return
        }
    }

}
