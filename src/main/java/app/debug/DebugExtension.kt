/*
 * Overlays a Compose debug layer on an Activity's window whenever isDevFlagOff() returns true.
 * installFloatingDebugTools removes any earlier overlay by its tag, adds a window-sized
 * ComposeView to the decor view and sets FloatingDebugTools as its content.
 * removeFloatingDebugTools finds that same tag to take the overlay off again. FloatingDebugTools
 * reads two AppState flows: showSnackbar opens a DebugToolsDialog whose service-mode change calls
 * restartApp, and showEmptyState decides whether the log panel and its toggle button exist.
 * Entries and filters for the log panel come from a Hilt-provided LoggerViewModel.
 */
package app.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.logger.ui.DynamicLogEntry
import app.logger.ui.DynamicLogFilter
import app.logger.ui.DynamicLoggerShow
import app.logger.ui.FloatingLoggerButton
import app.state.AppState
import app.ui3.setScreen
import app.util.isDevFlagOff
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.logger.LoggerViewModel

// Adds a long-click handler only while debug tools are enabled
@Composable
fun Modifier.debugLongClick(
    onLongClick: () -> Unit
): Modifier {
    // When the flag check fails, the receiver is returned unchanged, so no click handling is
    // added. indication = null suppresses any press feedback. The empty onClick is there only
    // because combinedClickable requires one.
    val modifier = if (isDevFlagOff()) {
        val interactionSource = remember { MutableInteractionSource() }
        combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onLongClick = { onLongClick() },
            onClick = {}
        )
    } else {
        this
    }
    return modifier
}

/**
 * Forwards the receiver string to KompasApp.log on every call, with no flag check.
 */
fun String.logDebugEvent() {
    KompasApp.log(this)
}

fun Activity.installFloatingDebugTools(
    isEnableTracker : Boolean = true,
    excludeActivityClasses: List<Class<out Activity>> = emptyList()
) {
    // A false isEnableTracker returns before anything else, so an overlay already on the window is
    // left in place.
    if (!isEnableTracker) return

    // contains compares Class objects by equality, so only the exact runtime classes listed are
    // skipped, not their subclasses. Removing first keeps at most one overlay per window when this
    // runs more than once.
    if (isDevFlagOff() && !excludeActivityClasses.contains(javaClass)) {
        // Remove any existing debug tools view first
        removeFloatingDebugTools()
        
        // Use the window's decor view as the container
        val decorView = window.decorView
        val contentContainer = decorView as? android.view.ViewGroup
        
        if (contentContainer != null) {
            val debugToolsContainer = ComposeView(this).apply {
                // This tag must match the one removeFloatingDebugTools searches for, or old
                // overlays will pile up.
                tag = "FloatingDebugTools"
                // MATCH_PARENT on both axes makes the overlay cover the whole window above the
                // existing content.
                layoutParams = android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            
            // Add the ComposeView to the container
            contentContainer.addView(debugToolsContainer)
            
            // Set the Compose content on the ComposeView
            debugToolsContainer.setScreen { FloatingDebugTools() }
        }
    }
}

fun restartApp(
    context: Context
) {
    // Any exception here, such as a failed startActivity, is swallowed, and the process is then
    // not exited.
    runCatching {
        val packageManager = context.packageManager
        val intent = packageManager.getLaunchIntentForPackage(context.packageName)
        val component = intent?.component
        val mainIntent =
            Intent.makeRestartActivityTask(component)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(mainIntent)

        // The process is ended after the new task is launched, so the launch activity starts in a
        // fresh process rather than reusing in-memory state.
        runCatching {
            Runtime.getRuntime().exit(0)
        }
    }
}

fun Activity.removeFloatingDebugTools() {
    // Does nothing when the window has no tagged overlay.
    runCatching {
        val decorView = window.decorView as? android.view.ViewGroup
        if (decorView != null) {
            val existingView = decorView.findViewWithTag<android.view.View>("FloatingDebugTools")
            if (existingView != null) {
                decorView.removeView(existingView)
            }
        }
    }
}

@Composable
fun FloatingDebugTools() {
    if (isDevFlagOff()) {
        val context = LocalContext.current
        
        val loggerViewModel: LoggerViewModel = hiltViewModel()
        val isDebugEnabledState = AppState.StateFlows.showSnackbar.collectAsState()
        val isLoggerVisibleState = AppState.StateFlows.showEmptyState.collectAsState()
        // The panel's open state is local to this composition and starts closed each time it
        // enters composition.
        var isDebugPanelVisible by remember { mutableStateOf(false) }
        
        // Sync isDebugPanelVisible with isLoggerVisibleState when logger becomes hidden
        LaunchedEffect(isLoggerVisibleState.value) {
            // Closing the panel whenever showEmptyState turns false means it comes back closed,
            // not open, when the flag turns true again.
            if (!isLoggerVisibleState.value) {
                isDebugPanelVisible = false
            }
        }
        
        // The dialog is composed on every pass and shown or hidden by showSnackbar. Dismissing it
        // writes false back through AppState.setShowSnackbar.
        Box(modifier = Modifier.fillMaxWidth()) {
            DebugToolsDialog(
                showDialog = isDebugEnabledState.value,
                onServiceModeChanged = { restartApp(context) },
                onDismissRequest = {
                    AppState.setShowSnackbar(false)
                }
            )
            
            // When this is false, neither the log panel nor its button is composed.
            if (isLoggerVisibleState.value) {
                // Entry ids join timestamp and event, for example "1700-click". Two entries with
                // the same timestamp and event get the same id. The category reads "type - event"
                // only when eventType is non-empty.
                DynamicLoggerShow(
                    visible = isDebugPanelVisible,
                    title = "Debug Logger",
                    tabLabels = loggerViewModel.getTabs(),
                    currentTab = loggerViewModel.getSelectedTab(),
                    onTabSelected = loggerViewModel::selectTab,
                    onDismiss = { isDebugPanelVisible = false },
                    onClear = { loggerViewModel.reloadLogs() },
                    entries = loggerViewModel.getFilteredEntries().map { entry ->
                        DynamicLogEntry(
                            id = "${entry.timestamp}-${entry.event}",
                            title = entry.tracker,
                            category = if (entry.eventType.isNotEmpty()) "${entry.eventType} - ${entry.event}" else entry.event,
                            timestamp = entry.date,
                            details = entry.data,
                            isError = entry.isError
                        )
                    },
                    filters = buildList {
                        add(
                            DynamicLogFilter(
                                label = "Source",
                                options = loggerViewModel.getSourceNames(),
                                selectedOption = loggerViewModel.getSourceFilter(),
                                onOptionSelected = { loggerViewModel.setSourceFilter(it) }
                            )
                        )
                        // Filters are ordered Source, Category, Event. Category is left out when
                        // there are no titles, while the other two are always added.
                        if (loggerViewModel.getTitles().isNotEmpty()) {
                            add(
                                DynamicLogFilter(
                                    label = "Category",
                                    options = loggerViewModel.getTitles(),
                                    selectedOption = loggerViewModel.getTypeFilter(),
                                    onOptionSelected = { loggerViewModel.setTypeFilter(it) }
                                )
                            )
                        }
                        add(
                            DynamicLogFilter(
                                label = "Event",
                                options = loggerViewModel.getContents(),
                                selectedOption = loggerViewModel.getKeywordFilter(),
                                onOptionSelected = { loggerViewModel.setKeywordFilter(it) }
                            )
                        )
                    }
                )

                // Each tap flips the panel between open and closed.
                FloatingLoggerButton(
                    text = "Log",
                    icon = R.drawable.ic_rocket_launch,
                    onClick = { isDebugPanelVisible = !isDebugPanelVisible }
                )
            }
        }
    }
}
