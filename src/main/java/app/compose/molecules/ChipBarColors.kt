/*
 * Describes the six colours a chip bar uses: background, text and border, each in a selected and
 * an unselected form. The fields have fixed defaults, and two composable factories fill them
 * instead from the app theme or from Android colour resources.
 */
package app.compose.molecules

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import theme.LocalAppColors
import id.kompas.app.R

/**
 * Each default is used only for an argument the caller leaves out. As a data class, copy() can
 * override single colours, and two instances with the same six colours compare equal.
 */
data class ChipBarColors(
    val selectedBg: Color = Color(0xFF0B5DB7),
    val unselectedBg: Color = Color(0xFFEAECEF),
    val selectedText: Color = Color(0xFFFFFFFF),
    val unselectedText: Color = Color(0xFF1F2937),
    val selectedBorder: Color = Color(0xFF094A92),
    val unselectedBorder: Color = Color(0xFF9CA3AF),
) {
    companion object {
        /**
         * Reads all six fields from LocalAppColors, so it must be called during composition, and it
         * follows whichever palette is provided there.
         */
        @Composable
        fun aiko(): ChipBarColors = ChipBarColors(
            selectedBg = LocalAppColors.current.chipBar.selectedBg,
            unselectedBg = LocalAppColors.current.chipBar.unselectedBg,
            selectedText = LocalAppColors.current.chipBar.selectedText,
            unselectedText = LocalAppColors.current.chipBar.unselectedText,
            selectedBorder = LocalAppColors.current.chipBar.selectedBorder,
            unselectedBorder = LocalAppColors.current.chipBar.unselectedBorder
        )
        
        /**
         * Each colour is resolved through colorResource, so this must run during composition and
         * picks the resource value for the current configuration.
         */
        @Composable
        fun ePaper(): ChipBarColors = ChipBarColors(
            selectedBg = colorResource(R.color.tab_epaper_selected),
            unselectedBg = colorResource(R.color.tab_epaper_unselected),
            selectedText = colorResource(R.color.tab_epaper_text_selected),
            unselectedText = colorResource(R.color.tab_epaper_text_unselected),
            selectedBorder = colorResource(R.color.tab_epaper_border_selected),
            unselectedBorder = colorResource(R.color.tab_epaper_border_unselected)
        )
    }
}
