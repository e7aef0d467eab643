package app.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.subscription.SubscriptionManager
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel

/**
 * Base of the account tab's screens: each one tells the dashboard whether its toolbar shows while
 * the screen is in front, hears when it comes back to the front, and can leave itself.
 */
abstract class AccountBaseFragment : Fragment() {

    protected val subscriptionManager: SubscriptionManager
        get() = KompasApp.subscriptionManager()

    /** Whether the dashboard's toolbar shows while this screen is in front. */
    open fun shouldShowToolbar(): Boolean = false

    /** Runs each time this screen comes back to the front. */
    open fun onScreenResumed() {}

    override fun onResume() {
        super.onResume()
        ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
            .setToolbarVisible(shouldShowToolbar())
        onScreenResumed()
    }

    /** Leaves this screen: pops the back stack that holds it, or hands the press to the activity. */
    fun navigateBack() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /** The screens' own view models come from the app's view-model factory, the dashboard's. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
