/*
 * Draws a bottom navigation bar. BottomBar puts one clickable rounded Surface per item into a
 * centered Row, and IconItem fills each Surface with the item's icon and localized title. An item
 * counts as selected when its menuId equals selectedMenuId. That flag picks the icon, colors and
 * font weight, and it decides which callback selectItem calls on a click. On tablets the icon and
 * title sit side by side; elsewhere they are stacked.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors
import app.ui.theme.hindFontStyle
import app.ui3.topElevation
import app.ui3.withSmtTag
import app.ui3.withSmtTagInfo
import app.util.isTablet
import navigation.NavTags

@Composable
fun IconItem(
    colors: BottomBarColors,
    iconSize: Dp,
    selectedIconRes: Int,
    unselectedIconRes: Int,
    selected: Boolean,
    title: String,
    isHorizontal: Boolean = false
) {
    // The same icon box and title are built once here, then placed as children of whichever Row or
    // Column is chosen below.
    val inner = @Composable {
        // The 25dp box keeps the title in the same place whatever the icon size. The icon is
        // capped at 25dp: an iconSize of 30dp draws at 25dp, while 20dp stays 20dp and is centered
        // in the box.
        Box(
            modifier = Modifier.size(25.dp),
            contentAlignment = Alignment.Center
        ) {
            // The selected flag picks both the drawable and the tint. The title doubles as the
            // accessibility description.
            Icon(
                painter = painterResource(
                    id = if (selected) selectedIconRes else unselectedIconRes
                ),
                contentDescription = title,
                tint = if (selected) colors.selectedIconColor else colors.unselectedIconColor,
                modifier = Modifier.size(iconSize.coerceAtMost(25.dp))
            )
        }
        // A selected title uses Normal weight and an unselected one uses Light, at the same size
        // and line height.
        Text(
            text = title,
            style = hindFontStyle(
                fontWeight = if (selected) FontWeight.Normal else FontWeight.Light,
                fontSize = 10.5.sp,
                lineHeight = 15.sp
            ),
            color = if (selected) colors.selectedTextColor else colors.unselectedTextColor,
            modifier = Modifier
        )
    }
    // Icon and title side by side, or stacked when not horizontal
    if (isHorizontal) {
        // The 5dp gap is placed between icon and title, and the pair is centered as a group across
        // the full width.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            inner()
        }
    } else {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            inner()
        }
    }
}

/**
 * The caller's modifier goes to the inner Row, not the outer Box. The Box always fills the width
 * at the given height and carries the bottom-navigation tag, elevation and background.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    items: List<BottomItem>,
    selectedMenuId: Int?,
    onItemSelected: (BottomItem) -> Unit,
    onItemReselected: (BottomItem) -> Unit = { },
    contentPadding: PaddingValues = PaddingValues(),
    height: Dp = 60.dp,
    maxWidth: Dp = Dp.Unspecified,
    elevation: Dp = 5.dp,
    showDivider: Boolean = true,
    backgroundColor: Color = LocalAppColors.current.background.primary,
    colors: BottomBarColors = rememberBottomBarColors()
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .withSmtTagInfo(
                tagInfo = NavTags.NavTag.BottomNavigation,
            )
            .topElevation(elevation)
            .fillMaxWidth()
            .height(height)
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // With the default Dp.Unspecified there is no width cap. With maxWidth of 600dp on a wider
        // screen, the Row stops at 600dp and the Box centers it.
        Row(
            modifier = modifier
                .padding(contentPadding)
                .fillMaxHeight()
                .widthIn(max = maxWidth),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each Surface takes weight(1f), so items share the Row's width equally. Three items
            // in a 360dp Row with no content padding get 120dp each.
            items.forEach { item ->
                val selected = item.menuId == selectedMenuId
                val title = stringResource(item.title)
                // Without an explicit tag, the tag is built from the localized title, so the
                // fallback tag changes with the device language.
                val tag = item.tag ?: NavTags.NavTag.bottomNavTagFor(title)
                // The Surface uses the bar's own background color, so the item has no visible
                // fill. RoundedCornerShape(50) means 50 percent corners, which makes the click
                // area pill-shaped.
                Surface(
                    onClick = {
                        selectItem(
                            selected,
                            onItemReselected,
                            item,
                            onItemSelected
                        )
                    },
                    modifier = Modifier
                        .withSmtTag(tag)
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(vertical = 4.dp),
                    shape = RoundedCornerShape(50),
                    color = backgroundColor
                ) {
                    // isTablet() is read from the context for every item on every recomposition.
                    IconItem(
                        colors = colors,
                        iconSize = item.iconSize,
                        selectedIconRes = item.activeIcon,
                        unselectedIconRes = item.inactiveIcon,
                        selected = selected,
                        title = title,
                        isHorizontal = context.isTablet()
                    )
                }
            }
        }

        // The divider is emitted after the Row in the same Box, so it is drawn over the Row's top
        // edge.
        if (showDivider) {
            ToolbarDivider(
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * A new BottomBarColors is built on every call. The text colors default to the icon colors passed
 * in, so overriding only selectedIconColor also changes selectedTextColor.
 */
@Composable
fun rememberBottomBarColors(
    selectedIconColor: Color = MaterialTheme.colorScheme.primary,
    unselectedIconColor: Color = MaterialTheme.colorScheme.onSurface,
    selectedTextColor: Color = selectedIconColor,
    unselectedTextColor: Color = unselectedIconColor,
    indicatorColor: Color = Color.Transparent
): BottomBarColors = BottomBarColors(
    selectedIconColor,
    unselectedIconColor,
    selectedTextColor,
    unselectedTextColor,
    indicatorColor
)

/**
 * A click on the item that is already selected goes to onItemReselected, which defaults to a
 * no-op; any other click goes to onItemSelected. Only the selected flag decides which one runs.
 */
private fun selectItem(
    selected: Boolean,
    onItemReselected: (BottomItem) -> Unit,
    item: BottomItem,
    onItemSelected: (BottomItem) -> Unit
) {
    if (selected) onItemReselected(item) else onItemSelected(item)
}
