package app.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.LocalAppColors

/** The colour pair a KompasToolbar takes: Blue, or the green Default. */
enum class ToolbarColor { Default, Blue }

/** The line under a toolbar. */
@Composable
fun ToolbarDivider(modifier: Modifier = Modifier) =
    HorizontalDivider(modifier = modifier, color = LocalAppColors.current.border.divider)
