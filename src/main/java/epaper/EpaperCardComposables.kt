/*
 * Holds composable lambdas as fixed values: four draw nothing (one takes a collapsing app bar
 * state, one an error state, two take no arguments), and one draws a close icon.
 */
package epaper

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.compose.molecules.CollapsingAppBarState
import app.result.State
import theme.LocalAppColors

object EpaperCardComposables {
    val epaperCardLambda1: @Composable (CollapsingAppBarState) -> Unit = {}

    val epaperCardLambda2: @Composable () -> Unit = {}

    val epaperCardLambda3: @Composable () -> Unit = {}

    val epaperCardLambda4: @Composable (State.Error) -> Unit = {}

    /**
     * The tint is read from LocalAppColors during composition, so it follows the current theme.
     */
    val epaperCardLambda5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Batalkan unduhan",
            tint = LocalAppColors.current
                .content
                .primary,
        )
    }
}
