/*
 * Sets a view's bottom margin for a snackbar from the screen it was raised on and the Tetopi state
 * held in SnackbarPositionParams. An integer resource is read as a dp count, sometimes added to
 * SnackbarDurationResolver's result, and converted to rounded pixels. setMargins then applies it
 * as the bottom margin.
 */
package app.snackbar

import android.view.View
import app.paywall2.setMargins
import app.util3.DimensionUtils
import id.kompas.app.R
import snackbar.model.SnackbarPositionParams

fun View.applySnackbarMargin(value: SnackbarPositionParams) {
    val context = value.context

    this.setMargins(
        bottom = DimensionUtils.dpToPxRounded(
            context = value.context, dp = when (value.from) {
                SnackbarOrigin.MAINSCREEN -> {
                    // On the main screen, an open Tetopi at TETOPI_FULL and a closed Tetopi both
                    // give snackbar_with_banner. Any position other than TETOPI_FULL or
                    // TETOPI_LIST falls to the bottom variant.
                    if (value.isTetopiOpen)
                        when (value.tetopiPosition) {
                            TetopiPosition.TETOPI_FULL -> {
                                context.resources.getInteger(R.integer.snackbar_with_banner)
                            }

                            TetopiPosition.TETOPI_LIST -> {
                                context.resources.getInteger(R.integer.snackbar_with_tetopi)
                            }

                            else -> {
                                context.resources.getInteger(R.integer.snackbar_with_tetopi_and_bottom)
                            }
                        }
                    else
                        context.resources.getInteger(R.integer.snackbar_with_banner)
                }

                else -> {
                    if (value.isTetopiOpen)
                        when (value.tetopiPosition) {
                            TetopiPosition.TETOPI_FULL -> {
                                context.resources.getInteger(R.integer.snackbar_with_banner)
                            }

                            TetopiPosition.TETOPI_LIST -> {
                                context.resources.getInteger(R.integer.snackbar_with_tetopi)
                            }

                            else -> {
                                // The resolver's result is added as extra dp before conversion: if
                                // snackbar_with_tetopi_8 held 16 and the resolver returned 40, 56
                                // dp would go to dpToPxRounded.
                                context.resources.getInteger(R.integer.snackbar_with_tetopi_8) + SnackbarDurationResolver.resolveSnackbarDuration(
                                    subsStatus = value.subsStatus,
                                    isMetered = value.isMetered,
                                    from = value.from,
                                    context = value.context
                                )
                            }
                        }
                    else
                        context.resources.getInteger(R.integer.snackbar_no_bottom) + SnackbarDurationResolver.resolveSnackbarDuration(
                            subsStatus = value.subsStatus,
                            isMetered = value.isMetered,
                            from = value.from,
                            context = value.context
                        )
                }
            }
        )
    )
}
