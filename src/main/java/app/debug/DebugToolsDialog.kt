/*
 * Builds a debug dialog in Jetpack Compose whose switches and buttons change app-wide debug
 * settings, open theme and system screens, or recreate the current activity. DebugToolsDialog
 * reads its switch values from flows on DataStoreViewModel and AppState, and writes new values
 * back through those same objects. A switch therefore shows a new position only after its source
 * flow emits again. The rows are drawn by the shared DialogSectionTitle, DialogToggleItem,
 * DialogActionItem and DialogDivider composables below. DialogTabItem is a separate tab strip that
 * uses the same button styling as the action rows.
 */
package app.debug

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.state.AppState
import androidx.compose.material3.HorizontalDivider as AppDivider
import app.ui.DialogHeader
import app.ui.ScalableAnimatedDialog
import preferences.AppPreferences.isDarkTheme as isAppInDarkTheme
import app.datastore.DataStoreRepository
import app.ui.theme.AppFontFamily
import id.kompas.app.refactor.presentation.view.home.akun.aboutapp.AboutAppDetailActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import theme.AppTheme.colors as appColors
import tabs.TabItem
import app.theme.ThemeBottomSheetFragment

/**
 * Debug dialog with toggles for configuration and theme, plus shortcuts to
 * app, device and developer settings.
 */
@Composable
fun DebugToolsDialog(
    showDialog: Boolean,
    isDark: Boolean = isAppInDarkTheme(),
    model: DataStoreViewModel = hiltViewModel(),
    onServiceModeChanged: () -> Unit = {},
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // LocalActivity can be null, for example when the dialog is hosted outside an Activity, so
    // every use of activity below must handle null.
    val activity = LocalActivity.current
    // The initial value is null until cdnTypeFlow emits, and null is not PRODUCTION_CDN, so the
    // Data Source switch starts off.
    val repoEnv by model.cdnTypeFlow.collectAsState(initial = null)
    // These three flows start as false until they emit, so a switch can briefly show off when its
    // setting is actually on.
    val debugLabelsEnabled by AppState.StateFlows.showNotificationSheet.collectAsState(initial = false)
    val logBubbleEnabled by AppState.StateFlows.showEmptyState.collectAsState(initial = false)
    val composeThemeDebugEnabled by AppState.StateFlows.showNetworkBanner.collectAsState(initial = false)
    // remember evaluates its block only on the first composition, when repoEnv is usually still
    // null. After that, the LaunchedEffect below keeps this value in step with the flow.
    val cdnEnabled = remember { mutableStateOf(repoEnv == DataStoreRepository.CdnType.PRODUCTION_CDN) }
    // Set once from isDark and refreshed by the effect keyed on isDark. Nothing in this dialog
    // writes it otherwise.
    val isDarkThemeCompose = remember { mutableStateOf(isDark) }
    
    // Sync cdnEnabled with repository state
    LaunchedEffect(repoEnv) {
        // The effect restarts whenever repoEnv changes. For example, an emission of PRODUCTION_CDN
        // sets this to true, and any other type or null sets it to false.
        cdnEnabled.value = repoEnv == DataStoreRepository.CdnType.PRODUCTION_CDN
    }

    // Sync dark theme compose state
    LaunchedEffect(isDark) {
        // isDark is evaluated when the caller composes this dialog, so the switch follows the
        // theme only when a recomposition passes a new value.
        isDarkThemeCompose.value = isDark
    }

    // Visibility is driven by showDialog, and the content lambda receives a dismiss callback from
    // the dialog.
    ScalableAnimatedDialog(
        showDialog,
        0.98f,
        onDismissRequest = onDismissRequest
    ) { dismiss ->
        DialogHeader("Debug Tools") {
            // Closing from the header goes through the dialog-supplied dismiss rather than calling
            // onDismissRequest directly.
            dismiss()
        }
        AppDivider(color = Color.LightGray.copy(alpha = 0.5f))
        // Padding is applied after verticalScroll, so the 16dp inset scrolls along with the
        // content instead of staying fixed.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
        ) {
            // Section: Configuration
            DialogSectionTitle(text = "Configuration")
            // The handler does not set cdnEnabled itself. The switch moves only when cdnTypeFlow
            // emits the new type and the effect above copies it. The view model decides when
            // onServiceModeChanged is called.
            DialogToggleItem(
                title = "Data Source",
                description = if (cdnEnabled.value) "Menggunakan CDN (Produksi)" else "Menggunakan Apiary (Mock)",
                checked = cdnEnabled.value
            ) { newVal ->
                model.setDebugServiceMode(newVal) {
                    onServiceModeChanged()
                }
            }
            // This switch shows the showNotificationSheet flow and writes through
            // AppState.setShowFeedback. It changes position only after that flow emits.
            DialogToggleItem(
                title = "Debug Labels",
                description = "Tampilkan label debug pada tampilan",
                checked = debugLabelsEnabled
            ) { newVal ->
                AppState.setShowFeedback(newVal)
            }
            // This switch shows the showEmptyState flow and writes through AppState.setShowDialog.
            DialogToggleItem(
                title = "Log Bubble",
                description = "Tampilkan tombol overlay untuk log",
                checked = logBubbleEnabled
            ) { newVal ->
                AppState.setShowDialog(newVal)
            }

            DialogDivider()

            // Section: Theme
            DialogSectionTitle(text = "Theme")
            // This switch shows the showNetworkBanner flow and writes through
            // AppState.setEnabledState, which the dark-theme row below also calls.
            DialogToggleItem(
                title = "Debug Compose Theme",
                description = if (composeThemeDebugEnabled) "Debug tema compose di aktifkan" else "Debug tema compose di non-aktifkan",
                checked = composeThemeDebugEnabled
            ) { newVal ->
                AppState.setEnabledState(newVal)
            }
            // Toggling this switch does not update isDarkThemeCompose. The switch reflects a
            // change only if the caller recomposes the dialog with a new isDark.
            DialogToggleItem(
                title = "Compose Dark Theme",
                description = if (isDarkThemeCompose.value) "Tema compose gelap aktif" else "Tema compose terang aktif",
                checked = isDarkThemeCompose.value
            ) { newVal ->
                AppState.setEnabledState(true)
                // setEnabledState(true) runs first, so choosing either light or dark here also
                // turns on the Debug Compose Theme setting before the mode is applied.
                AppState.applyDarkMode(newVal)
            }
            DialogActionItem(
                title = "App Theme Delegate",
                description = "Klik tombol untuk membuka dialog tema",
                buttonText = "Buka"
            ) {
                // The activity is passed on even when it is null. How null is handled depends on
                // ThemeBottomSheetFragment.show.
                ThemeBottomSheetFragment.show(activity)
            }

            DialogDivider()

            // Section: Others
            DialogSectionTitle(text = "Others")
            DialogActionItem(
                title = "Activity Recreate",
                description = "Klik tombol untuk mengulang aktivitas",
                buttonText = "Recreate"
            ) {
                try {
                    // The safe call makes this a no-op when there is no activity. Any exception
                    // thrown by recreate is caught and only logged, so the dialog stays open.
                    activity?.recreate()
                } catch (e: Throwable) {
                    "Tidak dapat recreate activity".logDebugEvent()
                }
            }

            DialogDivider()

            // Section: Device & System
            DialogSectionTitle(text = "Device & System")
            
            DialogActionItem(
                title = "About App",
                description = "Lihat informasi aplikasi",
                buttonText = "Buka"
            ) {
                try {
                    // This is an explicit intent built from the composition's context. If
                    // startActivity throws, the failure is logged through logDebugEvent on the
                    // message string instead of crashing.
                    context.startActivity(Intent(context, AboutAppDetailActivity::class.java))
                } catch (e: Throwable) {
                    "Tidak dapat membuka info aplikasi".logDebugEvent()
                }
            }
            
            DialogActionItem(
                title = "Device Info",
                description = "Lihat detail spesifikasi perangkat",
                buttonText = "Buka"
            ) {
                try {
                    // A device with no activity for this settings action makes startActivity
                    // throw, which the catch block turns into a log entry.
                    val intent = Intent(android.provider.Settings.ACTION_DEVICE_INFO_SETTINGS)
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    "Tidak dapat membuka info perangkat".logDebugEvent()
                }
            }

            DialogActionItem(
                title = "Developer Options",
                description = "Pintasan ke opsi pengembang",
                buttonText = "Buka"
            ) {
                try {
                    // Every failure to open developer settings is logged with the same message,
                    // whatever the actual cause.
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    "Mode pengembang tidak aktif".logDebugEvent()
                }
            }
        }
    }
}

// === Dialog rows ===

@Composable
fun DialogToggleItem(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // A controlled row: checked comes from the caller, and onCheckedChange only reports the
    // requested value. The caller must update its state for the switch to move.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the text take the width left after the spacer and switch, so long
        // descriptions wrap instead of pushing the switch off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Color.Black,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily)
            )
            Text(
                text = description,
                color = Color.DarkGray,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppFontFamily)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The checked colors use the brand primary, and the unchecked colors are translucent
        // grays.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = appColors.brand.primary,
                checkedBorderColor = appColors.brand.primary,
                uncheckedThumbColor = Color.DarkGray.copy(alpha = 0.5f),
                uncheckedTrackColor = Color.LightGray.copy(alpha = 0.55f),
                uncheckedBorderColor = Color.DarkGray.copy(alpha = 0.5f)
            )
        )
    }
}

/**
 * A row with a title and an optional description on the left and an outlined button on the right.
 * Tapping the button calls onClick.
 */
@Composable
fun DialogActionItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String = "",
    buttonText: String,
    onClick: () -> Unit
) {
    // The two paddings add up: 7dp top plus 7dp vertical gives 14dp above the row and 7dp below
    // it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 7.dp)
            .padding(vertical = 7.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // An empty title or description is skipped entirely, so no blank text line takes up
            // space. The default empty description yields a title-only row.
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily)
                )
            }
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    color = Color.DarkGray,
                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppFontFamily)
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The fixed 33dp height, together with zero vertical content padding, keeps the button
        // compact next to the text.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.height(33.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = Color.White,
                contentColor = appColors.brand.primary
            ),
            border = BorderStroke(1.5.dp, appColors.brand.primary),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
        ) {
            Text(
                text = buttonText,
                color = appColors.brand.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
fun DialogSectionTitle(modifier: Modifier = Modifier, text: String) {
    // Section heading drawn in gray in the label style, with the caller's modifier applied as
    // given.
    Text(
        text = text,
        modifier = modifier,
        color = Color.Gray,
        style = MaterialTheme.typography.labelLarge.copy(fontFamily = AppFontFamily)
    )
}

@Composable
fun DialogDivider() {
    // The vertical padding leaves 20dp above and below the line, separating the sections.
    AppDivider(
        modifier = Modifier.padding(vertical = 20.dp),
        color = Color.LightGray.copy(alpha = 0.5f)
    )
}

/**
 * Horizontally scrollable row of tabs with an underline on the active one and
 * an optional action button at the end.
 */
@Composable
fun DialogTabItem(
    modifier: Modifier = Modifier,
    maxWidth: Dp = 0.dp,
    itemHeight: Dp = 14.dp,
    activeItem: TabItem,
    items: List<TabItem>,
    activeCount: Int = 0,
    actionText: String,
    onSelectItem: (TabItem) -> Unit,
    onActionClick: () -> Unit
) {
    // Same padding as the action rows: 14dp above and 7dp below.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 7.dp)
            .padding(vertical = 7.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // maxWidth is used as horizontal padding on both sides of the scrolling tabs and as end
        // padding on the button, while itemHeight sets the gap between tabs. With the defaults,
        // that means no padding and 14dp gaps.
        Row(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = maxWidth),
            horizontalArrangement = Arrangement.spacedBy(itemHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tabs are matched by reference (===), so an equal but different TabItem instance is
            // not highlighted.
            items.forEachIndexed { _, item ->
                val isActive = item === activeItem
                // Each tab stacks its label over the underline. The inactive underline is made
                // invisible with alpha 0 but still laid out, so tabs keep the same height and do
                // not shift when the selection changes.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(3.dp))
                        .clickable { onSelectItem(item) }
                        .padding(horizontal = 7.dp, vertical = 3.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The count is appended only on the active tab and only when it is positive.
                    // For example, activeCount 3 gives "label (3)", while 0 shows the bare label.
                    Text(
                        text = if (isActive && activeCount > 0) "${item.label} ($activeCount)" else item.label,
                        modifier = Modifier,
                        color = if (isActive) appColors.brand.primary else Color.Black,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily)
                    )
                    // Underline indicator, visible only for the active tab
                    Box(
                        modifier = Modifier
                            .alpha(if (isActive) 1f else 0f)
                            .padding(top = 3.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .width(8.dp)
                            .height(4.dp)
                            .background(appColors.brand.primary)
                    )
                }
            }
        }
        // An empty actionText omits both the spacer and the button, so the tab strip takes the
        // whole row width.
        if (actionText.isNotEmpty()) {
            Spacer(modifier = Modifier.width(12.dp))
            OutlinedButton(
                onClick = onActionClick,
                modifier = Modifier
                    .padding(end = maxWidth)
                    .height(33.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.White,
                    contentColor = appColors.brand.primary
                ),
                border = BorderStroke(1.5.dp, appColors.brand.primary),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp)
            ) {
                Text(
                    text = actionText,
                    color = appColors.brand.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
