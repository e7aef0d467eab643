package detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import extension.FragmentNavigator
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import app.article6.BookmarkFragment

/**
 * Base of the article detail screens: the reader's state, results of the screens they start in
 * [onActivityResultReceived], and the back press, which a detail page routes to [onNavigateBack]
 * and a screen that handles it itself to [handleBack]. The article's bookmark and the reader's
 * subscription changes come from [BookmarkFragment].
 */
abstract class BaseDetailFragment : BookmarkFragment() {

    /** The reader as this screen knows them; updated from the user the screen loads. */
    val userState = UserState()

    override fun handleActivityResult(result: ActivityResult) {
        super.handleActivityResult(result)
        onActivityResultReceived(result)
    }

    open fun onActivityResultReceived(result: ActivityResult) {}

    fun resultLauncher(): ActivityResultLauncher<Intent> = resultLauncher

    private val dataStoreViewModel: DataStoreViewModel by activityViewModels()

    private val signInViewModel: SignInViewModel by activityViewModels()

    private val audioPlayerViewModel: AudioPlayerViewModel by activityViewModels()

    /** The view models the detail screens share with their activity. */
    fun dataStoreViewModel(): DataStoreViewModel = dataStoreViewModel

    fun signInViewModel(): SignInViewModel = signInViewModel

    fun audioPlayerViewModel(): AudioPlayerViewModel = audioPlayerViewModel

    /** A detail page closes through [onNavigateBack] on the system back press too. */
    open fun isDetailPage(): Boolean = false

    open fun onNavigateBack() {
        with(FragmentNavigator) { popBackStack() }
    }

    /** A screen that answers true gets the system back press in [handleBack]. */
    open fun handlesBackPress(): Boolean = false

    open fun handleBack() {
        with(FragmentNavigator) { popBackStack() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (handlesBackPress() || isDetailPage()) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (handlesBackPress()) handleBack() else onNavigateBack()
                    }
                }
            )
        }
    }
}
