/*
 * Shows a five-second bookmark snackbar through SnackbarHelper and marks its lifetime with
 * EventBus string events. "snackbar_shown" is posted before the snackbar is built, and
 * "snackbar_dismiss" is posted after the caller's dismiss callback. The snackbar's action opens
 * ReadLaterFragment on the hosting BaseActivity, so the given context must be that activity.
 */
package app.snackbar

import android.content.Context
import android.view.View
import app.paywall2.SnackbarHelper
import readlater.ReadLaterFragment
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.BaseActivity
import org.greenrobot.eventbus.EventBus

object BookmarkSnackbar {

    /**
     * Show bookmark-related snackbar
     */
    fun showBookmarkSnackbar(
        view: View,
        context: Context,
        type: BookmarkAction,
        onClick: (() -> Unit)? = null,
        snackBar: (Snackbar) -> Unit,
        onShown: () -> Unit,
        onDismiss: () -> Unit,
        limitMp: Int = 0,
        isFreemium: Boolean? = false,
        isTaja: Boolean? = false,
    ) {
        // Notify that the snackbar is shown
        EventBus.getDefault().post("snackbar_shown")

        // The when has no else branch, so each BookmarkAction constant must be listed. The
        // read-later variants reuse the plain bookmark strings, and both failure kinds share the
        // timeout message.
        val message = when (type) {
            BookmarkAction.BOOKMARK -> context.getString(R.string.txt_bookmark_success)
            BookmarkAction.UN_BOOKMARK -> context.getString(R.string.txt_unbookmark_success)
            BookmarkAction.BOOKMARK_READ_LATER -> context.getString(R.string.txt_bookmark_success)
            BookmarkAction.UN_BOOKMARK_READ_LATER -> context.getString(R.string.txt_unbookmark_success)
            BookmarkAction.DELETE_ALL_BOOKMARK -> context.getString(R.string.txt_delete_all_bookmark)
            BookmarkAction.TIMEOUT, BookmarkAction.API_FAILED -> context.getString(R.string.txt_api_failed_connection_timeout)
        }

        val snackbarType = when (type) {
            BookmarkAction.TIMEOUT, BookmarkAction.API_FAILED -> "error"
            else -> "information"
        }

        // isStatus overrides snackbarType: BOOKMARK and UN_BOOKMARK render as "success", the
        // read-later variants and DELETE_ALL_BOOKMARK as "information", and TIMEOUT and API_FAILED
        // as "error".
        val isStatus = when (type) {
            BookmarkAction.BOOKMARK, BookmarkAction.UN_BOOKMARK -> true
            else -> false
        }

        // Every action type, failures included, gets the same see-bookmark action button.
        val actionText = context.getString(R.string.txt_see_bookmark)

        with(SnackbarHelper) { context.showSnackbar(
            v = view,
            message = message,
            type = if (isStatus) "success" else snackbarType,
            length = 5000,
            action = true,
            actionText = actionText,
            onClickAction = {
                openBookmarkList(onClick, context)
            },
            onShown = onShown,
            onDismiss = { onSnackbarDismissed(onDismiss) },
            xSnackBar = snackBar,
            limitMp = limitMp,
            isFreemium = isFreemium,
            isTaja = isTaja,
        ) }
    }


    fun openBookmarkList(onClick: (() -> Unit)?, context: Context) {
        // The caller's onClick runs before the fragment is added, and the cast throws
        // ClassCastException if context is not a BaseActivity.
        onClick?.invoke()
        (context as BaseActivity).addFragment(
            ReadLaterFragment(),
            ReadLaterFragment::class.java.simpleName
        )
    }

    fun onSnackbarDismissed(onDismiss: () -> Unit) {
        onDismiss()
        EventBus.getDefault().post("snackbar_dismiss")
    }
}
