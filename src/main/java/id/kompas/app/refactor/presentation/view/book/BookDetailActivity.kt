/*
 * Shows a book in a PDF reader and gates it behind a paywall based on the reader's access level.
 * Launch extras are copied into base-class state, and the view model's flows and LiveData keep the
 * subscription flag, access level, author, publish date and page up to date. Every resume reports
 * analytics and may open a paywall screen, and a paywall result with one specific code finishes
 * the reader. Back presses go through BackHandler, which closes an open PDF or image panel before
 * leaving the screen. setupViewModel must run before observeData, which reads the view model that
 * setupViewModel stores.
 */
package id.kompas.app.refactor.presentation.view.book

import analytics.BookAnalytics
import analytics.ScreenMembershipListener
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import config.AppConfig
import detail.DetailDataInfo
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.view.ui.paywall.PaywallLandingActivity
import id.kompas.app.viewmodel.datastore.DataStoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.Logger
import monitor.ActivityMonitor
import payment.PaymentDataTracker
import paywall.PaywallRouter
import screen.ScreenTracker
import tracker.AnalyticsTracker

class BookDetailActivity : BaseActivity(), ScreenMembershipListener {
    /**
     * onMembership, trackScreen and trackBookView all forward to this one instance.
     */
    private val analytics = BookAnalytics()
    /**
     * Missing int extras fall back to 0. A missing string extra becomes the text "null", because
     * toString on a null String? returns that.
     */
    override fun readIntentExtras() {
        setAccess(intent.getIntExtra("access",0))
        setArticleType(intent.getStringExtra("articleType").toString())
        setBookTitle(intent.getStringExtra("title").toString())
        setDownloadedUrl(intent.getStringExtra("downloadedUrl").toString())
        setDate(intent.getStringExtra("date").toString())
        setIsbn(intent.getStringExtra("isbn").toString())
        setLatitude(intent.getStringExtra("latitude").toString())
        setLongitude(intent.getStringExtra("longitude").toString())
        setPage(intent.getIntExtra("page",0))
        // Passes null when the intent has no extras bundle; otherwise whatever AppConfig returns
        // for the key is stored.
        setPaymentDataTracker(
            intent.extras?.let { b ->
               AppConfig.getParcelableOf(
                    b, "paymentDataTracker", PaymentDataTracker::class.java
                )
            }
        )
    }

    override fun setupView() {
        ActivityMonitor.register(this)
        ScreenTracker.attach(BackHandler(), this)
        setupPdfView()
        // FLAG_SECURE keeps the reader's pages out of screenshots, screen recordings and
        // non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun setupViewModel() {
        // The view model is scoped to this activity, so it survives configuration changes and is
        // shared by every observer in observeData.
        setDataStoreViewModel(this.let { ViewModelProvider(it).get(DataStoreViewModel::class.java)})
        dataStoreViewModel.loadFlag()
        dataStoreViewModel.getCekData()
    }

    /**
     * Each collector runs on Dispatchers.Default inside lifecycleScope, so it is cancelled when
     * the activity is destroyed. Values arrive asynchronously, and the setters are called off the
     * main thread.
     */
    override fun observeData() {
        lifecycleScope.launch(Dispatchers.Default) {
            dataStoreViewModel.fetchMembership()
                .collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(value: Boolean) {
                        setSubscriptionFlag(value)
                    }
                })
        }

        lifecycleScope.launch(Dispatchers.Default) {
            dataStoreViewModel.fetchUpdates()
                .collect(object : FlowCollector<Boolean> {
                    override suspend fun emit(value: Boolean) {
                        setConvertedFlag(value)
                    }
                })
        }

        lifecycleScope.launch(Dispatchers.Default) {
            dataStoreViewModel.getCekData().collect(object : FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    setAccess(value)
                    Logger.log("cek subscription status $value")
                }
            })
        }

        lifecycleScope.launch(Dispatchers.Default) {
            dataStoreViewModel.fetchRecent()
                .collect(object : FlowCollector<List<String>> {
                    override suspend fun emit(value: List<String>) {
                        // Precondition: the recent list needs at least seven entries. Index 2 is
                        // stored as the author and index 6 as the publish date.
                        setAuthor(value[2])
                        setPublishDate(value[6])
                    }
                })
        }

        // LiveData delivers pages on the main thread, and only while this activity is at least
        // started.
        dataStoreViewModel.pageLive.observe(this, Observer {
            setBookPage(it)
        })
    }

    /**
     * Releases the tracker on every destroy, even if BackHandler has already released it.
     */
    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.release(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()

        // The screen view and book view are sent on every resume, including the return from the
        // paywall.
        trackScreen("Hal. Baca Buku", "CustomActivityPspdfKit",true, this)

        trackBookView(getBookTitle(), getIsbn(), this)

        // Uses the flag most recently stored by the fetchMembership collector, which may not have
        // emitted yet on the first resume. Because this runs on each resume, coming back from the
        // paywall without the finishing result code opens it again unless the access level has
        // become 2.
        launchPaywall(getSubscriptionFlag())

    }

    /**
     * Access level 2 launches nothing. At access 0 a member gets the PaywallRouter intent built
     * with the plan id. Access 1, or isMember false or null, opens PaywallLandingActivity.
     */
    fun launchPaywall(isMember: Boolean?) {
        if (getAccessLevel() != 2) {
            var intent: Intent? = null
            if (isMember == true) {
                intent = if(getAccessLevel() != 1){
                    PaywallRouter.createIntent(getPlanId(),this)
                } else{
                    Intent(applicationContext, PaywallLandingActivity::class.java)
                }
            } else {
                intent = Intent(applicationContext, PaywallLandingActivity::class.java)
            }
            // For ISBN 123 the referrer is "book|123".
            val ddocRef = "book|${getIsbn()}"
            intent.putExtra("type", "book")
            AppConfig.putParcelable(
                intent,
                "detailDataIntent",
                DetailDataInfo(getBookTitle(), getIsbn())
            )
            // The tracker from getCydaLix travels with the book's title and ISBN to the paywall
            // screen.
            AppConfig.putParcelable(intent,"paymentDataTracker",getCydaLix())
            intent.putExtra("doc_referrer", ddocRef)
            // The outcome comes back through resultLauncher.
            resultLauncher.launch(intent)
        }
    }

    // Closes the reader when the paywall returns this result code
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 1411221446) finish()
    }

    // Back press: closes the open PDF or image panel first, otherwise finishes the activity
    private inner class BackHandler : () -> Unit {
        /**
         * Only the first visible container is handled, checked in this order: the PDF container,
         * then the image container; otherwise the activity finishes.
         */
        override fun invoke() {
            // Clearing the search text and bookmarks and removing the drawable provider means the
            // next PDF panel starts from an empty search and bookmark list.
            if (getPdfContainer().isShown) {
                AnalyticsTracker.release(this@BookDetailActivity)
                getPdfToolbar().hide()
                getPdfNavigation().show()
                getPdfFooter().show()
                getPdfPanel().hide()
                getPdfTitleBar().hide()
                getSearchField().text.clear()
                getBookmarks().clear()
                getPdfFragment()?.removeDrawableProvider(getDrawableProvider())
            } else if (getImageContainer().isShown) {
                getPdfNavigation().show()
                getImageFooter().hide()
                getImageSheet().hide()
            } else {
                // The tracker is released after finish is requested, so onDestroy releases it a
                // second time.
                finish()
                AnalyticsTracker.release(this@BookDetailActivity)
            }
        }
    }

    /**
     * Passed unchanged to BookAnalytics; dto may be null.
     */
    override fun onMembership(
        guid: String,
        screenName: String,
        className: String,
        dto: MembershipUserDTO?,
    ) {
        analytics.onMembership(guid, screenName, className, dto)
    }

    /**
     * onResume calls this with isConcatenate set to true; what the flag does is decided inside
     * BookAnalytics.
     */
    fun trackScreen(screenName: String, className: String, isConcatenate: Boolean, context: Context) {
        analytics.trackScreen(screenName, className, isConcatenate, context)
    }

    fun trackBookView(title: String, isbn: String, context: Context) {
        analytics.trackBookView(title, isbn, context)
    }

}
