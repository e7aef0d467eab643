package app.ui

import androidx.compose.ui.unit.Dp

/**
 * One entry of the home screen's bottom menu: its page id, title, the icons for the selected and
 * unselected states, the icon size and an optional tracking tag (the title when null).
 */
data class BottomItem(
    val menuId: Int,
    val title: Int,
    val activeIcon: Int,
    val inactiveIcon: Int,
    val iconSize: Dp,
    val tag: String? = null,
)
