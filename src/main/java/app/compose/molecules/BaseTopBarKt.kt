/*
 * Draws a fixed-height top bar: an optional back button, an optional logo that fills the middle,
 * and an optional overflow button that can open a dropdown, with a divider across the bottom edge.
 * One remembered flag ties the overflow button to the dropdown. The button sets the flag, and
 * dismissing the dropdown or picking an entry clears it.
 */
package app.compose.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import menu.MenuDropdown
import app.ui.MenuItem2 as MenuEntry
import app.ui3.elevation
import theme.LocalAppColors

/**
 * Several parameters feed other settings than their names suggest. topPadding sets the bar height,
 * startPadding the logo box height, endPadding the elevation, horizontalPadding the dropdown
 * width, logoStartPadding the divider thickness, titleColor the divider color, logoColor the
 * dropdown text color and contentColor the dropdown background.
 */
@Composable
fun BaseTopBar(
    modifier: Modifier = Modifier,
    topPadding: Dp = 56.dp,
    startPadding: Dp = 20.dp,
    endPadding: Dp = 3.dp,
    horizontalPadding: Dp = Dp.Unspecified,
    alignment: Alignment = Alignment.CenterStart,
    logoStartPadding: Dp = DividerDefaults.Thickness,
    containerColor: Color = LocalAppColors.current.surface.primary,
    contentColor: Color = containerColor,
    titleColor: Color = LocalAppColors.current.border.secondary,
    menuColor: Color = LocalAppColors.current.icon.primary,
    logoColor: Color = LocalAppColors.current.icon.primary,
    logo: Painter? = null,
    hasBack: Boolean = true,
    onBack: (() -> Unit)? = null,
    hasMenu: Boolean = true,
    onMenu: (() -> Unit)? = null,
    menuItems: List<OverflowMenuItem> = emptyList(),
) {
    // Remembered so the open state survives recomposition. It becomes true only from the overflow
    // button when menuItems is non-empty.
    val openMenu = remember { mutableStateOf(false) }

    // The caller's modifier comes first in the chain, so its settings apply before the elevation,
    // background, full width and height. With the defaults the bar is 56dp tall.
    Box(
        modifier = modifier
            .elevation(endPadding)
            .background(containerColor)
            .fillMaxWidth()
            .height(topPadding)
    ) {
        // The Row is centered in the Box, and the divider below is a later Box child, so it draws
        // over the Row's bottom edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 3.dp, end = 1.dp)
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both conditions are required: with hasBack true but onBack null, no button is drawn.
            if (hasBack && onBack != null) {
                IconButton(
                    onClick = onBack
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(23.dp),
                        tint = menuColor
                    )
                }
            } else {
                // Holds the back button's slot so the logo stays in the same place whether or not
                // the button is drawn.
                Spacer(modifier = Modifier.width(48.dp))
            }

            Spacer(modifier = Modifier.width(5.dp))

            if (logo != null) {
                // The weight takes all width left between the side slots, and alignment places the
                // logo inside it. Color.Unspecified draws the painter in its own colors, so
                // logoColor is not applied here.
                Box(modifier = Modifier.weight(1f).height(startPadding)) {
                    Icon(
                        painter = logo,
                        contentDescription = "Logo",
                        modifier = Modifier.align(alignment),
                        tint = Color.Unspecified
                    )
                }
            } else {
                // Without a logo, this weighted spacer still pushes the overflow slot to the end.
                Spacer(modifier = Modifier.weight(1f))
            }

            // Example: hasMenu true, onMenu null and menuItems empty draws no button and falls
            // through to the 48dp spacer.
            if (hasMenu && (onMenu != null || menuItems.isNotEmpty())) {
                Box(modifier = Modifier) {
                    IconButton(
                        onClick = {
                            // A non-empty item list opens the dropdown; the menu callback runs once either way.
                            if (menuItems.isNotEmpty()) {
                                openMenu.value = true
                            }

                            onMenu?.invoke()
                        },
                        modifier = Modifier
                    ) {
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = "Menu",
                            modifier = Modifier.size(23.dp),
                            tint = menuColor
                        )
                    }

                    // The dropdown is composed only when there are items. Each entry closes the
                    // menu before running its own onClick, so the handler runs with the menu
                    // already closed. Both offsets are -10dp.
                    if (menuItems.isNotEmpty()) {
                        MenuDropdown(
                            expanded = openMenu.value,
                            onDismissRequest = { openMenu.value = false },
                            items = menuItems.map { data ->
                                MenuEntry(
                                    label = data.label,
                                    onClick = {
                                        openMenu.value = false
                                        data.onClick()
                                    },
                                    icon = data.icon,
                                    iconSize = data.iconSize
                                )
                            },
                            containerColor = contentColor,
                            shape = RoundedCornerShape(5.dp),
                            width = horizontalPadding,
                            textColor = logoColor,
                            iconColor = menuColor,
                            offsetX = -(10.dp),
                            offsetY = -(10.dp)
                        )
                    }
                }
            } else {
                // Keeps the end slot the same width as the start slot, so the centered content
                // stays balanced.
                Spacer(modifier = Modifier.width(48.dp))
            }
        }

        // Thickness defaults to DividerDefaults.Thickness.
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = logoStartPadding,
            color = titleColor
        )
    }
}
