/*
 * Builds TextStyle values for Compose text. defaultFontStyle turns its arguments into a TextStyle,
 * and the Hind, Playfair and PT Sans variants each pass a fixed family into it, with the other
 * arguments unchanged. Color defaults to the primary text color from LocalAppColors, read at call
 * time, so these functions must be called from a composable.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import theme.LocalAppColors

/**
 * A null fontFamily leaves the family unset, so the text takes its family from the surrounding
 * style. Multiplying the sizes by 1f keeps the given values, so 16.sp stays 16.sp.
 */
@Composable
fun defaultFontStyle(
    fontFamily: FontFamily? = null,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = LocalAppColors.current.text.primary,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 24.sp,
    letterSpacing: TextUnit =  0.sp,
) = TextStyle(
    fontFamily = fontFamily,
    fontWeight = fontWeight,
    color = color,
    textAlign = textAlign,
    fontSize = fontSize * 1f,
    lineHeight = lineHeight * 1f,
    letterSpacing = letterSpacing * 1f
)

/**
 * Uses the same defaults as defaultFontStyle (normal weight, 16 sp size, 24 sp line height), with
 * the family taken from HindFontFamily().
 */
@Composable
fun hindFontStyle(
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = LocalAppColors.current.text.primary,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 24.sp,
    letterSpacing: TextUnit =  0.sp,
) = defaultFontStyle(
    fontFamily = HindFontFamily(),
    fontWeight = fontWeight,
    color = color,
    textAlign = textAlign,
    fontSize = fontSize,
    lineHeight = lineHeight,
    letterSpacing = letterSpacing
)

/**
 * Playfair counterpart of hindFontStyle; only the family differs.
 */
@Composable
fun playfairFontStyle(
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = LocalAppColors.current.text.primary,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 24.sp,
    letterSpacing: TextUnit =  0.sp,
) = defaultFontStyle(
    fontFamily = PlayfairFontFamily(),
    fontWeight = fontWeight,
    color = color,
    textAlign = textAlign,
    fontSize = fontSize,
    lineHeight = lineHeight,
    letterSpacing = letterSpacing
)

/**
 * PT Sans counterpart of hindFontStyle; only the family differs.
 */
@Composable
fun ptSansFontStyle(
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = LocalAppColors.current.text.primary,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 24.sp,
    letterSpacing: TextUnit =  0.sp,
) = defaultFontStyle(
    fontFamily = PtSansFontFamily(),
    fontWeight = fontWeight,
    color = color,
    textAlign = textAlign,
    fontSize = fontSize,
    lineHeight = lineHeight,
    letterSpacing = letterSpacing
)
