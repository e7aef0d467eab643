package id.kompas.app.refactor.presentation.view.home.epaper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics8.AnalyticsTracker
import app.callback.EPaperFragment
import app.di.BasePdfActivity
import app.epaper.log.LogXEpaper
import app.state.AppState
import app.storage.entity.LocalEpaper
import app.subscription.SubscriptionManager
import book.LocalEBookEntities
import com.pspdfkit.document.search.SearchResult
import com.pspdfkit.document.search.TextSearch
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.general.Android
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import util.Countdown

/**
 * The reader for a downloaded e-paper or e-book: the PDF file is the intent's data, the page to
 * open and where the reader was opened from are its extras.
 */
class CustomActivityPspdfkit : BasePdfActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The reader's view models, and the sheets it shows, come from the application's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    private val ePaperViewModel by viewModels<EPaperViewModel>()
    private val dataStoreViewModel by viewModels<DataStoreViewModel>()

    /** Whether this reader's access is paid or subscribed, per document. */
    val repository by lazy { EpaperAccessRepository(KompasApp.subscriptionManager()) }

    val documentId: String get() = intent.getStringExtra(EXTRA_ID).orEmpty()

    /** "epaper" for an edition, "ebook" for a book. */
    val _articleType: String get() = intent.getStringExtra(EXTRA_ARTICLE_TYPE) ?: TYPE_EBOOK

    /** The edition's date, the last part of its id ("category | publication | 2026-12-15"). */
    val _date: String get() = documentId.substringAfterLast(" | ")

    /** The stand-in renderer shows one page at a time. */
    val screenshotTarget: Boolean = true

    val searchResults = mutableListOf<SearchResult>()

    private val pageCount: Int get() = intent.getIntExtra(EXTRA_PAGE_COUNT, 0)
    private val currentPage: Int get() = intent.getIntExtra(EXTRA_PAGE, 0) + 1

    private var eData: Android.EData = Android.EData.createEmpty()
    private var countdown: Countdown? = null
    private val analytics = AnalyticsTracker()
    private lateinit var controls: View
    private lateinit var tvReadCountdown: TextView
    private lateinit var etSearch: EditText
    private lateinit var llSearchResults: LinearLayout
    private var search: Disposable? = null
    private val gestureDetector by lazy { GestureDetector(this, DoubleTapListener(this)) }
    private val screenshotListener by lazy { ScreenshotListener(UiHandler(Looper.getMainLooper()), this, this) }

    override fun onContentCreated(savedInstanceState: Bundle?) {
        Logger.log(
            "CustomActivityPspdfkit: ${intent.data} page ${intent.getIntExtra(EXTRA_PAGE, 0)} " +
                "from ${intent.getStringExtra(EXTRA_OPEN_FROM)}"
        )
        controls = layoutInflater.inflate(R.layout.epaper_reader_controls, null)
        addContentView(
            controls,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        tvReadCountdown = controls.findViewById<TextView>(R.id.tv_read_countdown)!!
        val actionButton = controls.findViewById<View>(R.id.rl_action_button)!!
        etSearch = controls.findViewById<EditText>(R.id.et_search)!!
        llSearchResults = controls.findViewById<LinearLayout>(R.id.ll_search_results)!!
        controls.findViewById<View>(R.id.ib_search)!!.setOnClickListener { etSearch.visibility = View.VISIBLE }
        etSearch.setOnEditorActionListener { field, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) searchDocument(field.text.toString()) }
        }
        if (_articleType == TYPE_EPAPER) {
            actionButton.setOnClickListener { showPageArticles() }
            sendReadingLog()
            // The intro shows until the reader has closed it once.
            dataStoreViewModel.getThemeLive().observe(this) { introSeen ->
                lifecycleScope.launch(block = FeatureIntroCoroutine(!introSeen, this))
            }
        } else {
            actionButton.visibility = View.GONE
        }
        lifecycleScope.launch(block = CheckFeaturesCoroutine(this))
    }

    /** The trial rules of the general data for this kind of document, with its page count. */
    fun fetchEData(): Android.EData {
        val data = if (_articleType == TYPE_EPAPER) AppState.androidData else AppState.selectedAndroidData
        eData = data.withPageCount(pageCount)
        return eData
    }

    fun onFeatureAccessGranted() {
        countdown?.cancel()
        countdown = null
        tvReadCountdown.visibility = View.GONE
    }

    /** A free reader reads for the trial time of the general data, counted down to the paywall. */
    fun onFeatureAccessDenied() {
        if (!eData.hasTrialTimer) return
        tvReadCountdown.visibility = View.VISIBLE
        countdown = Countdown(
            totalTimeInMillis = TimeUnit.MINUTES.toMillis(eData.trialTimerMode.toLong()),
            onTick = TickAdapter(this),
            onFinish = FinishAdapter(this)
        ).also { it.start() }
    }

    fun onReadCountDown(millis: Long) {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        tvReadCountdown.text = getString(R.string.epaper_read_countdown, "%02d:%02d".format(seconds / 60, seconds % 60))
    }

    /** The free reading time is over: the reader closes and the paywall opens. */
    fun onReadCountDownFinish() {
        countdown = null
        tvReadCountdown.text = getString(R.string.title_timeout)
        PaywallLandingActivity.start(this, from = "epaper")
        finish()
    }

    /** A double tap shows or hides the reader's controls. */
    fun handleDoubleTap(): Boolean {
        controls.visibility = if (controls.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        return true
    }

    fun showFeatureIntro() {
        EpaperIntroSheet.show(supportFragmentManager) { dataStoreViewModel.setEpaperIntro(true) }
    }

    fun hideFeatureIntro() {
        (supportFragmentManager.findFragmentByTag(EpaperIntroSheet.TAG) as? EpaperIntroSheet)?.dismiss()
    }

    fun handleScreenshot(date: String, context: Context, pageMode: Boolean) {
        analytics.trackScreenshotEpaper(date, context, pageMode)
    }

    /** A package chosen for this reader is bought on the paywall. */
    fun startPurchase(sku: String, price: String) {
        Logger.log("CustomActivityPspdfkit: purchase $sku at $price")
        PaywallLandingActivity.start(this, from = "epaper")
    }

    /** Searches the document's text for [query] and lists the hits, page by page, under the search field. */
    private fun searchDocument(query: String) {
        val document = getDocument() ?: return
        search?.dispose()
        searchResults.clear()
        llSearchResults.removeAllViews()
        search = TextSearch(document).performSearchAsync(query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchResultConsumer(this), ErrorConsumer(this)) { showSearchResults() }
    }

    private fun showSearchResults() {
        val lines = searchResults.map { getString(R.string.epaper_search_result, it.pageIndex + 1, it.snippet.text) }
            .ifEmpty { listOf(getString(R.string.epaper_search_empty)) }
        lines.forEach { line -> llSearchResults.addView(TextView(this).apply { text = line }) }
    }

    /** The current page's articles, in the article-list sheet. */
    private fun showPageArticles() {
        EPaperFragment().apply {
            arguments = bundleOf(
                "isOnePage" to true,
                "pageOne" to currentPage,
                "pageAmount" to pageCount,
                "publishedDate" to _date
            )
        }.show(supportFragmentManager, EPaperFragment::class.java.simpleName)
    }

    /** Logs the reading of this edition for the signed-in account. */
    private fun sendReadingLog() {
        lifecycleScope.launch {
            val account = dataStoreViewModel.getSuggestedBooksFlow().first()
            ePaperViewModel.sendLogX(
                "Bearer ${account.getOrNull(0).orEmpty()}",
                LogXEpaper(
                    email = account.getOrNull(2).orEmpty(),
                    guid = account.getOrNull(1).orEmpty(),
                    membershipTitle = KompasApp.subscriptionManager().getStatusText(),
                    edition = "${_date}T12:00:00Z",
                    totalPage = pageCount
                )
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onResume() {
        super.onResume()
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotListener)
    }

    override fun onPause() {
        super.onPause()
        contentResolver.unregisterContentObserver(screenshotListener)
    }

    override fun onDestroy() {
        countdown?.cancel()
        search?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ID = "id"
        const val EXTRA_PAGE = "page"
        const val EXTRA_OPEN_FROM = "open_from"
        const val EXTRA_DEEP_LINK = "deep_link"
        const val EXTRA_SUBSCRIPTION_STATUS = "subscription_status"
        const val EXTRA_ARTICLE_TYPE = "article_type"
        const val EXTRA_PAGE_COUNT = "page_count"
        const val TYPE_EPAPER = "epaper"
        const val TYPE_EBOOK = "ebook"

        /**
         * Opens a downloaded e-paper, at page when one is given.
         */
        fun start(
            context: Context,
            data: LocalEpaper,
            page: Int?,
            deepLink: String = "",
            tabName: String = ""
        ) {
            context.startActivity(
                readerIntent(context, data.path, data.id, page, tabName)
                    .putExtra(EXTRA_DEEP_LINK, deepLink)
                    .putExtra(EXTRA_ARTICLE_TYPE, TYPE_EPAPER)
                    .putExtra(EXTRA_PAGE_COUNT, data.page)
            )
        }

        /**
         * Opens a downloaded e-book, at page when one is given.
         */
        fun start(
            context: Context,
            ebook: LocalEBookEntities,
            openFrom: String,
            preferences: SubscriptionManager,
            page: Int?
        ) {
            context.startActivity(
                readerIntent(context, ebook.path, ebook.id, page, openFrom)
                    .putExtra(EXTRA_SUBSCRIPTION_STATUS, preferences.subscriptionStatus)
                    .putExtra(EXTRA_ARTICLE_TYPE, TYPE_EBOOK)
            )
        }

        private fun readerIntent(context: Context, path: String, id: String, page: Int?, openFrom: String) =
            Intent(context, CustomActivityPspdfkit::class.java)
                .setData(Uri.fromFile(File(path)))
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_PAGE, page ?: 0)
                .putExtra(EXTRA_OPEN_FROM, openFrom)
    }
}

/**
 * A document's access: paid when the reader's membership is paid or in trial, subscribed when it
 * is the premium membership (the subscription statuses that SubscriptionManager keeps).
 */
class EpaperAccessRepository(private val subscriptionManager: SubscriptionManager) {
    fun getPaidStatus(documentId: String): Flow<Boolean> =
        subscriptionManager.subscriptionStatusFlow.map { it == 1 || it == 2 }

    fun getSubscriptionStatus(documentId: String): Flow<Boolean> =
        subscriptionManager.subscriptionStatusFlow.map { it == 2 }
}

/** A paid requirement: a free reader reads for the trial time only. */
val Android.EData.isPaidRequired: Boolean get() = hasTrialTimer

/** A subscription requirement: a free reader reads the trial pages only. */
val Android.EData.isSubscriptionRequired: Boolean get() = hasTrialPages
