/*
 * Hosts one of two child screens in R.id.fl_container and swaps them when a flag changes: the
 * rubric list while the flag is off, the personalized articles once it is on. The flag comes from
 * two sources, a pending-books LiveData and a recommendation flow that is read again on every
 * subscription status change. Both paths end in showCurrentFragment on the main thread. The view
 * models must be set in onCreateView before onViewCreated starts observing them, and analytics
 * calls are forwarded to an AnalyticsTracker.
 */
package app.personalization2

import ui.BaseFragment
import analytics.event.SectionsModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account.menu.SubscriptionStatusLabel
import extension.FragmentNavigator
import app.state.AppState
import app.subscription.SubscriptionManager
import tabs.Tab
import app.tracking4.AnalyticsTracker
import app.tracking4.EventSender
import app.ui.binding.FragmentPersonalizationBinding
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import io.DataPersonalizationTrackerParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extension.FragmentNavigator.replaceFragment

class PersonalizationFragment : BaseFragment(), EventSender {
    private var _binding: FragmentPersonalizationBinding? = null
    private val sectionDelegate = AnalyticsTracker()
    /**
     * Both child fragments are created once along with this fragment and are reused on every swap
     * instead of being created anew.
     */
    private val defaultFragment = ListPersonalizationFragment()
    private val alternateFragment = PersonalizationArticlesFragment()


    private val subscriptionManager: SubscriptionManager
        get() = KompasApp.subscriptionManager()

    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelInteraction: UserInteractionViewModel

    private var isTetopiInList = false
    /**
     * This is valid only between onCreateView and onDestroyView; outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPersonalizationBinding.inflate(inflater, container, false)
        initViewModels()
        return binding.root
    }

    private fun initViewModels() {
        // The data store model is scoped to this fragment. The interaction model is scoped to the
        // activity, so its enabled state is shared with any other fragment that requests it from
        // the activity.
        _viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)
        _viewModelInteraction =
            ViewModelProvider(requireActivity()).get(UserInteractionViewModel::class.java)
    }

    override fun onPause() {
        super.onPause()
        // Interaction is switched off whenever the fragment leaves the foreground, and
        // setIsTetopiInListPersonal turns it back on only while the flag is off.
        _viewModelInteraction.setInteractionEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeData() {

        // The observers are tied to viewLifecycleOwner, so they stop with the view and are
        // registered again for each new view.
        _viewModelDataStore.getPendingBooksLive().observe(viewLifecycleOwner) { isTetopi ->
            isTetopiInList = isTetopi
            showCurrentFragment()
        }
        subscriptionManager.observeStatus(viewLifecycleOwner) {
            // The flow is read off the main thread, and the fragment swap is moved back to Main
            // because fragment transactions run there.
            lifecycleScope.launch(Dispatchers.Default) {
                // The saved-rubrics flag (set once the reader saves a choice) selects the articles; unset, the rubric list.
                isTetopiInList = _viewModelDataStore.getRecommendationFlow().first() ?: false
                withContext(Dispatchers.Main) {
                    showCurrentFragment()
                }
            }
        }
    }

    private fun showCurrentFragment() {
        val fragment =
            if (isTetopiInList) {
                alternateFragment
            } else {
                defaultFragment
            }

        replaceChildFragment(fragment)
    }

    private fun replaceChildFragment(fragment: Fragment) {
        fragment.replaceFragment(
            childFragmentManager,
            R.id.fl_container
        )
    }


    override fun sendDataPersonalization(
        context: Context,
        eventName: String,
        data: DataPersonalizationTrackerParams,
        sectionModel: SectionsModel?
    ) {
        sectionDelegate.sendDataPersonalization(context, eventName, data, sectionModel)
    }

    override fun trackSectionViewed() {
        setIsTetopiInListPersonal()
        sendDataPersonalization(
            requireContext(),
            "pilihanku_offering_viewed",
            DataPersonalizationTrackerParams(
                openFrom = "Section Pilihanku",
                subscriptionPackage = SubscriptionStatusLabel.getSubscriptionType(
                    subscriptionManager.subscriptionStatus
                ),
                subscriptionStatus = SubscriptionStatusLabel.getStatusLabel(subscriptionManager.subscriptionStatus),
                userType = AppState.region,
            )
        )
    }

    override fun onTabReselected() {
        if (!isAdded) return

        defaultFragment.scheduleScrollToTop()
        alternateFragment.scrollToTop()
    }

    /**
     * Reads the flag the same way observeData does but does not swap fragments. For example, when
     * the stored flag is null the elvis gives false, so interaction is enabled.
     */
    private fun setIsTetopiInListPersonal() {
        lifecycleScope.launch(Dispatchers.Default) {
            isTetopiInList = _viewModelDataStore.getRecommendationFlow().first() ?: false
            _viewModelInteraction.setInteractionEnabled(!isTetopiInList)
        }
    }

    companion object {
        private var pilihankuUrl: String = "https://content.example/api/v2/article/pilihanku"
        val url: String
            get() = pilihankuUrl

        fun newInstance(tab: Tab): PersonalizationFragment {
            // The tab's URL is written into a companion property, so url is shared by all
            // instances and reflects the most recent newInstance call.
            pilihankuUrl = tab.url
            return PersonalizationFragment()
        }
    }
}
