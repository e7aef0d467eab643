/*
 * Holds a settings color palette, with selected and unselected states, background, divider, and
 * title and label text, and maps it to Material 3 switch colors when asked.
 */
package com.pspdfkit.compose.theme

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SettingsColorScheme(
    val selectedColor: Color,
    val unselectedColor: Color,
    val unselectedTextColor: Color,
    val background: Color,
    val dividerColor: Color,
    val titleTextColor: Color,
    val labelTextColor: Color,
) {

    // Switch colors derived from this scheme; icon colors keep the library defaults.
    @Composable
    fun forSwitch(): SwitchColors {
        // Both enabled states use selectedColor for the border, so an off switch is still outlined
        // in it. Every track except the enabled unchecked one, which uses background, has its
        // alpha replaced with 0.3, so an opaque selectedColor becomes a 30% tint. Disabled states
        // use unselectedColor, except the checked thumb, which keeps selectedColor.
        return SwitchDefaults.colors(
            checkedThumbColor = selectedColor,
            checkedTrackColor = selectedColor.copy(alpha = 0.3f),
            checkedBorderColor = selectedColor,
            uncheckedThumbColor = unselectedColor,
            uncheckedTrackColor = background,
            uncheckedBorderColor = selectedColor,
            disabledCheckedThumbColor = selectedColor,
            disabledCheckedTrackColor = unselectedColor.copy(alpha = 0.3f),
            disabledCheckedBorderColor = unselectedColor,
            disabledUncheckedThumbColor = unselectedColor,
            disabledUncheckedTrackColor = unselectedColor.copy(alpha = 0.3f),
            disabledUncheckedBorderColor = unselectedColor,
        )
    }
}
