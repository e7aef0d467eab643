/*
 * Fragment counterpart that inflates a ViewBinding in onCreateView and runs setupViews before
 * handing back the root. In onViewCreated it subscribes to the exception view model's error state
 * first, then calls initViews, setupObservers, setupData, setupListeners, setupToolbar and
 * setupDialogs in that order. Each Boolean from the error state sets loading and calls showLoading
 * or hideLoading. The context received in onAttach is kept for subclasses, and getAppComponent
 * hands out the app's subscription manager.
 */
package ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import app.subscription.SubscriptionManager

abstract class BaseBindingFragment<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseResultFragment() {

    private lateinit var _binding: VB
    /**
     * Reading binding before onCreateView assigns _binding throws, since _binding is lateinit.
     */
    protected val binding: VB
        get() = _binding
    protected lateinit var attachedContext: Context

    protected lateinit var viewModelException: ExceptionViewModel
    protected lateinit var viewModelInteraction: UserInteractionViewModel
    protected lateinit var viewModelDataStore: DataStoreViewModel

    protected var title: String = ""
    protected var subtitle: String = ""
    protected var screenTag: String = ""
    /**
     * Starts true, and only onLoadingChanged changes it, so subclasses can read it but not set it.
     */
    protected var loading = true
        private set
    protected var loaded = false
    protected var enabled = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves adding the root to the container to the fragment manager, and
        // setupViews runs before that root is returned.
        _binding = bindingFactory(layoutInflater, container, false)
        setupViews()
        return binding.root
    }

    /**
     * viewModelException must be assigned by setupViews at the latest, because observeLoading
     * reads it before any other hook here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showLoading or hideLoading run once the view lifecycle is started and errorState holds a
        // value.
        observeLoading()
        initViews()
        setupObservers()
        setupData()
        setupListeners()
        setupToolbar()
        setupDialogs()
    }

    private fun observeLoading() {
        // Bound to the view's lifecycle, so the observer is removed when this view is destroyed.
        viewModelException.getErrorState().observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        loading = isLoading
        if (isLoading) showLoading() else hideLoading()
    }

    protected abstract fun initViews()
    protected abstract fun setupListeners()
    protected abstract fun setupViews()
    protected abstract fun setupData()
    protected abstract fun setupObservers()
    protected abstract fun setupToolbar()
    protected abstract fun setupDialogs()
    protected abstract fun showLoading()
    protected abstract fun hideLoading()

    fun getAppComponent(): SubscriptionManager = KompasApp.getSubscriptionManager()
}
