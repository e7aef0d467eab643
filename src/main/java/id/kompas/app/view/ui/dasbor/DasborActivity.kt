/*
 * Shows a three-tab dashboard in a view pager, and the pager adapter's status follows a value
 * collected from DataStoreViewModel. onCreate creates the binding and both view models before the
 * collector and state observer use them. It then wires up the adapter and the tab titles. Leaving
 * through the continue button or back press sets a result code only when the intent asked for data
 * personalization. When DasborViewModel's state turns true, the screen also closes. In
 * personalization mode the adapter source becomes "Widget" and the third tab is selected.
 */
package id.kompas.app.view.ui.dasbor

import dashboardadapter.DashboardPagerAdapter
import app.tracking4.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.DasborBinding
import id.kompas.app.R
import id.kompas.app.viewmodel.account.DasborViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import app.routing.BackPressHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DasborActivity : BaseActivity() {
    lateinit var _binding: DasborBinding
    private lateinit var _viewModelDashboard: DasborViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private val tracker = AnalyticsTracker()

    /**
     * Reads the extra once on first use and defaults to false when the intent lacks it.
     */
    private val personalizationFlag: Boolean by lazy {
        intent.getBooleanExtra("data_personalization_dasbor", false)
    }

    /**
     * Holds the last collected position so that later setStatus calls in onCreate reuse it.
     */
    private var tabPosition = 0

    private lateinit var _dashboardPagerAdapter: DashboardPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DasborBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        initViewModels()
        // Keeps the tab position in sync with the stored value
        lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getCekData().collect { position ->
                tabPosition = position
                // The collection runs on IO, so adapter updates switch to the main dispatcher.
                withContext(Dispatchers.Main) {
                    _dashboardPagerAdapter.setStatus(position)
                }
            }
        }

        _binding.continueButton.setOnClickListener{ onContinueClick(it) }
        BackPressHelper.setBackPressAction({
            finishWithResult(isDataPersonalization())
        }, this)
        // Only a true value closes the screen; false is ignored.
        _viewModelDashboard.state.observe(this) {
            if (it) {
                finish()
            }
        }
        _dashboardPagerAdapter = DashboardPagerAdapter(this)
        _binding.viewPager.adapter = _dashboardPagerAdapter
        // Turns off the pager's own saved state, so its page is not restored from it after
        // recreation.
        _binding.viewPager.isSaveEnabled = false
        _dashboardPagerAdapter.setSource("Dashboard")
        // Passes whatever position has been collected so far, which is 0 if nothing has arrived
        // yet.
        _dashboardPagerAdapter.setStatus(tabPosition)
        TabLayoutMediator(_binding.tabLayout, _binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
        if (isDataPersonalization()) {
            _dashboardPagerAdapter.setSource("Widget")
            _dashboardPagerAdapter.setStatus(tabPosition)
            // Index 2 is the tab titled menu_pilihanku; the safe call skips selection if that tab
            // is absent.
            _binding.tabLayout.getTabAt(2)?.select()
        }
    }

    private fun initViewModels() {
        _viewModelDashboard = ViewModelProvider(this).get(DasborViewModel::class.java)
        _viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)
    }

    private fun isDataPersonalization() = personalizationFlag

    private fun finishWithResult(isSuccess: Boolean) {
        if (isSuccess) {
            // Without personalization, the activity finishes without setting a result here.
            setResult(2112220954)
        }
        finish()
    }

    private fun onContinueClick(view: View) {
        finishWithResult(isDataPersonalization())
    }

    /**
     * Positions outside 0 to 2 leave the tab text unset.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setText(getString(R.string.menu_akun_saya))
            1 -> tab.setText(getString(R.string.menu_status_langganan))
            2 -> tab.setText(getString(R.string.menu_pilihanku))
        }
    }
}
