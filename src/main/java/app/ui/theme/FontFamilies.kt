package app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import id.kompas.app.R

/** The app's font families, from the fonts in res/font. */
fun HindFontFamily(): FontFamily = FontFamily(
    Font(R.font.hind_regular, FontWeight.Normal),
    Font(R.font.hind_medium, FontWeight.Medium),
    Font(R.font.hind_semibold, FontWeight.SemiBold),
    Font(R.font.hind_bold, FontWeight.Bold),
)

fun PlayfairFontFamily(): FontFamily = FontFamily(Font(R.font.playfairdisplay_bold, FontWeight.Bold))

fun PtSansFontFamily(): FontFamily = FontFamily(
    Font(R.font.ptsans_regular, FontWeight.Normal),
    Font(R.font.ptsans_bold, FontWeight.Bold),
)

/** The interface font, Hind; screens read it as a value or call it. */
val AppFontFamily: FontFamily = HindFontFamily()

fun appFontFamily(): FontFamily = AppFontFamily

val appFontFamily: FontFamily
    @JvmName("getAppFontFamilyValue") get() = AppFontFamily

/** The reading font for article and answer text. */
val contentFontFamily: FontFamily = FontFamily(Font(R.font.lora_regular, FontWeight.Normal))

/** The interface font as the epaper screens name it. */
object AppFonts {
    val fontFamily: FontFamily = AppFontFamily
}
