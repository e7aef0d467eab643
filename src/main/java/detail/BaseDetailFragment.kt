package detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import bookmark.BookmarkRegistry
import bookmark.BookmarkState
import extension.FragmentNavigator
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import retrofit2.HttpException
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
        BookmarkRegistry.register(bookmarkListener)
    }

    override fun onDestroyView() {
        BookmarkRegistry.unregister(bookmarkListener)
        super.onDestroyView()
    }

    /** The bookmark service of the detail screens; pass [bookmarkResult] to its requests. */
    val bookmarkViewModel: BookmarkViewModel by viewModels()

    /** Whether this page's article is bookmarked, as this page's last request left it. */
    var isBookmarked: Boolean = false

    /** Hands a bookmark request's outcome to [onBookmarkResult]; a failure carries its HTTP status. */
    val bookmarkResult: (String, Boolean, Throwable?) -> Unit = { id, bookmarked, error ->
        if (error == null) isBookmarked = bookmarked
        onBookmarkResult(id, bookmarked, error?.let { BookmarkState.Error((it as? HttpException)?.code(), it.message) })
    }

    /** A bookmark changed anywhere in the app. */
    open fun onBookmarkChanged(id: String, isBookmarked: Boolean) {}

    /** All bookmarks were removed. */
    open fun onBookmarkRemoved() {}

    /** A bookmark request of this page finished; [error] is null on success. */
    open fun onBookmarkResult(id: String, isBookmarked: Boolean, error: BookmarkState.Error?) {}

    private val bookmarkListener = object : BookmarkRegistry.BookmarkListenerBase() {
        override fun isListening(): Boolean = isAdded

        override fun onBookmarkChanged(id: String, isBookmarked: Boolean) =
            this@BaseDetailFragment.onBookmarkChanged(id, isBookmarked)

        override fun onBookmarksCleared() = onBookmarkRemoved()
    }
}
