/*
 * Shows the notification inbox, reloading it on swipe-to-refresh, and marks an entry read before
 * opening its link. It registers the LiveData observer first, then reads both tokens in a
 * coroutine, stores them as the view model's authState and only then asks for the list, so the
 * first fetch already has them. Results return through showResult, which toggles the loading,
 * empty, network-error and error views. The binding exists only while the view does, and Hilt's
 * component manager supplies the view-model factory.
 */
package notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.notification.ui.NotificationAdapter
import app.result.ApiResult
import app.user.UserInfo
import app.ui.binding.NotificationBinding
import id.kompas.app.refactor.data.remote.dto.notification.Notification
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.home.notification.viewmodel.NotificationViewModel
import app.auth.token.TokenPrefDataSource
import auth.TokenRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The notification inbox the dashboard opens: the list from NotificationViewModel, pulled down to
 * reload, with a tap marking an entry read and opening its link.
 */
class NotificationFragment : Fragment(), GeneratedComponentManagerHolder {

    /**
     * Non-null only from onCreateView to onDestroyView; code that uses it returns early when it is
     * null.
     */
    private var binding: NotificationBinding? = null
    private val viewModel: NotificationViewModel by viewModels()
    /**
     * The adapter is a field, so it outlives the view and is attached again when the view is
     * recreated.
     */
    private val adapter = NotificationAdapter { item -> onNotificationClicked(item) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = NotificationBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.notificationList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchNotifications(isRefresh = true) }
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
        viewModel.getNotificationsLiveData().observe(viewLifecycleOwner) { result -> showResult(result) }
        // The account list needs the session's tokens (a guest has them too); the device's own list needs none.
        val tokens = TokenRepositoryImpl(TokenPrefDataSource(requireContext()))
        // If the view is destroyed before the tokens are read, this coroutine is cancelled and no
        // fetch starts.
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes each token flow's current value: the legacy token becomes token, and
            // fetchToken's value becomes refreshToken.
            viewModel.authState = UserInfo(token = tokens.fetchLegacyToken().first(), refreshToken = tokens.fetchToken().first())
            viewModel.fetchNotifications(isRefresh = true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showResult(result: ApiResult<List<Notification>>) {
        val binding = binding ?: return
        // Only ApiLoading with isLoading true counts as loading; ApiLoading(false) hides the
        // spinner.
        val isLoading = result is ApiResult.ApiLoading && result.isLoading
        binding.progressBar.isVisible = isLoading
        // Any result that is not loading stops the pull-to-refresh indicator.
        if (!isLoading) binding.swipeRefresh.isRefreshing = false
        // Each status view is set on its own: the empty view shows only for a successful empty
        // list.
        binding.emptyContent.root.isVisible = result is ApiResult.ApiSuccess && result.value.isEmpty()
        binding.internetErrorContent.root.isVisible = result is ApiResult.ApiNetworkFailed
        binding.errorContent.root.isVisible = result is ApiResult.ApiFailed || result is ApiResult.ApiUnknownError
        // Only a success replaces the list, so after a failure the previous entries stay on
        // screen.
        if (result is ApiResult.ApiSuccess) adapter.submitList(result.value)
    }

    private fun onNotificationClicked(item: Notification) {
        // Without an id, nothing is marked read, but the link still opens.
        item.notificationId?.let { viewModel.markNotificationAsRead(it) }
        val link = item.link
        val activity = activity
        // A blank link, or a fragment no longer attached to an activity, opens nothing.
        if (!link.isNullOrBlank() && activity != null) BaseActivity.openUrl(activity, link)
    }

    // The view models come from the app's component, as for the dashboard's other fragments
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the default factory with Hilt's, so viewModels() gets injected view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
