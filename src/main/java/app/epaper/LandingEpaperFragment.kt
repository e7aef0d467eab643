/*
 * Shows the ePaper landing screen in Compose, lets the user switch publication tabs and filter by
 * date, and downloads, deletes and opens issues in the PDF viewer. Taps on list items end in
 * openEpaper, downloadEpaper or showDeleteDialog, and downloads go through downloadManager. Its
 * ProgressListener callbacks update a single system notification and the view model's progress,
 * then store the finished file. Deep links reach the fragment through the static linkCallback and
 * are retried with delays until the tab config and the issue data exist. The notification builder
 * and manager stay null until the bound KillNotificationsService connects, and every notification
 * call skips while they are null.
 */
package app.epaper

import app.tracking2.EpaperTrackerParams as EventData
import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.google.android.material.datepicker.CalendarConstraints
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.pspdfkit.document.download.DownloadJob
import com.pspdfkit.document.download.Progress
import app.ui.binding.DialogEpaperBinding
import app.ui.binding.LandingEpaperBinding
import ui.ToastHelper as DebugToast
import app.epaper5.EPaperDownloader as KompasDownloadManager
import app.state.FragmentContextHelper.runWithContext
import app.datetime.DateUtils
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.epaper.CustomActivityPspdfkit
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.BaseEpaperViewModel
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import id.kompas.app.service.notification.native_.KillNotificationsService
import app.storage.entity.LocalEpaper
import app.account2.AccountMapper.toProfile
import analytics4.UserPropertiesTrackerParams as TrackingData
import app.epaper3.Epaper2
import app.epaper3.PdfLinkData
import app.personalization2.BaseBindingFragment
import androidx.compose.runtime.mutableStateOf
import detail.UserState as SbuComponent
import app.result.ApiResult
import session.UserSession
import tabs.EpaperTabActions
import theme.KompasTheme
import app.analytics8.AnalyticsSink as EpaperTracker
import app.analytics8.AnalyticsTracker as EpaperTrackerImpl
import app.paywall2.SnackbarHelper
import ui.ToastHelper
import app.util.findBaseActivity
import utils.DebugUtils.isDebug
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pspdfkit.PSPDFKit
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import download.DownloadState as DownloadStatus
import logging.Logger
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReference

class LandingEpaperFragment : BaseBindingFragment(), EpaperTabActions, DownloadJob.ProgressListener, EpaperTracker {

    /**
     * Each state maps to one notification update in onDownloadStatusChanged; None only removes any
     * notification still showing.
     */
    sealed class DownloadState {
        data object None : DownloadState()
        data object Starting : DownloadState()
        data class Downloading(val progress: Int) : DownloadState()
        data object Completed : DownloadState()
        data object Error : DownloadState()
    }

    companion object {
        /**
         * A single static slot shared by all instances; setupDeepLinkListener fills it, and
         * onDestroyView clears it only while it still holds this instance's listener.
         */
        var linkCallback: ((link: String) -> Unit)? = null

        /**
         * Posts on the main looper, so the retry check and the listener call both run on the UI
         * thread.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        fun notifyLink(url: String) {
            // Five attempts 600 ms apart, so a link waits at most about 3 seconds for a fragment
            // to register.
            scheduleNotifyLink(url, 5, 600L)
        }

        /**
         * Hands the link to the registered listener, retrying until one is registered.
         */
        fun scheduleNotifyLink(url: String, maxRetries: Int, delayMillis: Long, attempt: Int = 0) {
            // Every attempt, the first included, waits delayMillis before it checks. A listener
            // already registered is therefore still called 600 ms late.
            mainHandler.postDelayed({
                if (linkCallback != null) {
                    linkCallback?.invoke(url)
                    return@postDelayed
                }

                // With maxRetries 5, attempts 0 to 3 reschedule; if attempt 4 still finds no
                // listener, only the error is logged and the link is dropped.
                if (attempt < maxRetries - 1) {
                    scheduleNotifyLink(url, maxRetries, delayMillis, attempt + 1)
                    return@postDelayed
                }

                timber.log.Timber.e("Error notifyLink: maxRetries $maxRetries")
            }, delayMillis)
        }
    }

    /**
     * state
     */
    private lateinit var binding: LandingEpaperBinding
    /**
     * Inflated in onCreateView and placed into the dialog by setupDialogDelete; the dialog buttons
     * get new listeners each time a dialog is shown.
     */
    private lateinit var dialogBinding: DialogEpaperBinding
    /**
     * Built only in setupDialogDelete, and only if a context exists, so it must run before
     * showDeleteDialog or confirmDownload.
     */
    private lateinit var dialog: Dialog

    /**
     * interface
     */
    private var downloadCallback: ((localEpaper: LocalEpaper?, e: Throwable?) -> Unit)? = null

    /**
     * Kept so onDestroyView can unbind the same connection that bindingNotificationDownload bound.
     */
    private var serviceConnection: ServiceConnection? = null

    private var deepLinkListener: ((link: String) -> Unit)? = null

    /**
     * viewmodel
     */
    private val refreshing = mutableStateOf(false)
    /**
     * Every tracking and analytics call in the fragment is delegated to this instance.
     */
    private val eventLog = EpaperTrackerImpl()

    private val ePaperViewModel: EPaperViewModel by viewModels()
    /**
     * Scoped to the parent fragment so the tab configs are shared with it; requireParentFragment
     * throws if the fragment is not nested.
     */
    private val baseEpaperViewModel: BaseEpaperViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val userInteractionViewModel: UserInteractionViewModel by activityViewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    /**
     * Activity-scoped, so connection errors reported anywhere in the activity reach isConnected
     * here.
     */
    private val exceptionViewModel: ExceptionViewModel by activityViewModels()

    /**
     * Holds the running download: its ePaper id, the current issue and the last progress percent.
     * hasEPaperId blocks a second download while one runs.
     */
    private val downloadManager: KompasDownloadManager = KompasDownloadManager()

    /**
     * data
     */
    private var deepLinkData: PdfLinkData? = null

    /**
     * Time of the last progress notification, on the elapsedRealtime clock, so changes to the wall
     * clock do not affect the throttle.
     */
    private var lastProgressTime = 0L
    private val progressIntervalMillis = 1500L

    /**
     *   0 - delete
     *   1 - download
     */
    private var dialogMode = 0

    /**
     * Filled when the notification service connects; until then showNotification returns early and
     * the cancel calls do nothing.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManagerCompat? = null

    /**
     * Starts as true, so downloads are allowed before the exception view model reports anything.
     */
    private var isConnected = true

    /**
     * Filled from the auth-token stream and passed to user analytics.
     */
    private var guid: String = ""

    private var tabName: String = ""

    /**
     * Written only by notificationServiceConnection once its builder is ready.
     */
    private var notificationState = NotificationState.None

    enum class NotificationState { None, InProgress }

    override fun onRefreshTabs() {
        refreshBaseEpaper()
    }

    override fun onScrollToTop() {
        // Jumps to the first item without the highlight blink that deep links use.
        scrollToPosition(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LandingEpaperBinding.inflate(inflater, container, false)

        // Inflated without a parent, because it later becomes the content of the stand-alone
        // dialog.
        dialogBinding = DialogEpaperBinding.inflate(layoutInflater)

        return binding.root
    }

    /**
     * Observers attach before refreshBaseEpaper, so the tab configs it fetches are already
     * observed. The service bind starts early so the notification builder is ready before a
     * download starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContent()

        trackScreenView()

        bindingNotificationDownload()

        observerDataFataStore()

        onObserveDataBase()

        setupDialogDelete()

        setupDeepLinkListener()

        refreshBaseEpaper()
    }

    private fun onObserveDataBase() {
        // Pushes fetched configs into the tab list; openDeepLink looks configs up from that list
        // and retries until it is filled.
        baseEpaperViewModel.configs.observe(viewLifecycleOwner) { listOfTab ->
            setTabs(listOfTab)
        }

        // The observed flag is copied into isConnected, which checkConnection and
        // showDeepLinkError read.
        exceptionViewModel.getErrorState().observe(viewLifecycleOwner) { isConnected ->
            this@LandingEpaperFragment.isConnected = isConnected
        }

        ePaperViewModel.subscriptionCheck.observe(viewLifecycleOwner) { viewStates ->
            when (viewStates) {
                is ApiResult.ApiSuccess -> {
                    // The check ran for the selected tab. The guid it returns is kept for the
                    // session, as the news tabs keep theirs.
                    UserSession.saveSessionData(viewStates.value.guid ?: "")
                    setUpUserAnalytics(
                        guid,
                        "Tab Semua Epaper",
                        "LandingEpaperFragment",
                        viewStates.value.toProfile()
                    )

                    // Stores the selected tab's title; it goes into events as openFrom or
                    // epaperPublisher and is empty when no config is selected.
                    tabName = selectedConfig()?.title ?: ""
                }

                is ApiResult.ApiFailed -> {
                    // Only 500 and 599 get handling. 500 is just logged, 599 shows the timeout
                    // message, and other codes are ignored.
                    when (viewStates.code) {
                        500 -> timber.log.Timber.d("SERVER DOWN")
                        599 -> showMessage(getString(R.string.txt_api_failed_connection_timeout), "error")
                    }
                }

                is ApiResult.ApiNetworkFailed -> {
                    timber.log.Timber.d("Network Failed")
                }

                else -> {
                    timber.log.Timber.d("Result not found")
                }
            }
        }
    }

    private fun bindingNotificationDownload() {
        // Binding uses the parent fragment's activity. Without a parent or activity nothing is
        // bound and download notifications never appear.
        val context = context
        if (context != null) {
            val connection = DownloadServiceConnection(context, this)
            val activity = parentFragment?.activity
            activity?.let {
                val notificationIntent = Intent(context, KillNotificationsService::class.java)

                // BIND_AUTO_CREATE starts the service if needed; DownloadServiceConnection then
                // hands the notification builder and manager back to this fragment.
                activity.bindService(notificationIntent, connection, Context.BIND_AUTO_CREATE)
                serviceConnection = connection
            }
        }
    }

    private fun setupDialogDelete() {
        context?.let {
            // No title bar and full width with wrap-content height, so the dialog layout sets its
            // own look.
            dialog = Dialog(it).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(dialogBinding.root)
                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    private fun setupDeepLinkListener() {
        // A link that fails to parse still overwrites deepLinkData, with null, but opens nothing.
        deepLinkListener = { url ->
            runWithContext(this) { ctx ->
                val data = PdfLinkData.parse(url)
                deepLinkData = data

                timber.log.Timber.d("setupDeepLinkListener: $data")

                if (isDebug()) {
                    DebugToast.show(ctx, url)
                }

                // A link is opened only when it parsed and has a non-blank edition. For example, a
                // parsed link with an edition of spaces stops here.
                if (data != null && !data.edition.isBlank()) {
                    openDeepLink(data)
                }
            }
        }
        // Publishing the listener in the companion lets notifyLink reach this instance, including
        // links that arrive before the view exists, within the retry window.
        linkCallback = deepLinkListener
    }

    private fun observerDataFataStore() {
        // Each emission is expected to be a list with the guid at index 1, so a list shorter than
        // two entries would throw.
        dataStoreViewModel.getAuthTokenLive().observe(viewLifecycleOwner) { state ->
            guid = state[1]

            // The first tab loads as the page is made, on a first open before the guest sign-in stores a token,
            // and a load without one fails (401); it loads again once the token is there.
            if (ePaperViewModel.getSelectedEpaperData()?.error != null) ePaperViewModel.onRefresh()

            // Only when the guid equals this fixed value are user analytics set up here, and then
            // without profile data.
            if (guid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                setUpUserAnalytics(guid, "Tab Semua Epaper", "LandingEpaperFragment")
            }
        }
    }

    /**
     * Every state edits the same shared builder and posts under one notification id, so each
     * update replaces the previous notification.
     */
    private fun onDownloadStatusChanged(state: DownloadState) {
        when (state) {
            is DownloadState.Starting -> {
                val title = getString(R.string.epaper_download_prepare)
                // The earlier notification, for example a finished one, is removed first; then an
                // ongoing, indeterminate "preparing" notification is posted.
                notificationManager?.cancel(KillNotificationsService.notificationId())
                notificationBuilder?.setAutoCancel(false)
                notificationBuilder?.setOngoing(true)
                notificationBuilder?.setContentTitle(title)
                notificationBuilder?.setContentText(null)
                notificationBuilder?.setProgress(0, 0, true)
                showNotification(KillNotificationsService.notificationId())
            }

            is DownloadState.Downloading -> {
                // The title names the edition when the manager knows the current issue and falls
                // back to a generic string otherwise.
                val filename = downloadManager.currentEPaper?.let {
                    getString(R.string.title_epaper_download_progress, it.edition)
                } ?: run {
                    getString(R.string.epaper_download_progress)
                }

                notificationBuilder?.setOngoing(true)
                notificationBuilder?.setContentTitle(filename)
                // The bar runs out of 100, so a progress of 42 shows 42 of 100 filled with the
                // text "42%".
                notificationBuilder?.setProgress(100, state.progress, false)?.setContentText("${state.progress}%")
                showNotification(KillNotificationsService.notificationId())
            }

            is DownloadState.Completed -> {
                val message = getString(R.string.message_dialog_download_epaper_completed)

                val filename = downloadManager.currentEPaper?.let {
                    getString(R.string.title_epaper_download_completed, it.edition)
                } ?: run {
                    getString(R.string.epaper_download_completed)
                }

                // The ongoing notification is removed, then posted again with no bar and as
                // dismissable, with the completion message.
                notificationManager?.cancel(KillNotificationsService.notificationId())

                notificationBuilder?.setProgress(0, 0, false)
                notificationBuilder?.setContentTitle(filename)
                notificationBuilder?.setContentText(message)
                notificationBuilder?.setAutoCancel(true)
                notificationBuilder?.setOngoing(false)

                showNotification(KillNotificationsService.notificationId())
            }

            is DownloadState.Error -> {
                val filename = downloadManager.currentEPaper?.let {
                    getString(R.string.title_epaper_download_error, it.edition)
                } ?: run {
                    getString(R.string.epaper_download_error)
                }

                // Same sequence as completion, but the text is cleared so only the error title
                // shows.
                notificationManager?.cancel(KillNotificationsService.notificationId())
                notificationBuilder?.setProgress(0, 0, false)
                notificationBuilder?.setContentTitle(filename)

                notificationBuilder?.setContentText(null)
                notificationBuilder?.setAutoCancel(true)
                notificationBuilder?.setOngoing(false)

                showNotification(KillNotificationsService.notificationId())
            }

            else -> {
                // Cancel failures are swallowed, because None comes straight from the service
                // connection callback.
                runCatching {
                    notificationManager?.cancel(KillNotificationsService.notificationId())
                }
            }
        }
    }

    private fun showNotification(notificationId: Int) {
        // Posts only while the fragment is attached, a builder exists and POST_NOTIFICATIONS is
        // granted; otherwise the update is silently dropped.
        if (isAdded) {
            val builder = notificationBuilder ?: return
            val notification = builder.build() ?: return
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager?.notify(notificationId, notification)
            }
        }
    }

    /**
     * Thin public wrappers around eventLog; the override methods below satisfy the EpaperTracker
     * interface the same way.
     */
    fun trackDeleteEpaper() {
        eventLog.trackDeleteEdition()
    }

    fun trackDownloadEpaper(date: String, context: Context) {
        eventLog.trackDownloadEpaper(date, context)
    }

    fun trackSearchEpaper() {
        eventLog.trackSearchEpaper()
    }

    fun logEvent(context: Context, eventName: String, data: EventData) {
        eventLog.trackEvent(context, eventName, data)
    }

    override fun ePaperScreenView(screenName: String, screenClass: String, context: Context?) {
        eventLog.ePaperScreenView(screenName, screenClass, context)
    }

    override fun setUpUserAnalytics(guid: String, screenName: String, screenClass: String, data: TrackingData?) {
        eventLog.setUpUserAnalytics(guid, screenName, screenClass, data)
    }

    private fun resetFilter() {
        // Clears the date filter in the view model; reload calls it by default.
        ePaperViewModel.resetDate()
    }

    /**
     * Adapter handler
     */
    private fun openEpaper(item: Epaper2.EpaperData) {
        // An issue already stored on the device opens at once; otherwise the user must confirm the
        // download first.
        val localEpaper = ePaperViewModel.findLocalEpaper(item)
        if (localEpaper != null) {
            openLocalEpaper(localEpaper)
        } else {
            confirmDownload(item)
        }
    }

    private fun downloadEpaper(item: Epaper2.EpaperData) {
        // Offline taps show the no-connection message and start nothing.
        checkConnection {
            startDownload(item)
        }
    }

    private fun showDeleteDialog(item: Epaper2.EpaperData) {
        // Mode must be set before updateDialogContent, which reads it to pick the delete texts.
        dialogMode = 0

        updateDialogContent()

        dialog.show()

        dialogBinding.apply {
            // Listeners are replaced on every show, so the confirm button always acts on the item
            // of the latest tap.
            btnConfirm.setOnClickListener {
                context?.let {
                    trackDeleteEpaper()

                    // Removal runs only while the fragment has a context, and its completion
                    // callback does nothing.
                    ePaperViewModel.onRemoveLocal(item) {

                    }
                }

                dialog.dismiss()
            }

            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    private fun confirmDownload(item: Epaper2.EpaperData) {
        // While a download runs, a message replaces the dialog: the same issue gets an information
        // warning, a different one gets an error.
        if (downloadManager.hasEPaperId()) {
            showRedownloadMessage(item.ePaperId == downloadManager.getEPaperId())
            return
        }

        runWithContext(this) { _ ->
            dialogMode = 1

            // Here the dialog is shown before its texts are set, the reverse of the delete path.
            dialog.show()

            updateDialogContent()

            dialogBinding.apply {
                // Confirm goes through downloadEpaper, so the connection check still applies after
                // the user agrees.
                btnConfirm.setOnClickListener { downloadEpaper(item); dialog.dismiss() }

                btnCancel.setOnClickListener { dialog.dismiss() }
            }
        }
    }

    private fun createCalendarConstraints(
        daysRange: Int?,
    ): CalendarConstraints {
        // Today is UTC midnight in milliseconds, as MaterialDatePicker expects, so the range below
        // is computed in UTC days.
        val today = MaterialDatePicker.todayInUtcMilliseconds()

        val limitDays = when (daysRange != null) {
            // A range of N days allows today plus N-1 earlier days. For example, 7 gives limitDays
            // 6, while null, 0, 1 or negative values give 0, so only today is allowed.
            true -> (daysRange - 1).coerceAtLeast(0)
            else -> 0
        }

        val limitDate =
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = today
                // With limitDays 6 and today on the 10th, limitDate is the 4th, and the pickable
                // days run from the 4th through the 10th.
                if (limitDays > 0) {
                    add(Calendar.DAY_OF_YEAR, -limitDays)
                }
            }
                .timeInMillis

        // Both validators must pass, so only days from limitDate through today are enabled, and
        // the calendar opens on that same span.
        val calendarConstraintsBuilderRange =
            CalendarConstraints.Builder()
                .setValidator(
                    CompositeDateValidator.allOf(
                        listOf(
                            DateValidatorPointForward.from(limitDate),
                            DateValidatorPointBackward.before(today),
                        ),
                    ),
                )
                .setStart(limitDate)
                .setEnd(today)
                .build()

        return calendarConstraintsBuilderRange
    }

    private fun startDownload(item: Epaper2.EpaperData) {
        // Without a context nothing happens, and no message is shown.
        val context = context ?: return

        // Guards again because downloadEpaper can be reached without confirmDownload, for example
        // from the download button or a deep link.
        if (downloadManager.hasEPaperId()) {
            showRedownloadMessage(item.ePaperId == downloadManager.getEPaperId())
            return
        }

        // A null message means the download was accepted; any text is shown as a toast instead.
        downloadManager.startDownload(context, item) { message ->
            onDownloadStartResult(message)
        }

        // The listener is attached after the start call, so progress callbacks come back to this
        // fragment.
        downloadManager.setProgressListener(this)

        // Tracking runs after the start call, even when the start callback reports an error
        // message.
        trackDownloadEpaper(item.date, context)
    }

    private fun showRedownloadMessage(reDownload: Boolean) {
        runWithContext(this) { ctx ->
            val message = when (reDownload) {
                // reDownload is true when the issue asked for is the one already downloading.
                true -> ctx.getString(R.string.warning_epaper_redownload)
                else -> ctx.getString(R.string.error_epaper_redownload)
            }

            showMessage(
                message = message,
                type = when (reDownload) {
                    true -> "information"
                    else -> "error"
                }
            )
        }
    }

    /**
     * Success records the downloading id in the view model, so the list can show that item's
     * state, and posts the first notification.
     */
    private fun onDownloadStartResult(message: String?) {
        if (message != null) {
            runWithContext(this) { ctx ->
                binding.root.post {
                    ToastHelper.show(ctx, message)
                }
            }
        } else {
            setDownloadId(downloadManager.getEPaperId())
            onDownloadStatusChanged(DownloadState.Starting)
        }
    }

    private fun updateDialogContent() {
        dialogBinding.apply {
            when (dialogMode) {
                0 -> {
                    tvTitle.text = getString(R.string.dialog_title_delete_epaper)
                    tvSubtitle.text = getString(R.string.dialog_subtitle_delete_epaper)
                    btnCancel.text = getString(R.string.title_kembali)
                    btnConfirm.text = getString(R.string.delete_data_dialog_confirm)
                    btnConfirm.setBackgroundResource(R.drawable.shape_button_red_rounded_4dp)
                }
                1 -> {
                    // Builds the subtitle from the plain text and a space, then a bolded tail, so
                    // only the tail is bold.
                    var message = SpannableStringBuilder()
                    message.append(
                        "${getString(R.string.dialog_subtitle_download_epaper)} "
                    )
                    message.append(
                        getString(R.string.dialog_subtitle_download_epaper_bold),
                        StyleSpan(Typeface.BOLD),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tvTitle.text = getString(R.string.dialog_title_download_epaper)
                    tvSubtitle.text = message
                    btnCancel.text = getString(R.string.title_kembali)
                    btnConfirm.text = getString(R.string.title_unduh)
                    btnConfirm.setBackgroundResource(R.drawable.shape_button_blue_rounded_2dp)
                }
            }
        }
    }

    /**
     * Waits for the tab list to contain the link's config id. Attempt 1 runs at once and attempts
     * 2 to 5 follow 500 ms apart, so it gives up after about 2 seconds.
     */
    private fun openDeepLink(pdfLinkData: PdfLinkData, maxRetry: Int = 5, intervalMillis: Long = 500L, attempt: Int = 1) {
        val epaper = ePaperViewModel.getEpaperConfig(pdfLinkData.id)

        if (epaper == null) {
            if (attempt < maxRetry) {
                binding.root.postDelayed({
                    openDeepLink(pdfLinkData, maxRetry, intervalMillis, attempt + 1)
                }, intervalMillis)
            } else {
                showDeepLinkError()
            }
            return
        }

        // force makes an already selected tab reload, and ignoreIfCacheAvailable false skips
        // cached data, so the list is fresh before the issue is searched.
        selectTab(epaper, false, true) { loading, e ->
            onDeepLinkTabSelected(epaper, pdfLinkData, loading, e)
        }
    }

    private fun onDeepLinkTabSelected(
        epapers: EPaperConfigEntities,
        pdfLinkData: PdfLinkData,
        loading: Boolean,
        e: Throwable?,
    ) {
        // The loading flag is ignored; only an error stops the link.
        if (e != null) {
            showDeepLinkError()

            return
        }

        // The 500 ms delay gives the newly selected tab's list time to fill before the issue is
        // searched.
        binding.root.postDelayed({
            openDeepLinkIssue(epapers, pdfLinkData)
        }, 500L)
    }

    private fun openDeepLinkIssue(epapers: EPaperConfigEntities, pdfLinkData: PdfLinkData) {
        findDeepLinkEpaper(epapers.urlApi, pdfLinkData)
    }

    /**
     * Searches the loaded list for the linked issue up to 10 times, 300 ms apart, which is about
     * 2.7 seconds, and stops silently once the view is detached.
     */
    private fun findDeepLinkEpaper(
        baseUrl: String,
        pdfLinkData: PdfLinkData,
        maxRetries: Int = 10,
        retry: Int = 1,
        delayMillis: Long = 300L,
    ) {
        val rootView = binding.root
        if (!rootView.isAttachedToWindow) return

        val result = ePaperViewModel.findEpaperData(
            baseUrl,
            pdfLinkData.publication,
            pdfLinkData.edition,
            pdfLinkData.isTodayEpaper,
        )

        // A found row is scrolled to and blinked even when it then has to be downloaded.
        if (result.index >= 0) {
            scrollToPosition(
                position = result.index,
                blinkItem = true,
            )
        }

        // A copy stored on the device wins over a download; the Unit-returning call ends the
        // search.
        result.localEPaper?.let { data ->
            return openLocalEpaper(data, pdfLinkData.page)
        }

        result.ePaperData?.let { data ->
            return downloadAndOpen(data, pdfLinkData.page)
        }

        // On the tenth miss the link is reported as invalid, or as offline when isConnected is
        // false.
        if (retry >= maxRetries) {
            showDeepLinkError()

            return
        }

        binding.root.postDelayed({
            retryFindDeepLinkEpaper(baseUrl, pdfLinkData, maxRetries, retry, delayMillis)
        }, delayMillis)
    }

    private fun retryFindDeepLinkEpaper(
        baseUrl: String,
        pdfLinkData: PdfLinkData,
        maxRetries: Int,
        retry: Int,
        delayMillis: Long,
    ) {
        // Re-checked because the view may have been torn down during the delay.
        if (!binding.root.isAttachedToWindow) return

        findDeepLinkEpaper(baseUrl, pdfLinkData, maxRetries, retry + 1, delayMillis)
    }

    private fun downloadAndOpen(
        ePaperData: Epaper2.EpaperData,
        page: Int?,
    ) {
        // Offline links show the no-connection message, and deepLinkData is left as it was.
        checkConnection {
            startDownloadForPage(ePaperData, page)
        }
    }

    private fun startDownloadForPage(
        ePaperData: Epaper2.EpaperData,
        page: Int?,
    ) {
        // The finish callback is stored after the download starts. Completion only reaches it
        // later through onComplete. It is not stored when another issue is already downloading.
        val otherRunning = downloadManager.hasEPaperId() && downloadManager.getEPaperId() != ePaperData.ePaperId
        // When the same issue is already downloading, otherRunning is false. startDownload only
        // shows the redownload warning, but the callback is still stored, so the running download
        // opens the linked page when it finishes.
        startDownload(ePaperData)
        if (otherRunning) {
            deepLinkData = null
            return
        }

        downloadCallback = { localEpaper, e ->
            onDownloadFinished(page, localEpaper, e)
        }
    }

    private fun openLocalEpaper(
        localEpaper: LocalEpaper,
        page: Int? = deepLinkData?.page,
    ) {
        val ctx = context ?: return

        // An empty string is passed as the link when the issue was not opened from one.
        CustomActivityPspdfkit.start(ctx, localEpaper, page, deepLink = deepLinkData?.url ?: "")
        deepLinkData = null
    }

    private fun onDownloadFinished(
        page: Int?,
        localEpaper: LocalEpaper?,
        e: Throwable?,
    ) {
        // Cleared first so the callback fires at most once per download.
        downloadCallback = null

        if (e != null) {
            deepLinkData = null
            return
        }

        if (localEpaper != null) {
            // A successful download with a stored issue opens the viewer at the linked page.
            openLocalEpaper(localEpaper, page)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The identity check keeps a newer instance's listener registered when this view goes away
        // after it.
        if (linkCallback === deepLinkListener) linkCallback = null
        serviceConnection?.let { activity?.unbindService(it) }
        serviceConnection = null
        // The dialog may not exist when no context was available in onViewCreated, hence the
        // initialization check.
        if (::dialog.isInitialized) dialog.dismiss()

        // Any running download is cancelled and its notification removed; downloads do not outlive
        // the view.
        releaseDownload()
    }

    private fun releaseDownload() {
        // This runs on a cancel press and while the view is torn down. Any failure is swallowed so
        // destroying the view never throws.
        try {
            downloadManager.cancelDownload()
            notificationManager?.cancel(KillNotificationsService.notificationId())
            clearDownload()
        } catch (throwable: Throwable) {

        }
    }

    private fun clearDownload() {
        // Runs after every completion, error or cancel, so the view model drops its download state
        // and the manager no longer reports an id.
        ePaperViewModel.clearDownloads()

        downloadManager.cancelDownload()
    }

    override fun onProgress(progress: Progress) {
        runWithContext(this) { _ ->
            try {

                if (downloadManager.hasEPaperId()) {
                    // Calculate the progress percentage
                    val progressPercent = (progress.bytesReceived.toFloat() * 100 / progress.totalBytes).toInt()

                    // Only a higher percent than the last one stored in the manager counts, so
                    // repeats and drops are ignored.
                    if (progressPercent > downloadManager.progress) {
                        // Throttle notification updates using lastProgressTime
                        val currentTime = SystemClock.elapsedRealtime()
                        // Posts at most once per 1.5 seconds, except that reaching 100 always
                        // posts. For example, 40% at 1.0 s after the last post is skipped but
                        // still stored.
                        val shouldUpdateProgress = currentTime - lastProgressTime >= progressIntervalMillis || progressPercent >= 100

                        // Check for 100% or time interval
                        if (shouldUpdateProgress) {
                            onDownloadStatusChanged(DownloadState.Downloading(progressPercent))

                            setDownloadProgress(progressPercent)

                            lastProgressTime = currentTime  // Update the last progress time
                        }

                        // Stored even when the notification was skipped, so the next post shows
                        // the newest percent rather than the skipped one.
                        downloadManager.progress = progressPercent  // Update the new progress value
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                timber.log.Timber.e(e, "Download progress error: ${e.message}")

                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("message", "Download progress error: ${e.localizedMessage}")
                    setCustomKey("fragment", this@LandingEpaperFragment.javaClass.simpleName)
                    recordException(e)
                }
            }
        }
    }

    override fun onComplete(file: File) {
        runWithContext(this) { _ ->
            try {
                // The completion notification is posted before the file is stored, so it also
                // shows when storing fails.
                onDownloadStatusChanged(DownloadState.Completed)

                val item = downloadManager.currentEPaper

                // Without a current issue the file cannot be linked to an entry, so the download
                // state is simply cleared.
                if (item == null) {
                    clearDownload()

                    return@runWithContext
                }

                ePaperViewModel.insertLocalEpaper(item, file) { localEpaper ->
                    trackDownloadStarted(item)

                    // Cleared before the callback, so when the deep link opens the viewer no
                    // download is marked running.
                    clearDownload()

                    if (localEpaper == null) {
                        showMessage("Terjadi kesalahan, ePaper tidak dapat disimpan")

                        return@insertLocalEpaper
                    }

                    // Only a deep-link download has a callback here; a normal download just
                    // appears as stored in the list.
                    downloadCallback?.invoke(localEpaper, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                timber.log.Timber.e(e, "Download completed error: ${e.message}")

                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("message", "Download completed error: ${e.localizedMessage}")
                    setCustomKey("fragment", this@LandingEpaperFragment.javaClass.simpleName)
                    recordException(e)
                }
            }
        }
    }

    override fun onError(error: Throwable) {
        runWithContext(this) { ctx ->
            try {
                timber.log.Timber.d("Download ePaper gagal: ${error.localizedMessage}")
                // The callback runs first, so a pending deep link is dropped before the error
                // notification and snackbar.
                downloadCallback?.invoke(null, error)
                onDownloadStatusChanged(DownloadState.Error)
                clearDownload()

                val message = getString(R.string.txt_epaper_download_failed)
                val buttonTitle = getString(R.string.txt_epaper_muat_ulang)

                with(SnackbarHelper) {
                    // The action button reloads the list; when the snackbar is dismissed, a second
                    // failure notice is shown through the app-wide snackbar.
                    ctx.showSnackbar(
                        binding.root,
                        message,
                        "error",
                        0,
                        true,
                        buttonTitle,
                        {
                            ePaperViewModel.onRefresh()
                        },
                        onDismiss = {
                            showDownloadFailed()
                        }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                timber.log.Timber.e(e, "Download error: ${e.message}")

                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("message", "Download error: ${e.localizedMessage}")
                    setCustomKey("fragment", this@LandingEpaperFragment.javaClass.simpleName)
                    recordException(e)
                }
            }
        }
    }

    private fun showDownloadFailed() {
        KompasApp.showSnackbar(
            message = getString(R.string.txt_epaper_download_failed),
        )
    }

    private fun setDownloadProgress(progress: Int) {
        ePaperViewModel.updateDownloadProgress(progress)
    }

    private fun setDownloadId(downloadId: String) {
        ePaperViewModel.setSelectedId(downloadId)
    }

    private fun trackDownloadStarted(item: Epaper2.EpaperData) {

        // A missing config yields a null title, which makes this false, so the epaper event is
        // used.
        val isEMagz = selectedConfig()?.title?.lowercase().let { it == "bobo" || it == "otomotif" }

        val eventName = if (isEMagz) {
            "emagz_download_started"
        } else {
            "epaper_download_started"
        }

        // requireContext throws if the fragment is detached when the insert callback arrives; the
        // enclosing catch then records it.
        logEvent(
            context = requireContext(),
            eventName = eventName,
            data = EventData(
                epaperEdition = item.edition,
                epaperPublisher = item.publication,
                epaperType = item.categoryName,
                userType = sbuComponent().userType,
                subscriptionStatus = sbuComponent().statusText,
                openFrom = tabName
            )
        )
    }

    private fun showDeepLinkError() {
        // Offline shows the no-connection text; otherwise the link is treated as invalid. Both
        // paths drop the pending link.
        val message = if (!isConnected) {
            getString(R.string.tv_no_connection)
        } else {
            getString(R.string.error_invalid_link_epaper)
        }

        deepLinkData = null
        showMessage(message)
    }

    private fun showMessage(
        message: String,
        type: String = "error",
    ) {
        runWithContext(this) { ctx ->
            val activity = ctx.findBaseActivity()

            if (activity != null) {
                val buttonTitle = getString(R.string.bt_oke)

                activity.showSnackbar(message, type, 0, true, buttonTitle)
            } else {
                val buttonTitle = ctx.getString(R.string.bt_oke)

                with(SnackbarHelper) {
                    this@LandingEpaperFragment.showSnackbarForFragment(
                        binding.snackbarContent,
                        message,
                        type,
                        0,
                        true,
                        buttonTitle,
                    )
                }
            }
        }
    }

    private fun scrollToPosition(
        position: Int,
        offsetPx: Int = 0,
        blinkItem: Boolean = false,
    ) {
        // Only blinking scrolls, used for deep-link hits, ask the view model to emphasize the row.
        ePaperViewModel.scrollToPage(
            position,
            offsetPx,
            isEmphasize = blinkItem
        )
    }

    private fun refreshBaseEpaper() {
        baseEpaperViewModel.getEpaperConfig()
    }

    private fun checkConnection(
        disconnected: () -> Unit = {},
        connected: () -> Unit,
    ) {
        // The connected branch runs on the last state reported to isConnected, with no fresh
        // network check; the default disconnected action does nothing beyond the message.
        if (isConnected) {
            connected()
        } else {
            disconnected()

            showMessage(
                getString(R.string.tv_no_connection),
                type = "error",
            )
        }
    }

    /**
     * Read fresh on each call, so events always carry the current user type and subscription
     * status.
     */
    private fun sbuComponent(): SbuComponent = KompasApp.getUserConfig()

    private fun selectedDate(): Long {
        return ePaperViewModel.getRefreshTimeMillis()
    }

    private fun setContent() {
        // The argument values are read each time this content lambda runs, not once here; the list
        // and its state come from ePaperViewModel.
        binding.composeView.setContent {
            KompasTheme {
                LandingEpaperScreen(
                    viewModel = ePaperViewModel,
                    selectedDate = selectedDate(),
                    selectedConfig = selectedConfig(),
                    selectedTabIndex = selectedTabIndex(),
                    configs = configs(),
                    onTabClick = { config -> selectTab(config) },
                    onItemClick = ::openEpaper,
                    onDownloadClick = ::downloadEpaper,
                    onDeleteClick = ::showDeleteDialog,
                    onCancelClick = ::releaseDownload,
                    onDateClick = ::showDatePicker,
                    onResetFilter = ::resetFilter,
                    onRefresh = { reload(isRefreshing = true) },
                )
            }
        }
    }

    private fun showDatePicker(daysRange: Int?) {
        val constraintsBuilderRange = createCalendarConstraints(daysRange)

        val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
            .setTitleText(getString(R.string.title_pilih_tanggal_edisi))
            .setTheme(R.style.MaterialDatePickerDialogTheme)
            .setCalendarConstraints(constraintsBuilderRange)

        // An earlier picked date is preselected only when it is positive; otherwise the picker
        // opens with no selection.
        if (selectedDate() > 0L) {
            datePickerBuilder.setSelection(selectedDate())
        }

        val datePicker = datePickerBuilder.build()

        // Throws when the fragment has no activity, because the picker needs the activity's
        // fragment manager.
        val fm = activity?.supportFragmentManager!!

        datePicker.show(fm, datePickerBuilder.toString())

        // Listeners are added after show; the picked UTC-midnight millis become the view model's
        // date filter.
        datePicker.addOnPositiveButtonClickListener { selection ->
            setSelectedDate(selection)

            trackSearchEpaper()

            // The searched event is sent only for signed-in users, while the generic search
            // tracking always runs.
            if (!sbuComponent().isGuest) {
                logEvent(
                    context = requireContext(),
                    eventName = "epaper_searched",
                    data = EventData(
                        epaperEdition = DateUtils.getSlashDateFormat().format(selection),
                        userType = sbuComponent().userType,
                        subscriptionStatus = sbuComponent().statusText,
                        epaperPublisher = tabName
                    )
                )
            }
        }

        datePicker.addOnNegativeButtonClickListener {
            datePicker.dismiss()
        }
    }

    private fun selectedConfig(): EPaperConfigEntities? {
        return ePaperViewModel.getSelectedConfig()
    }

    fun selectTab(
        ePaperConfig: EPaperConfigEntities?,
        ignoreIfCacheAvailable: Boolean = true,
        force: Boolean = false,
        onTabListener: ((loading: Boolean, e: Throwable?) -> Unit)? = null,
    ): Boolean {
        // A missing config, or the current one without force, reports not-loading with no error
        // and returns false, so deep links still continue.
        if (ePaperConfig == null) {
            onTabListener?.invoke(false, null)

            return false
        }

        if (selectedConfig() == ePaperConfig && !force) {
            onTabListener?.invoke(false, null)

            return false
        }

        // The view model decides whether to load and calls the listener when done.
        return ePaperViewModel.selectTab(ePaperConfig, ignoreIfCacheAvailable, onTabListener)
    }

    private fun selectedTabIndex(): Int {
        return ePaperViewModel.getPageIndex()
    }

    private fun configs(): List<EPaperConfigEntities> {
        return ePaperViewModel.getConfigList()
    }

    private fun setTabs(listOfTab: List<EPaperConfigEntities>) {
        ePaperViewModel.setTabs(listOfTab)
    }

    private fun setSelectedDate(dateInMillis: Long) {
        ePaperViewModel.onDateSelected(dateInMillis)
    }

    fun reload(isRefreshing: Boolean = false, resetFilter: Boolean = true) {
        // By default the date filter is cleared; the configs and then the list are reloaded, with
        // the refresh indicator when requested.
        if (resetFilter) {
            this.resetFilter()
        }

        refreshBaseEpaper()

        ePaperViewModel.onRefresh(isRefreshing)
    }

    private fun trackScreenView() {
        ePaperScreenView("Hal. Semua ePaper", "LandingEpaperFragment")
    }

    /**
     * Receives the notification builder and manager from KillNotificationsService and stores them
     * in the fragment.
     */
    class DownloadServiceConnection(private val context: Context, private val parent: LandingEpaperFragment) : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast requires the service to return its ServiceBinder; any other binder throws a
            // ClassCastException.
            val binder = service as KillNotificationsService.ServiceBinder
            val killNotificationService = binder.service

            parent.notificationManager = killNotificationService.getServiceInstance()

            parent.notificationBuilder = killNotificationService.getServiceNotificationBuilder()

            // Clears any notification left from before, since None only cancels.
            parent.onDownloadStatusChanged(DownloadState.None)
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }


    /**
     * Returns a suspend function; caches are cleared only when a caller invokes it.
     */
    private fun clearPdfCaches(context: Context): suspend () -> Unit = {
        PSPDFKit.clearCaches(context, false)
    }

    // Starts the kill-notification service and prepares the ePaper download notification
    private fun notificationServiceConnection(context: Context): ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                try {
                    (service as KillNotificationsService.ServiceBinder).service
                        .startService(Intent(context, KillNotificationsService::class.java))
                    val intent = Intent(context, BaseActivity::class.java).putExtra("type", "epaper")
                    // Immutable on Android 12 and later, where a mutability flag is required, and
                    // update-current on older versions.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        553,
                        intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE
                        else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    // A high-priority notification that alerts only once and opens BaseActivity
                    // with type epaper when tapped.
                    notificationBuilder = NotificationCompat.Builder(context, KompasApp.channelId)
                        .setContentTitle("Download ePaper")
                        .setContentText("Progress")
                        .setColor(ContextCompat.getColor(context, R.color.blue_main))
                        .setSmallIcon(R.drawable.ic_kompas_logo_push)
                        .setColorized(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setOnlyAlertOnce(true)
                        .setChannelId(KompasApp.channelId)
                        .setContentIntent(pendingIntent)
                    notificationManager = NotificationManagerCompat.from(context)
                    notificationState = NotificationState.InProgress
                } catch (e: Exception) {
                    // Any failure while setting up is logged, and the builder stays unset.
                    Logger.log("Notification Exception ${e.printStackTrace()}")
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }

    /**
     * Wraps a plain function as a LiveData Observer and reports that function as its delegate, so
     * two wrappers around the same function are equal and hash alike.
     */
    class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>,
        FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // Only another observer that is also a FunctionAdapter can be equal; its delegate is
            // compared with this one's.
            if (other !is Observer<*> || other !is FunctionAdapter)
                return false

            return functionDelegate == (other as FunctionAdapter).functionDelegate
        }

        override fun hashCode(): Int = functionDelegate.hashCode()
    }

    /**
     * A bound reference to viewModel.getDownloadState with arity 1. Kotlin function references
     * compare by receiver, name and signature, so two instances built from the same view model are
     * equal even when recreated on recomposition.
     */
    class DownloadStatusReference(receiver: EPaperViewModel) : FunctionReference(
        1,
        receiver,
        EPaperViewModel::class.java,
        "getDownloadState",
        "getDownloadState(Lapp/epaper3/Epaper2\$EpaperData;)Ldownload/DownloadState;",
        0
    ), (Epaper2.EpaperData) -> Any? {
        /**
         * Casts the stored receiver back to the view model and forwards the call, so the result is
         * always the live state for that issue.
         */
        override fun invoke(epaperData: Epaper2.EpaperData): DownloadStatus {
            return (receiver as EPaperViewModel).getDownloadState(epaperData)
        }
    }

    /**
     * Same bound-reference pattern as DownloadStatusReference, for getDownloadProgress, which
     * returns an Int.
     */
    class DownloadProgressReference(receiver: EPaperViewModel) : FunctionReference(
        1,
        receiver,
        EPaperViewModel::class.java,
        "getDownloadProgress",
        "getDownloadProgress(Lapp/epaper3/Epaper2\$EpaperData;)I",
        0
    ), (Epaper2.EpaperData) -> Any? {
        override fun invoke(epaperData: Epaper2.EpaperData): Int {
            return (receiver as EPaperViewModel).getDownloadProgress(epaperData)
        }
    }
}
