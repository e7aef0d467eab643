package graphics

import androidx.compose.ui.graphics.Color

/**
 * Builds a Compose colour from a 0xAARRGGBB literal and returns its packed value, so palettes can
 * keep colours as Long and turn them back with Color(value.toULong()).
 */
object ColorUtils {
    fun fromLong(argb: Long): Long = Color(argb).value.toLong()
    fun fromInt(argb: Int): Long = Color(argb).value.toLong()
}
