/*
 * Hosts a three-tab dashboard pager and closes with an optional result code. setContentViewBinding
 * reads the start tab from the intent, sets the content view and fetches two view models. It
 * subscribes to subscription status so that each new status is passed to the pager adapter. It
 * routes the back arrow and system back to finishWithResult, finishes when the view model state
 * emits true, then builds the pager and tabs. When the personalization extra is set, the source
 * switches to "Widget" and tab 2 is chosen. It also forwards personalization events and reports
 * every user interaction to the Chartbeat tracker.
 */
package id.kompas.app.refactor.presentation.view.home.akun.dasbor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.routing.BackPressHelper
import com.chartbeat.androidsdk.Tracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dashboardadapter.DashboardPagerAdapter
import app.ui.binding.DashboardActivityBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.viewmodel.DasborViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import io.DataPersonalizationTrackerParams
import app.tracking4.EventSender
import app.tracking4.AnalyticsTracker
import analytics.event.SectionsModel
import app.subscription.SubscriptionManager

class DasborActivity : DasborActivityInjector(), EventSender {
    companion object

    private lateinit var _binding: DashboardActivityBinding
    private lateinit var _viewModelDashboard: DasborViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var _dashboardPagerAdapter: DashboardPagerAdapter
    /**
     * Reads the intent extra once on first use and defaults to false when the extra is absent.
     */
    val personalizationFlag by lazy { isPersonalizationIntent() }
    /**
     * Nullable when the extra is absent. It is turned into an empty string before it reaches the
     * adapter.
     */
    private val openFrom by lazy { readOpenFrom() }
    private var initialTab = 0

    private fun isPersonalizationIntent() = intent.getBooleanExtra("data_personalization_dasbor", false)
    private fun readOpenFrom() = intent.getStringExtra("key_open_from")

    private fun getSubscriptionManager(): SubscriptionManager {
        return KompasApp.getSubscriptionManager()
    }

    private fun initViewModels() {
        _viewModelDashboard = ViewModelProvider(this).get(DasborViewModel::class.java)
        dataStoreViewModel = ViewModelProvider(this).get(DataStoreViewModel::class.java)
    }

    /**
     * Receives the status value emitted by the subscription manager and passes it to the adapter's
     * setStatus.
     */
    private fun selectPage(page: Int) {
        _dashboardPagerAdapter.setStatus(page)
    }

    /**
     * The back arrow and system back take the same path, so both set the result code when
     * personalizationFlag is true.
     */
    private fun onSettingsClicked(view: View) {
        finishWithResult(personalizationFlag)
    }

    private fun onFinishRequested() {
        finishWithResult(personalizationFlag)
    }

    private fun onFinishObserved(finish: Boolean) {
        if (finish) finish()
    }

    /**
     * Only positions 0 to 2 get a label, and any other position is left without text.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setText(getString(R.string.menu_akun_saya))
            1 -> tab.setText(getString(R.string.menu_status_langganan))
            2 -> tab.setText(getString(R.string.menu_akun_pilihanku))
            else -> {}
        }
    }

    override fun createContentView(inflater: LayoutInflater): View {
        _binding = DashboardActivityBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        // Must run before the personalization check below, so that the check can override the tab
        // read from the intent.
        readTabFromIntent(intent)
        setContentView(view)
        initViewModels()

        getSubscriptionManager().observeStatus(this) { selectPage(it) }

        _binding.ivBack.setOnClickListener(this::onSettingsClicked)

        BackPressHelper.setBackPressAction(::onFinishRequested, this)

        _viewModelDashboard
            .state
            .observe(this) { onFinishObserved(it) }

        _dashboardPagerAdapter = DashboardPagerAdapter(this)
        _binding.vpContent.apply {
            adapter = _dashboardPagerAdapter
            // Turning off state saving means ViewPager2 does not restore its page on recreation,
            // so the page always comes from the selectTab call at the end.
            isSaveEnabled = false
        }
        _dashboardPagerAdapter.setSource("Dashboard")
        _dashboardPagerAdapter.setStatus(getSubscriptionManager().subscriptionStatus)
        _dashboardPagerAdapter.setOpenFrom(openFrom ?: "")
        // Attached after the adapter is set, because TabLayoutMediator needs the ViewPager2
        // adapter in place when it attaches.
        TabLayoutMediator(_binding.tlMenu, _binding.vpContent) { tab, position -> configureTab(tab, position) }.attach()

        // Takes priority over key_tab. For example, key_tab = 1 with the personalization extra set
        // still opens tab 2.
        if (personalizationFlag) {
            _dashboardPagerAdapter.setSource("Widget")
            _dashboardPagerAdapter.setStatus(getSubscriptionManager().subscriptionStatus)
            initialTab = 2
        }

        selectTab(initialTab)
    }

    /**
     * A null intent leaves initialTab unchanged, and a missing extra resets it to 0.
     */
    fun readTabFromIntent(intent: Intent?) {
        if (intent == null) return
        initialTab = intent.getIntExtra("key_tab", 0)
    }

    /**
     * When isPersonalization is false, no result is set, so the caller gets the default
     * RESULT_CANCELED.
     */
    fun finishWithResult(isPersonalization: Boolean) {
        if (isPersonalization == true) {
            setResult(2112220954)
        }
        finish()
    }

    /**
     * Calls super first, then notifies the Chartbeat tracker on every touch or key interaction.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        Tracker.userInteracted()
    }

    private val tracker = AnalyticsTracker()

    override fun sendDataPersonalization(
        context: Context,
        eventName: String,
        data: DataPersonalizationTrackerParams,
        sectionModel: SectionsModel?
    ) {
        // Pure delegation to the tracker instance created above.
        tracker.sendDataPersonalization(
            context,
            eventName,
            data,
            sectionModel
        )
    }

    fun selectTab(page: Int) {
        // Scrolls to the page with animation. The tabs follow because the mediator links them to
        // the pager.
        _binding.vpContent.setCurrentItem(page, true)
    }
}
