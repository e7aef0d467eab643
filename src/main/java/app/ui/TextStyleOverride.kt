/*
 * Describes one text style override, with a required font size and optional other attributes, and
 * turns it into Compose styles. toTextStyle builds a SpanStyle from the override and a global
 * default font family. mergeInto layers the override over a base TextStyle, keeps base values
 * where the override is unset, and applies global settings for font padding and line-height
 * trimming. Equality and hashing cover all seven properties, so two instances with the same values
 * compare equal.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * Color.Unspecified and null mark a property as unset, leaving it to the base style or the global
 * settings.
 */
public class TextStyleOverride(
    public val fontSize: TextUnit,
    public val color: Color = Color.Unspecified,
    public val fontWeight: FontWeight? = null,
    public val fontStyle: FontStyle? = null,
    public val fontFamily: FontFamily? = null,
    public val lineHeight: TextUnit? = null,
    public val textDecoration: TextDecoration? = null,
) {
    /**
     * SpanStyle has no line height, so lineHeight is not carried over; a null fontFamily falls
     * back to global.defaultFontFamily.
     */
    public fun toTextStyle(global: GlobalTypography): SpanStyle {
        return SpanStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily ?: global.defaultFontFamily,
            textDecoration = textDecoration,
        )
    }

    /**
     * fontSize always replaces the base value. The font family resolves as override, then global
     * default, then base, so a set global default hides the base family. The platform style and
     * line-height style always come from global, replacing whatever the base had.
     */
    public fun mergeInto(base: TextStyle, global: GlobalTypography): TextStyle {
        return base.copy(
            fontSize = fontSize,
            color = if (color.isSpecified) color else base.color,
            fontWeight = fontWeight ?: base.fontWeight,
            fontStyle = fontStyle ?: base.fontStyle,
            fontFamily = fontFamily ?: global.defaultFontFamily ?: base.fontFamily,
            textDecoration = textDecoration ?: base.textDecoration,
            lineHeight = lineHeight ?: base.lineHeight,
            platformStyle = PlatformTextStyle(includeFontPadding = global.includeFontPadding),
            lineHeightStyle = LineHeightStyle(
                alignment = global.lineHeightAlignment,
                trim = global.lineHeightTrim,
            ),
        )
    }

    /**
     * TextUnit values compare both number and unit, so 16.sp and 16.em are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyleOverride) return false
        if (fontSize != other.fontSize) return false
        if (color != other.color) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontFamily != other.fontFamily) return false
        if (lineHeight != other.lineHeight) return false
        if (textDecoration != other.textDecoration) return false
        return true
    }

    /**
     * Fields are folded with multiplier 31 in the same order as equals; a null property
     * contributes 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = fontSize.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle.hashCode()
        result = 31 * result + fontFamily.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + textDecoration.hashCode()
        return result
    }

    /**
     * The printed label is TextToken, not the class name.
     */
    override fun toString(): String {
        return "TextToken(fontSize=$fontSize, color=$color, fontWeight=$fontWeight, fontStyle=$fontStyle, fontFamily=$fontFamily, lineHeight=$lineHeight, textDecoration=$textDecoration)"
    }
}
