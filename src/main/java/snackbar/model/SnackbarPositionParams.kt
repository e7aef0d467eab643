/*
 * Immutable value that carries subscription status, Tetopi state and position, snackbar origin, a
 * metering flag and a Context together.
 */
package snackbar.model

import android.content.Context
import app.snackbar.SnackbarOrigin
import app.snackbar.TetopiPosition

data class SnackbarPositionParams(
    val subsStatus: Int,
    val isTetopiOpen: Boolean,
    val from: SnackbarOrigin,
    val isMetered: Boolean,
    val tetopiPosition: TetopiPosition,
    val context: Context
)
