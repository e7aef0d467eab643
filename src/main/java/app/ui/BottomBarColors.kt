/*
 * Holds the colors a bottom bar needs for selected and unselected icons and labels and for its
 * indicator; toString prints all five under its own fixed prefix.
 */
package app.ui

import androidx.compose.ui.graphics.Color

data class BottomBarColors(
    val selectedIconColor: Color,
    val unselectedIconColor: Color,
    val selectedTextColor: Color,
    val unselectedTextColor: Color,
    val indicatorColor: Color
) {
    override fun toString(): String =
        "KompasBottomBarColors(selectedIconColor=$selectedIconColor, unselectedIconColor=$unselectedIconColor, selectedTextColor=$selectedTextColor, unselectedTextColor=$unselectedTextColor, indicatorColor=$indicatorColor)"
}
