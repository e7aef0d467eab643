/*
 * Shows one book's details above a list of free books in a bottom sheet, downloads that book's PDF
 * with a PSPDFKit DownloadJob, and opens it in the reader. Download state is shared through the
 * application object: value holds the ISBN being downloaded, settings holds its bundle and
 * downloadJob holds the running job, so a reopened sheet can reattach as progress listener. While
 * settings is set, a second download is refused. bindBookDetails sets the action button's tag from
 * the local ebook record, and the click listener branches on that tag. onProgress, onComplete and
 * onError update the progress views and notification, then clear the shared state. The sheet's
 * peek height and the fixed button's margin are computed when the dialog shows and are updated
 * while it is dragged.
 */
package book.details

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.paywall2.SnackbarHelper
import app.paywall2.ToastUtils
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.show
import app.util3.DimensionUtils
import app.util3.clampNonNegative
import id.kompas.app.refactor.presentation.view.home.book.adapter.model.FreeBooks as BookListItems
import app.settings.book.BookListAdapter
import app.mapper.BookMapper
import app.result.ApiResult
import app.header.HeaderAction
import app.ebook.tracking.EbookDownloadStartTrackerParams
import analytics5.AnalyticsSetup
import analytics5.AnalyticsTracker
import book.BookEntities
import book.LocalEBookEntities
import booksheet.BookSheetActions
import booksheet.BookSheetHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pspdfkit.document.download.DownloadJob
import com.pspdfkit.document.download.DownloadRequest
import com.pspdfkit.document.download.Progress
import id.kompas.app.R
import app.ui.binding.BookDetailsBottomSheetBinding
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.book.viewmodel.BookBottomSheetViewModel
import id.kompas.app.refactor.presentation.view.home.epaper.CustomActivityPspdfkit
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.notification.native_.KillNotificationsService
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import app.bookdetail.BookDetailBundle
import ui.base.BindingBottomSheetFragment
import app.pdf.download.WebDownloadSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger as AppLog
import app.mapper.BookMapper.toFreeBook

class BookDetailsFragmentBottomSheet : BindingBottomSheetFragment<BookDetailsBottomSheetBinding>(BookDetailsBottomSheetBinding::inflate), DownloadJob.ProgressListener, AnalyticsSetup, BookSheetActions {
    private lateinit var dialog: BottomSheetDialog
    /**
     * Set to true by the dialog's show listener; until then a list item click re-shows the dialog
     * instead of opening another sheet.
     */
    private var isSheetShown: Boolean = false

    private val bookViewModel: BookBottomSheetViewModel by viewModels()
    private lateinit var _adapterBook: BookListAdapter
    private var bookData: BookDetailBundle? = null
    private var kompasApp: KompasApp? = null
    /**
     * Assigned only in startDownload; the running job is also stored on the application object,
     * which is what cancel and reattach use.
     */
    private lateinit var job: DownloadJob
    /**
     * Null when the initial_page argument is missing or not positive, so the reader opens at its
     * default page.
     */
    private var initialPage: Int? = null
    private var downloadingBook: BookDetailBundle? = null
    /**
     * ISBN of the book whose download this sheet is showing; bindBookDetails compares it with the
     * bound book's isbn, and an empty string means no download is shown.
     */
    private var openedBookId: String? = ""
    /**
     * Whole percent from onProgress, never below 0; reset to 0 by cancel.
     */
    private var downloadProgress: Int = 0
    /**
     * Set by the detailLiveData observer in bindBookDetails; null means the bound book has no
     * stored record, and onDestroyView clears it.
     */
    private var downloadedEbook: LocalEBookEntities? = null
    private var contentLayoutParams: ConstraintLayout.LayoutParams? = null
    private var currentPage: Int = 0
    private var lastPage: Int = 0

    private val analytics = AnalyticsTracker()
    private val bookSheetHelper = BookSheetHelper()

    private var bookCategory: String = ""
    private var openFrom: String = ""

    /**
     * Read from the arguments and consumed once by bindBookDetails, which then clicks the action
     * button itself.
     */
    private var autoExecuteAction: Boolean = false
    /**
     * Set when the automatic click starts a download, so onComplete opens the reader once the file
     * is saved.
     */
    private var pendingOpenReader: Boolean = false

    /**
     * Starts as "guest" and becomes "registered" in loadData when pageCount is non-zero; sent with
     * the screen_view event.
     */
    private var loginStatus: String = "guest"
    /**
     * Filled from a successful eBookKeyLiveData result and saved as the key of the local ebook
     * record in onComplete; stays "-" if that result never arrives.
     */
    private var paywallType: String = "-"
    private var bearerToken: String = ""
    private var needsReload: Boolean = false

    companion object {
        /**
         * Companion fields are shared by every instance; configureBottomSheet writes them and
         * onSlide reads them, so a new sheet sees the previous sheet's values until its own show
         * listener runs.
         */
        private var sheetHeight: Int = 0
        private var buttonHeight: Int = 0
        private var collapsedTopMargin: Int = 0
    }

    override fun initViews() {
        initViewModels()
        if (arguments != null) {
            val bundle = requireArguments()
            bookData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("bookData", BookDetailBundle::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("bookData") as? BookDetailBundle
                }
            openFrom = requireArguments().getString("open_from").toString()

            autoExecuteAction = requireArguments().getBoolean("AUTO_EXECUTE_ACTION", false)
            val page = requireArguments().getInt("initial_page", 0)
            // For example, initial_page 5 gives 5, while 0 or a missing key gives null.
            initialPage = if (page > 0) page else null
            AppLog.log("open book from: $openFrom")
        }

        bindDownloadService()

        with(viewBinding) {
            btBookDetailsAction.setOnClickListener { actionView ->
                // The button tag tells whether the book is already downloaded or still has to be downloaded
                when (actionView.tag) {
                    // Opens the stored record at initialPage; if no record has been observed yet,
                    // the click does nothing.
                    getString(R.string.book_downloaded_tag) -> {
                        downloadedEbook?.let { openReader(it, initialPage) }
                    }
                    getString(R.string.book_download_tag) -> {
                        if (online) {
                            // A non-null settings on the application object means some download is
                            // registered, so a second one is refused with a toast.
                            if (kompasApp?.settings != null) {
                                ToastUtils.show(
                                    requireContext(),
                                    "Maaf, Anda hanya bisa mengunduh 1 buku dalam satu waktu."
                                )
                            } else {
                                bookData?.let { startDownload(it) }
                            }
                        } else {
                            SnackbarHelper.showSnackbar(
                                this@BookDetailsFragmentBottomSheet,
                                viewBinding.snackbarContent,
                                getString(R.string.tv_no_connection),
                                "error",
                                0
                            )
                        }
                    }
                }
            }
            // Cancel stops the shared job, removes the progress notification under the sentinel
            // id, and clears both local and shared download state. It then rebinds so the action
            // button replaces the progress area, and drops the job reference last.
            ivCancelDownload.setOnClickListener {
                kompasApp?.downloadJob?.cancel()
                notificationHelper?.cancel(KillNotificationsService.sentinelValue)
                openedBookId = ""
                downloadingBook = null
                kompasApp?.value = ""
                kompasApp?.settings = null
                downloadProgress = 0
                viewBinding.tvProgress.text = ""
                viewBinding.pbDownload.progress = downloadProgress
                bookData?.let { bindBookDetails(it) }
                kompasApp?.downloadJob = null
            }
        }
    }

    override fun setupView() {
        _adapterBook = BookListAdapter()
        viewBinding.rvBookDetails.adapter = _adapterBook

        _adapterBook.setOnItemClickCallback(object : BookListAdapter.OnItemClickCallback {
            override fun onItemClick(data: BookEntities) {
                // Opens the clicked book in another sheet through the helper, then rebinds this
                // sheet to the clicked book.
                if (isSheetShown) {
                    showBookSheet(
                        data,
                        childFragmentManager,
                        _adapterBook,
                        isSheetShown
                    )

                    // The clicked book replaces bookData, so later rebinds, downloads and error
                    // handling refer to it.
                    bookData = data.toFreeBook()

                    AppLog.log("coba cekk buku ini $data")

                    bindBookDetails(data.toFreeBook())
                    // The loading state is cleared only by the success branch of freeBookLiveData,
                    // which is the only caller of setLoading(false).
                    setLoading(true)
                    bookViewModel.refreshBookState()
                } else {
                    dialog.show()
                }
            }
        })
    }

    private fun initViewModels() {
        // DataStoreViewModel and ExceptionViewModel are scoped to this fragment;
        // UserInteractionViewModel is scoped to the activity and is shared with its other
        // fragments.
        viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        viewModelException = ViewModelProvider(this)[ExceptionViewModel::class.java]
        userInteractionViewModel =
            ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
    }

    /**
     * Called from onResume, so every resume launches new collectors and adds new observers.
     */
    override fun loadData() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Each emission replaces bearerToken with the first element prefixed by the HTTP
            // "Bearer " scheme, so the emitted list must hold at least one element.
            viewModelDataStore.getSubscribedFlow().collect { tokens ->
                bearerToken = "Bearer ${tokens[0]}"
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModelDataStore.getSubscribedEmailFlow().collect { title ->
                this@BookDetailsFragmentBottomSheet.title = title
            }
        }

        // User type 0 tracks lastPage and type 1 tracks currentPage; onComplete chooses between
        // them by pageCount for the metered paywall fields. Any other type observes nothing.
        preferences.observeStatus(this) { userType: Int ->
            when (userType) {
                0 -> viewModelDataStore.getLastPage().observe(viewLifecycleOwner) { lastPage = it }
                1 -> viewModelDataStore.getCurrentPage().observe(viewLifecycleOwner) { currentPage = it }
            }
            if (pageCount != 0) {
                loginStatus = "registered"
            }
        }
    }

    override fun setupListeners() {}

    override fun observeData() {
        bookViewModel.eBookKeyLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> paywallType = result.value
                is ApiResult.ApiFailed -> AppLog.log(result.message ?: "Unknown Error")
                is ApiResult.ApiNetworkFailed -> AppLog.log("Network failed")
                else -> AppLog.log("Unknown error")
            }
        }

        // On success this hides the loading state, rebinds the current book, and fills the list.
        // It then attaches this fragment as listener to any job already on the application object.
        // If that job is still running, it restores openedBookId and downloadingBook so
        // bindBookDetails shows its progress.
        bookViewModel.freeBookLiveData.observe(viewLifecycleOwner) { result ->

            when (result) {
                is ApiResult.ApiSuccess -> {
                    setLoading(false)

                    bookData?.let {
                        bindBookDetails(it)
                    }

                    val freeBooks = result.value.books
                    if (freeBooks != null) {
                        val adapterFreeBooks = BookListItems(freeBooks)

                        _adapterBook.addFreeBooks(adapterFreeBooks)

                        val application = activity?.application
                        if (application != null) {
                            val app = application as KompasApp
                            kompasApp = app
                            app.downloadJob?.setProgressListener(this@BookDetailsFragmentBottomSheet)
                            val downloadJob = kompasApp?.downloadJob
                            if (downloadJob != null && !downloadJob.isComplete) {
                                openedBookId = kompasApp!!.value
                                downloadingBook = kompasApp!!.settings
                            }
                        }
                    }
                }
                is ApiResult.ApiFailed -> AppLog.log("Something went wrong")
                is ApiResult.ApiNetworkFailed -> AppLog.log("Network failed")
                else -> AppLog.log("Unknown error")
            }
        }

        // Stores the display name as bookCategory, which onComplete sends as subscriptionPackage;
        // a null name becomes an empty string.
        bookViewModel.subscriptionCheckLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    val response = result.value
                    bookCategory =
                        response.displayName ?: ""
                }
                is ApiResult.ApiNetworkFailed -> AppLog.log("Network failed")
                is ApiResult.ApiFailed -> AppLog.log("Something went wrong")
                else -> AppLog.log("Unknown error")
            }
        }
    }

    /**
     * Only with a book set: configures the book's actions, adds the header row, shows loading and
     * requests the free books and book state. It is also run by onDisconnected.
     */
    override fun setupToolbar() {
        if (bookData != null) {
            setupBookActions(_adapterBook, bookData!!)
            val title = getString(R.string.header_action_book_details_title)
            _adapterBook.addHeaderAction(HeaderAction(0, title, action = "freebook"))
            setLoading(true)
            bookViewModel.getFreeBook()
            bookViewModel.refreshBookState()
        }
        if (needsReload) {
            needsReload = false
        }
    }

    /**
     * Rebinds the current book without requesting the free book list again.
     */
    fun refreshBookState() {
        if (bookData != null) {
            setupBookActions(_adapterBook, bookData!!)
            bindBookDetails(bookData!!)
        }
    }

    override fun onConnected() {
        // Only acts while serviceBound is false.
        if (!serviceBound) refreshBookState()
    }

    override fun onDisconnected() {
        // Rebuilds the header and reloads the data through setupToolbar, but only while
        // serviceBound is false.
        if (!serviceBound) setupToolbar()
    }

    /**
     * Logs screen_view with the current loginStatus before starting the reader activity; does
     * nothing when the fragment has no context.
     */
    fun openReader(downloadedEbook: LocalEBookEntities, initialPage: Int?) {
        logScreenEvent("screen_view", loginStatus)

        context?.let {
            CustomActivityPspdfkit.start(
                it,
                downloadedEbook,
                openFrom,
                preferences,
                initialPage
            )
        }
    }

    fun trackEvent(context: Context, data: EbookDownloadStartTrackerParams) {
        analytics.trackDownloadStarted(context, data)
    }

    /**
     * Turns the builder into a finished, dismissible notification: setProgress(0, 0, false)
     * removes the bar, and the progress notification under the sentinel id is removed first. The
     * result is posted under this fragment's id only when POST_NOTIFICATIONS is granted, and the
     * shared job reference is cleared either way.
     */
    fun showDownloadNotification(notificationTitle: String? = null, notificationSubTitle: String?) {
        notificationHelper?.cancel(KillNotificationsService.sentinelValue)
        notificationBuilder?.setProgress(0, 0, false)
        if (notificationTitle != null) {
            notificationBuilder?.setContentTitle(notificationTitle)
        }
        notificationBuilder?.setContentText(notificationSubTitle)
        notificationBuilder?.setAutoCancel(true)
        notificationBuilder?.setOngoing(false)

        val notification = notificationBuilder?.build()
        if (notification != null && ContextCompat.checkSelfPermission(kompasApp!!, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationHelper?.notify(this.id, notification)
        }
        kompasApp?.downloadJob = null
    }

    /**
     * Requests the stored record for the ISBN and observes detailLiveData for the result. An
     * existing book with a record gets the downloaded tag; an existing book without one gets the
     * download tag. A book whose exist is false gets the coming-soon tag, with the button
     * disabled.
     */
    fun bindBookDetails(bookDetails: BookDetailBundle) = with(viewBinding) {
        bookViewModel.getDetailById(bookDetails.isbn)
        tvProgress.text = activity?.getString(R.string.download_progress, downloadProgress)

        // Removes earlier observers so only the most recently bound book's callback sets the
        // button.
        bookViewModel.detailLiveData.removeObservers(viewLifecycleOwner)
        bookViewModel.detailLiveData.observe(viewLifecycleOwner) { ebook ->
            downloadedEbook = ebook
            if (bookDetails.exist) {
                if (ebook != null) {
                    AppLog.log("Coba Cekk $downloadedEbook")
                    btBookDetailsAction.tag = activity?.getString(R.string.book_downloaded_tag)
                } else {
                    btBookDetailsAction.tag = activity?.getString(R.string.book_download_tag)
                }
                // While this book's ISBN is the one downloading, the progress area replaces the
                // action button.
                if (openedBookId == bookDetails.isbn) {
                    btBookDetailsAction.invisible()
                    clDownloadBook.show()
                } else {
                    clDownloadBook.invisible()
                    btBookDetailsAction.show()
                }
            } else {
                clDownloadBook.invisible()
                btBookDetailsAction.tag = activity?.getString(R.string.book_coming_soon_tag)
            }

            when (btBookDetailsAction.tag) {
                getString(R.string.book_downloaded_tag) -> {
                    btBookDetailsAction.text = activity?.getString(R.string.book_downloaded)
                    btBookDetailsAction.isEnabled = true
                }
                getString(R.string.book_download_tag) -> {
                    btBookDetailsAction.text = activity?.getString(R.string.book_download)
                    btBookDetailsAction.isEnabled = true
                }
                getString(R.string.book_coming_soon_tag) -> {
                    btBookDetailsAction.isEnabled = false
                    btBookDetailsAction.text = activity?.getString(R.string.book_coming_soon)
                }
            }

            // The flag is cleared before the click so later rebinds do not repeat it; the
            // coming-soon tag clicks nothing.
            if (autoExecuteAction) {
                autoExecuteAction = false
                when (btBookDetailsAction.tag) {
                    getString(R.string.book_downloaded_tag) -> btBookDetailsAction.performClick()
                    getString(R.string.book_download_tag) -> {
                        pendingOpenReader = true
                        btBookDetailsAction.performClick()
                    }
                }
            }
        }
    }

    /**
     * The target height is the full screen height in pixels.
     */
    fun getTargetSheetHeight(): Int = getScreenHeight()

    fun getScreenHeight(): Int = resources.displayMetrics.heightPixels

    /**
     * Handles all of the custom construction of the sheet
     * and the views within it as needed.
     */
    fun configureBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val binding = viewBinding
        // The Material sheet container is looked up by the design_bottom_sheet id; if it is not
        // found, nothing is changed.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.pspdfkit.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            contentLayoutParams =
                viewBinding.rlFixedbutton.layoutParams as ConstraintLayout.LayoutParams

            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED)

            val sheetView = bottomSheet.layoutParams
            val targetHeight = getTargetSheetHeight()
            sheetView.height = targetHeight
            sheetHeight = targetHeight

            // For example, a 2000 px screen gives a peek of 1400 px; a 120 px button then gives
            // collapsedTopMargin 1280, placing the button at the bottom of the peeked area. A
            // button height of 0 before layout leaves the margin equal to the peek.
            val peekHeightValue = 0.7
            val peekHeight = (targetHeight * peekHeightValue).toInt()
            bottomSheet.layoutParams = sheetView
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false)
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(peekHeight)
            BottomSheetBehavior.from(bottomSheet).setHideable(true)
            buttonHeight = binding.rlFixedbutton.height
            collapsedTopMargin = peekHeight - buttonHeight
            contentLayoutParams?.topMargin = collapsedTopMargin
            AppLog.log("CheckSize button $buttonHeight $peekHeight")
            viewBinding.rlFixedbutton.layoutParams = contentLayoutParams
        }
    }

    /**
     * true swaps the list for the title placeholder and running shimmer; false reverses it.
     */
    fun setLoading(state: Boolean) = with(viewBinding) {
        if (state) {
            rvBookDetails.hide()
            loadingTitle.root.show()
            shimmerContainerArticle.show()
            shimmerContainerArticle.startShimmer()
        } else {
            rvBookDetails.show()
            loadingTitle.root.hide()
            shimmerContainerArticle.stopShimmer()
            shimmerContainerArticle.hide()
        }
    }

    /**
     * Records the book locally and on the application object before the job starts, so cancel,
     * onComplete, onError and a reopened sheet can all find it. The immediate rebind switches the
     * button to the progress area.
     */
    fun startDownload(book: BookDetailBundle) {
        kompasApp = null

        openedBookId = book.isbn
        downloadingBook = book

        kompasApp = activity?.application as KompasApp
        kompasApp?.value = openedBookId.orEmpty()
        kompasApp?.settings = downloadingBook

        bindBookDetails(book)

        val downloadSource: WebDownloadSource = try {
            WebDownloadSource(URL(book.url))
        } catch (e: MalformedURLException) {
            openedBookId = ""
            downloadingBook = null
            kompasApp?.value = ""
            kompasApp?.settings = null
            bindBookDetails(book)
            SnackbarHelper.showSnackbar(
                this,
                viewBinding.snackbarContent,
                "Maaf, terjadi kesalahan saat mengunduh buku.",
                "error",
                -1
            )
            return
        }

        // Writes to "<isbn>.pdf" in the app-private "documents" directory and replaces any
        // existing file of that name.
        job = DownloadJob.startDownload(
            DownloadRequest.Builder(mContext)
                .source(downloadSource)
                .outputFile(File(mContext.getDir("documents", Context.MODE_PRIVATE), book.isbn + ".pdf"))
                .overwriteExisting(true)
                .build()
        )
        job.setProgressListener(this@BookDetailsFragmentBottomSheet)
        kompasApp?.downloadJob = job

        // Fills bookCategory before the download completes, for the tracking event in onComplete.
        bookViewModel.getSubscriptionCheck("kompas-buku")
    }

    fun logScreenEvent(eventName: String, status: String?) {
        analytics.trackScreen(eventName, status.orEmpty())
    }

    override fun setupUserAnalytics(guid: String, screenName: String, className: String, data: MembershipUserDTO?) {
        analytics.setupUserAnalytics(guid, screenName, className, data)
    }

    /**
     * Builds a local record from the shared settings, with "-" for missing fields and paywallType
     * as key, and saves it. It opens the reader if an automatic download asked for it and tracks
     * the event. It then posts the finished notification and clears the shared state whether or
     * not settings was set.
     */
    override fun onComplete(file: File) {
        val settings = kompasApp?.settings
        if (settings != null) {
            openedBookId = ""

            val downloadedEbook = LocalEBookEntities(
                id = settings.isbn ?: "-",
                author = settings.author ?: "-",
                publisher = settings.publisher ?: "-",
                slug = settings.slug ?: "-",
                date = settings.date.toString(),
                startDate = settings.startDate ?: "-",
                path = file.path ?: "-",
                synopsis = settings.synopsis ?: "-",
                thumbnail = settings.img ?: "-",
                key = paywallType,
                type = settings.type ?: "-",
                endDate = settings.endDate ?: "-",
                title = settings.title ?: "-"
            )
            bookViewModel.insertEBook(downloadedEbook)

            if (pendingOpenReader) {
                pendingOpenReader = false
                openReader(downloadedEbook, initialPage)
            }

            val handler = Handler(Looper.getMainLooper())
            // Rebinds after 200 ms on the main looper, and only if the view still exists by then.
            handler.postDelayed({ if (view != null) bindBookDetails(settings) }, 200L)
            trackEvent(
                kompasApp!!,
                EbookDownloadStartTrackerParams(
                    ebookIsbn = settings.isbn,
                    ebookTitle = settings.slug,
                    userType = sessionKey,
                    subscriptionStatus = appVersion,
                    meteredPaywallBalance = when (pageCount) {
                        // pageCount 0 uses lastPage, pageCount 1 uses currentPage, and any other
                        // value sends balance 0 and an empty type.
                        0 -> with(DimensionUtils) { lastPage.toSubscriptionIndex(0) }
                        1 -> with(DimensionUtils) { currentPage.toSubscriptionIndex(1) }
                        else -> 0
                    },
                    meteredPaywallType = when (pageCount) {
                        0 -> DimensionUtils.getSubscriptionLabel(lastPage, 0)
                        1 -> DimensionUtils.getSubscriptionLabel(currentPage, 1)
                        else -> ""
                    },
                    subscriptionPackage = bookCategory
                )
            )
        }

        showDownloadNotification("Buku ${settings?.slug} selesai diunduh!", "Baca buku pilihan Harian Kompas di aplikasi.")

        if (view != null) {
            viewBinding.tvProgress.text = ""
            viewBinding.pbDownload.progress = 0
            // The record built above is scoped to the settings block, so this check reads the
            // field set by the detail observer.
            if (bookData != null && downloadedEbook != null) {
                with(viewBinding) {
                    btBookDetailsAction.tag = activity?.getString(R.string.book_downloaded_tag)
                    btBookDetailsAction.text = activity?.getString(R.string.book_downloaded)
                    btBookDetailsAction.isEnabled = true
                }
            }
        }
        // Finishing a book of type "recommended" clears the cached recommended book.
        if (settings?.type == "recommended") viewModelDataStore.cacheRecommendationBooks(false, "")

        kompasApp?.value = ""
        kompasApp?.settings = null
        kompasApp?.downloadJob = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog reference is kept so item clicks can re-show it before the sheet is marked
        // shown.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            configureBottomSheet(dialogInterface as BottomSheetDialog)
            isSheetShown = true
        }

        // Keeps the fixed button layout aligned with the sheet while it is dragged
        dialog.behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            // slideOffset runs from 0 when collapsed to 1 when expanded, and the margin follows
            // linearly from collapsedTopMargin to sheetHeight minus buttonHeight. For example,
            // 2000, 120 and 1280 at offset 0.5 give 600 × 0.5 + 1280 = 1580. Screens wider than
            // 1500 px subtract 50, and offsets toward hidden keep the collapsed margin.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val isTablet = resources.displayMetrics.widthPixels > 1500
                if (isTablet) {
                    if (slideOffset > 0) {
                        AppLog.log("masuk sini dia 1")
                        contentLayoutParams!!.topMargin =
                            ((sheetHeight - buttonHeight - collapsedTopMargin) * slideOffset + collapsedTopMargin).toInt() - 50
                    } else {
                        contentLayoutParams!!.topMargin = collapsedTopMargin
                    }
                } else {
                    AppLog.log("masuk sini dia 2")
                    if (slideOffset > 0) {
                        contentLayoutParams!!.topMargin =
                            ((sheetHeight - buttonHeight - collapsedTopMargin) * slideOffset + collapsedTopMargin).toInt()
                    } else {
                        contentLayoutParams!!.topMargin = collapsedTopMargin
                    }
                }

                viewBinding.rlFixedbutton.layoutParams = contentLayoutParams
            }
        })

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the record means onComplete does not reuse a record observed by a destroyed
        // view.
        downloadedEbook = null
    }

    override fun onError(e: Throwable) {
        // Acts only while a download is registered; after cancel, settings is null and later
        // errors are ignored.
        if (kompasApp?.settings != null) {
            showDownloadNotification(notificationSubTitle = "Download Buku Gagal")
            kompasApp?.value = ""
            kompasApp?.settings = null
            kompasApp?.downloadJob = null

            lifecycleScope.launch {
                // The snackbar waits until the lifecycle is at least STARTED.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    SnackbarHelper.showSnackbar(
                        this@BookDetailsFragmentBottomSheet,
                        viewBinding.snackbarContent,
                        getString(R.string.book_download_error),
                        "error",
                        -1
                    )
                }
            }

            if (view != null) {
                viewBinding.tvProgress.text = ""
                viewBinding.pbDownload.progress = 0
                bookData?.let { bindBookDetails(it) }
            }
        }
    }

    override fun onProgress(progress: Progress) {
        // For example, 512 of 2048 bytes received gives 25.
        downloadProgress = clampNonNegative((progress.bytesReceived * 100.0f / progress.totalBytes).toInt())

        if (view != null) {
            viewBinding.pbDownload.progress = downloadProgress
            viewBinding.tvProgress.text = activity?.getString(R.string.download_progress, downloadProgress)
        }

        // The notification is updated under the sentinel id even when the view is gone, so
        // progress stays visible after the sheet closes.
        notificationBuilder?.setProgress(100, downloadProgress, false)
        notificationBuilder?.setContentText("$downloadProgress%")

        val notification = notificationBuilder?.build()
        if (notification != null && ContextCompat.checkSelfPermission(kompasApp!!, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationHelper?.notify(KillNotificationsService.sentinelValue, notification)
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onPause() {
        super.onPause()
        // Pausing always dismisses the sheet, while the job and its state stay on the application
        // object for the next sheet to reattach.
        dismiss()
    }

    override fun setupBookActions(adapter: BookListAdapter, book: BookDetailBundle) {
        // Action setup is delegated to BookSheetHelper.
        bookSheetHelper.setupBookActions(adapter, book)
    }

    override fun showBookSheet(data: BookEntities, manager: FragmentManager, adapter: BookListAdapter?, isShowBottomSheet: Boolean?, shouldAutoExecuteAction: Boolean, page: Int?) {
        bookSheetHelper.showBookSheet(data, manager, adapter, isShowBottomSheet, shouldAutoExecuteAction, page)
    }
}
