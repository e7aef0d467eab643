/*
 * Gives each e-book tab its own Hilt fragment component and Hilt's view-model factory, so a
 * subclass's setupViewModel can get its view models. It also holds state the tabs share: the GUID
 * streamed from the data-store view model, the login check, and loaded and refreshing flags that
 * only subclasses set. The binding exists only between onCreateView and onDestroyView. Every hook
 * runs after setupViewModel, which must assign the lateinit view models first.
 */
package book.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.connectivity.NetworkMonitor
import app.connectivity.NetworkStatusLiveData
import app.subscription.SubscriptionManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import kotlinx.coroutines.launch
import ui.base.BaseResultFragment

/**
 * Base of the e-book tabs: inflates the tab's binding, runs the setup steps in order once the view
 * exists, and reports connectivity changes to [onInternetAvailable] and [onInternetLost].
 */
abstract class BaseBookFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseResultFragment(), GeneratedComponentManagerHolder {

    /**
     * Created on first use, so the component is built only when Hilt or the view-model factory
     * first asks for it.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    /**
     * Same lazily built manager as componentManager(), so both holder methods share one component.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // The tabs' view models come from the application's component.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Null outside the view's lifetime; reading binding before onCreateView or after onDestroyView
     * throws NullPointerException.
     */
    private var _binding: VB? = null
    protected val binding: VB get() = _binding!!

    /**
     * Assigned by the subclass in setupViewModel; dataStoreViewModel is read straight after that
     * call, so leaving it unset throws there.
     */
    lateinit var dataStoreViewModel: DataStoreViewModel
    lateinit var userInteractionViewModel: UserInteractionViewModel
    lateinit var exceptionViewModel: ExceptionViewModel

    /**
     * Empty until a subclass fills them; this base only holds them.
     */
    var refreshToken: String = ""
    var bearerAuthToken: String = ""

    /**
     * Stays empty until the GUID flow first emits, and keeps its last value after the view is
     * gone, because the collection stops with the view.
     */
    private var currentGuid: String = ""
    /**
     * Backs isDataAvailable; only setListLoaded changes it, and this base never resets it on its
     * own.
     */
    private var listLoaded = false
    private var refreshing = false

    /** True once the tab's list has been loaded, until it is reset. */
    val isDataAvailable: Boolean get() = listLoaded

    /**
     * Fetched from the application on each read, not cached here.
     */
    protected val userPreferences: SubscriptionManager get() = KompasApp.getSubscriptionManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because the GUID collection and the later hooks use the view models it
        // assigns.
        setupViewModel()
        // Tied to the view's lifecycle scope, so the collection is cancelled in onDestroyView and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            dataStoreViewModel.getGuidFlow().collect { currentGuid = it }
        }
        initDataStore()
        setupView()
        setupListener()
        observeViewModel()
        setupDeepLinkListener()
        // Observed with the view's lifecycle, so the connectivity hooks fire only while the view
        // is active and stop once it is destroyed.
        NetworkStatusLiveData(requireContext()).observe(viewLifecycleOwner) { connected ->
            if (connected) onInternetAvailable() else onInternetLost()
        }
        // Last step, after every listener and observer is in place.
        onViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view tree is not held while the fragment itself
        // lives on.
        _binding = null
    }

    /**
     * Builds a new NetworkMonitor on each call; requireContext throws if the fragment is not
     * attached.
     */
    fun isOnline(): Boolean = NetworkMonitor(requireContext()).isCurrentlyConnected()

    fun isSignedIn(): Boolean = userPreferences.isLogin()

    fun getCurrentGuid(): String = currentGuid

    fun setListLoaded(loaded: Boolean) {
        listLoaded = loaded
    }

    fun setRefreshing(isRefreshing: Boolean) {
        refreshing = isRefreshing
    }

    /** Called with the post name of each bookmark change; a tab that shows bookmarks overrides it. */
    open fun updateBookmarkStatus(postName: String) {}

    abstract fun setupViewModel()
    abstract fun initDataStore()
    abstract fun observableDataStore()
    abstract fun setupView()
    abstract fun setupListener()
    abstract fun observeViewModel()
    abstract fun setupDeepLinkListener()
    abstract fun onViewReady()
    abstract fun scrollToTop()
    abstract fun onInternetAvailable()
    abstract fun onInternetLost()
}
