/*
 * Builds a toolbar composable with a logo, an overflow menu and a row of topic chips, plus a
 * helper that builds a default menu style from theme colors. AikoToolbar keeps the menu's open
 * state itself and reports each open and close through onMenuToggle. The caller owns chip
 * selection through selectedIndex and onSelectedIndex. The dropdown takes its colors and width
 * from a MenuStyle, which defaultMenuStyle fills from LocalAppColors.
 */
package aiko4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import aiko.chat.AikoHotTopics
import id.kompas.app.R
import androidx.compose.ui.text.font.FontWeight
import theme.LocalAppColors
import app.ui.theme.hindFontStyle
import app.ui.KompasToolbar
import menu.MenuDropdown
import app.ui.MenuItem2

/**
 * selectedIndex has no default, so callers must always supply it. elevation is used only as the
 * chip bar's horizontal padding, isDismissAllowed sets the chip bar's enabled flag, and
 * isBackAllowed sets its animated flag.
 */
@Composable
fun AikoToolbar(
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    backgroundColor: Color = LocalAppColors.current.background.primary,
    menuStyle: MenuStyle = defaultMenuStyle(),
    elevation: Dp = 16.dp,
    selectedIndex: Int,
    onSelectedIndex: (Int) -> Unit,
    onMenuToggle: (Boolean) -> Unit = {},
    isDismissAllowed: Boolean = false,
    isBackAllowed: Boolean = true,
    onSecondarySelected: (Int) -> Unit = {},
    chatTopics: List<AikoHotTopics> = emptyList(),
    menuItems: List<MenuItem2> = emptyList()
) {
    // Kept with remember, so the menu stays open or closed across recompositions but starts closed
    // again if the toolbar leaves composition and returns; callers can only observe it through
    // onMenuToggle.
    var isExpanded by remember { mutableStateOf(false) }
    // Falls back to the bundled logo when no icon is given
    val painter = icon ?: painterResource(R.drawable.logo_kompas_ai)
    // The logo height is fixed at 32.dp. The actions slot holds the menu button and its dropdown,
    // and the content slot holds the chip bar.
    KompasToolbar(
        modifier = modifier,
        logoHeight = 32.dp,
        logo = painter,
        containerColor = backgroundColor,
        actions = {
            Box {
                // Sets the local flag before notifying the caller, so onMenuToggle(true) runs with
                // the menu already marked open.
                IconButton(onClick = {
                    isExpanded = true
                    onMenuToggle(true)
                }) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                // Dismissal mirrors the button click: it clears the flag, then reports false. The
                // 5.dp corner radius and the -5.dp offsets are fixed here rather than taken from
                // menuStyle.
                MenuDropdown(
                    expanded = isExpanded,
                    onDismissRequest = {
                        isExpanded = false
                        onMenuToggle(false)
                    },
                    items = menuItems,
                    containerColor = menuStyle.containerColor,
                    shape = RoundedCornerShape(5.dp),
                    width = menuStyle.minMenuWidth,
                    textColor = menuStyle.textColor,
                    iconColor = menuStyle.iconColor,
                    offsetX = -5.dp,
                    offsetY = -5.dp
                )
            }
        },
        content = {
            AikoChipBar(
                Modifier.zIndex(1.0f).padding(bottom = 7.dp),
                selectedIndex,
                chatTopics,
                { it.name },
                // Only reports a selection that differs from the current one
                { index -> if (index != selectedIndex) onSelectedIndex(index) },
                onSecondarySelected,
                enabled = isDismissAllowed,
                contentPadding = PaddingValues(horizontal = elevation),
                animationDurationMillis = 350,
                animated = isBackAllowed
            )
        }
    )
}

/**
 * Reads theme colors, so it must run inside composition. contentColor and selectedContentColor
 * both default to text.main, so selected and unselected text match unless overridden. Arguments
 * pass to MenuStyle by position, in declared order.
 */
@Composable
fun defaultMenuStyle(
    containerColor: Color = LocalAppColors.current.surface.elevated,
    highlightColor: Color = LocalAppColors.current.accent.primary,
    contentColor: Color = LocalAppColors.current.text.main,
    selectedContentColor: Color = LocalAppColors.current.text.main,
    width: Dp = 160.dp
): MenuStyle = MenuStyle(containerColor, highlightColor, contentColor, selectedContentColor, width)
