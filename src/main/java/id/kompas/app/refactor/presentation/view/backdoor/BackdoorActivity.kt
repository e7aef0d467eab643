/*
 * Shows a screen that, after a password check, loads deeplinks through BackdoorViewModel into a
 * list and can open any typed URL. setContentViewBinding reads _binding, so createContentView must
 * run first. setContentViewBinding then sets up the recycler, registers one LiveData observer and
 * attaches two click listeners. Each ApiResult from the view model goes to renderState, which
 * toggles the progress bar and then either refills the adapter or shows a toast.
 */
package id.kompas.app.refactor.presentation.view.backdoor

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.ActivityBackdoorBinding
import app.deeplink.ui.DeeplinkAdapter
import tracking.ActivityTracker
import id.kompas.app.refactor.presentation.view.backdoor.viewmodel.BackdoorViewModel
import id.kompas.app.service.model.deeplink.Deeplink
import app.result.ApiResult
import app.paywall2.ToastUtils
import app.paywall2.hide
import app.paywall2.show
import app.paywall2.ToastUtils.logAndShowShortToast

class BackdoorActivity : BackdoorActivityInjector() {

    lateinit var _binding: ActivityBackdoorBinding

    val viewModel by viewModels<BackdoorViewModel>()

    lateinit var _adapter: DeeplinkAdapter

    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        setupRecycler()

        // The observer is registered here, but the list request itself is only made by
        // onLoginClick after a matching password.
        viewModel.getDeeplinks().observe(this) { state ->
            val binding = _binding
            val activity = this
            renderState(binding, activity, state)
        }

        _binding.btGoto.setOnClickListener {
            onOpenUrlClick(this, _binding, it)
        }

        _binding.btLogin.setOnClickListener {
            onLoginClick(_binding, this, it)
        }
    }

    private fun onOpenUrlClick(activity: BackdoorActivity, binding: ActivityBackdoorBinding, view: View) {
        ActivityTracker.hideKeyboard(activity)
        try {
            // The typed text is parsed as a URI and sent as ACTION_VIEW; if no activity handles
            // it, the exception is swallowed and nothing visible happens.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(binding.etGoto.text.toString())))
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    private fun onLoginClick(
        binding: ActivityBackdoorBinding,
        activity: BackdoorActivity,
        view: View
    ) {
        // Unlocks the deeplink menu when the entered password matches
        if (binding.etPassword.text.toString() == "YOUR_BACKDOOR_PASSWORD") {
            // On a match the list is requested, the auth panel is hidden and the menu panel shown;
            // a wrong entry leaves the screen unchanged.
            viewModel.getList()
            binding.llAuth.hide()
            binding.llMenu.show()
            ActivityTracker.hideKeyboard(activity)
        }
    }

    private fun setupRecycler() {
        _adapter = DeeplinkAdapter()
        _binding.rvItem.adapter = _adapter
    }

    override fun createContentView(inflater: LayoutInflater): View {
        _binding = ActivityBackdoorBinding.inflate(layoutInflater)
        return _binding.root
    }

    private fun renderState(
        binding: ActivityBackdoorBinding,
        activity: BackdoorActivity,
        state: ApiResult<Deeplink>
    ) {
        when (state) {
            is ApiResult.ApiLoading -> {
                // A loading state whose isLoading is false leaves the progress bar as it is.
                if (state.isLoading) binding.pbContent.show()
            }
            is ApiResult.ApiSuccess -> {
                binding.pbContent.hide()
                // Clearing before adding replaces the list, so a second success shows only the new
                // result.
                activity._adapter.clearItems()
                activity._adapter.addItems(state.value.result)
            }
            is ApiResult.ApiFailed -> {
                binding.pbContent.hide()
                activity.logAndShowShortToast("Api Failed With Status Code ${state.code}")
            }
            else -> {
                binding.pbContent.hide()
                activity.logAndShowShortToast("Unknown Error")
            }
        }
    }

}
