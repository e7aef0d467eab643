/*
 * Base fragment that tracks whether the article named by its "postName" argument is bookmarked and
 * reports each change to subclasses through abstract callbacks. On view creation it registers a
 * registry listener, reports a cached bookmark at once, asks the view model for a server check,
 * and observes subscription changes and view-model results. Check results and toggle results
 * update isBookmarked, and a toggle result is also stored in BookmarkRegistry and sent as a
 * fragment result. The listener is unregistered in onDestroyView.
 */
package app.article6

import ui.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import bookmark.BookmarkRegistry
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import logging.Logger
import app.result.ApiResult
import app.state.FragmentContextHelper

abstract class BookmarkFragment : BaseFragment() {
    /**
     * The owner is the fragment itself, so the view model lives in this fragment's own
     * ViewModelStore.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * Uses the fragment's default factory and extras; the view model is created on first access of
     * viewModel.
     */
    private val viewModelLazy: Lazy<BookmarkViewModel> = createViewModelLazy(
        BookmarkViewModel::class,
        { ownerLazy.value.viewModelStore },
        { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    /**
     * Read from the arguments in onViewCreated and empty until then; every registry event and
     * server result is matched against it.
     */
    var postName: String = ""
    var isBookmarked: Boolean = false
        private set

    /**
     * The registry uses isListening to tell whether this fragment is still added.
     */
    private val bookmarkListener = object : BookmarkRegistry.BookmarkListenerBase(){

        override fun isListening(): Boolean = isAdded

        override fun onBookmarkChanged(postName: String, isBookmarked: Boolean) {
            // Events for other posts are ignored.
            if (this@BookmarkFragment.postName != postName) return
            this@BookmarkFragment.isBookmarked = isBookmarked
            this@BookmarkFragment.onBookmarkChanged(postName, isBookmarked)
        }

        // A clear reports unavailability and leaves isBookmarked unchanged.
        override fun onBookmarksCleared() = onBookmarkUnavailable()
    }

    data class BookmarkError(
        val code: Int,
        val message: String,
    )

    abstract fun onBookmarkChanged(id: String, isBookmarked: Boolean)

    abstract fun onBookmarkFailed(
        id: String,
        isBookmarked: Boolean,
        error: BookmarkError?,
    )

    abstract fun onBookmarkUnavailable()

    /**
     * Observers are bound to viewLifecycleOwner, so this must run after the view exists.
     */
    fun observeViewModel() {
        viewModel.getBookmarkCheckResultLiveData().observe(
            viewLifecycleOwner,
            ::handleCheckResult
        )

        viewModel.getBookmarkResultLiveData().observe(
            viewLifecycleOwner,
            ::handleBookmarkResult
        )
    }

    /**
     * A failed check is only logged, so isBookmarked keeps its previous value.
     */
    private fun handleCheckResult(result: ApiResult<BookmarkCheckArticleResult>) {
        if (result is ApiResult.ApiSuccess) {
            applyCheckArticleResult(result.value)
        } else {
            Logger.log("Failed bookmark check $postName")
        }
    }

    /**
     * A null list, no matching slug or a null status all count as not bookmarked; e.g. entries
     * [slug "a", status true] with postName "b" give false.
     */
    fun applyCheckArticleResult(result: BookmarkCheckArticleResult) {
        val matched = result.result?.find {
            it?.slug == postName
        }
        val bookmarked = matched?.status == true
        this.isBookmarked = bookmarked
        onBookmarkChanged(postName, bookmarked)
    }

    /**
     * The error code is the server code for ApiFailed, 1001 for a network failure and -1 for any
     * other non-success; the reported state is always false.
     */
    private fun handleBookmarkResult(result: ApiResult<BookmarkedResult>) {
        if (result is ApiResult.ApiSuccess) {
            applyBookmarkedResult(result.value)
        } else if (result is ApiResult.ApiFailed) {
            onBookmarkFailed(postName, false, BookmarkError(result.code, result.message ?: "Unknown error"))
        } else if (result is ApiResult.ApiNetworkFailed) {
            // 1001 marks a network failure
            onBookmarkFailed(postName, false, BookmarkError(1001, result.message ?: "Unknown error"))
        } else {
            onBookmarkFailed(postName, false, BookmarkError(-1, "Unknown error"))
        }
    }

    fun applyBookmarkedResult(result: BookmarkedResult) {
        // isPostDelete true means the bookmark was removed, so the new state is its negation.
        val bookmark = !result.isPostDelete
        isBookmarked = bookmark
        onBookmarkFailed(postName, bookmark, null)
        BookmarkRegistry.setBookmarked(postName, isBookmarked)
        // The parent receives the post name under request key "toReadLater" and bundle key
        // "bookmarked".
        sendResult("toReadLater", "bookmarked", postName)
    }

    fun sendResult(requestKey: String, key: String, postName: String) {
        setFragmentResult(requestKey, bundleOf(key to postName))
    }

    private fun observeSubscriptionStatus() {
        KompasApp.subscriptionManager.observeStatus(this) { subscriptionStatus ->
            checkSubscriptionStatus(subscriptionStatus)
        }
    }

    private fun checkSubscriptionStatus(subscriptionStatus: Int) {
        FragmentContextHelper.runWithContext(this) { context ->
            applySubscriptionStatus(subscriptionStatus, context)
        }
    }

    private fun applySubscriptionStatus(subscriptionStatus: Int, context: Context){
        onSubscriptionStatusChanged(subscriptionStatus)
        // Passing false skips the cached value so only the server check decides.
        checkBookmark(false)
    }

    open fun onSubscriptionStatusChanged(subscriptionStatus: Int) {

    }

    /**
     * A cached true is reported at once, but a cached false reports nothing. Only logged-in or
     * subscribed users trigger a server check; others see just the cached value.
     */
    fun checkBookmark(loadCache: Boolean = true) {
        if (loadCache) {
            if (BookmarkRegistry.isBookmarked(postName)) {
                isBookmarked = true
                onBookmarkChanged(postName, true)
            }
        }
        if (KompasApp.subscriptionManager.isLogin() || KompasApp.subscriptionManager.isSubscribed()) {
            viewModel.checkBookmarks(postName)
        }
    }

    val viewModel: BookmarkViewModel
        get() = viewModelLazy.value

    override fun onDestroyView() {
        BookmarkRegistry.unregister(bookmarkListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BookmarkRegistry.register(bookmarkListener)
        // postName must be set before checkBookmark, which reads it for both the cache and the
        // server check.
        postName = arguments?.getString("postName").orEmpty()
        checkBookmark()
        observeSubscriptionStatus()
        observeViewModel()
    }

}
