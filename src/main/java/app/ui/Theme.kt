/*
 * Picks dark or light mode, using the app's stored setting only under a dev-flag and flow
 * condition, else the system theme.
 */
package app.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.state.AppState
import app.util.isDevFlagOff

@Composable
fun isAppDarkMode(): Boolean {
    // Collecting as state makes callers recompose whenever the flow emits.
    val dfState = AppState.StateFlows.showNetworkBanner.collectAsState()
    return if(isDevFlagOff() && readState(dfState)) AppState.instance.isDarkMode else isSystemInDarkTheme()
}

fun readState(state: State<Boolean>): Boolean = state.value
