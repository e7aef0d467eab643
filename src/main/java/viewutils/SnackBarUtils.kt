/*
 * Forwards every argument unchanged to SnackbarHelper's showSnackbar on the context, passing
 * highlightText as its boldPharse and maxLines by name.
 */
package viewutils

import android.content.Context
import android.view.View
import app.paywall2.SnackbarHelper

/**
 * The dashboard's default snackbar: [SnackbarHelper]'s, with [highlightText] set in bold after
 * the message.
 */
object SnackBarUtils {

    fun showDefaultSnackbar(
        context: Context,
        view: View,
        message: String,
        type: String,
        length: Int,
        action: Boolean = false,
        actionText: String = "",
        onClickAction: (() -> Unit)? = null,
        onShown: () -> Unit = {},
        onDismiss: () -> Unit = {},
        highlightText: String = "",
        maxLines: Int? = null
    ) = with(SnackbarHelper) {
        // with(SnackbarHelper) brings the helper's Context extension into scope, and the function
        // returns whatever showSnackbar returns.
        context.showSnackbar(
            view, message, type, length, action, actionText, onClickAction, onShown, onDismiss,
            boldPharse = highlightText, maxLines = maxLines
        )
    }
}
