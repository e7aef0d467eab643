/*
 * Inflates a ViewBinding through the supplied factory and then drives a fixed order of abstract
 * setup hooks once the content view is set. createContentView stores the binding, and
 * setContentViewBinding calls the hooks in turn. Between setupToolbar and setupListeners it
 * subscribes to the exception view model's error state, and each Boolean emitted there switches
 * between showLoading and hideLoading.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import id.kompas.app.refactor.presentation.view.BaseActivity2
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel

abstract class BaseBindingActivity<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> VB
) : BaseActivity2() {

    protected lateinit var binding: VB


    protected lateinit var viewModelException: ExceptionViewModel
    protected lateinit var viewModelDataStore: DataStoreViewModel

    protected var screenTitle: String = ""
    protected var subtitle: String = ""
    protected var tag: String = ""
    /**
     * Starts true and then follows every value passed to onLoadingChanged.
     */
    private var loading = true
    protected var enabled = true

    override fun createContentView(inflater: LayoutInflater): View {
        binding = bindingFactory(layoutInflater)
        return binding.root
    }

    /**
     * viewModelException must be assigned by the end of setupToolbar at the latest, because
     * observeLoading reads it third and reading a lateinit property before assignment throws.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        initViews()
        setupToolbar()
        observeLoading()
        setupListeners()
        setupObservers()
        setupAdapters()
        setupDialogs()
        setupData()
    }

    private fun observeLoading() {
        viewModelException.getErrorState().observe(this) { isLoading ->
            onLoadingChanged(isLoading)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        loading = isLoading
        if (isLoading) showLoading() else hideLoading()
    }

    protected abstract fun setupToolbar()
    protected abstract fun setupData()
    protected abstract fun setupDialogs()
    protected abstract fun initViews()
    protected abstract fun setupListeners()
    protected abstract fun setupAdapters()
    protected abstract fun setupObservers()
    protected abstract fun showLoading()
    protected abstract fun hideLoading()
}
