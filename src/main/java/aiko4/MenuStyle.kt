/*
 * Holds a menu's colors and minimum width as a value: equals, hashCode and toString cover the same
 * five properties, so equal styles compare and hash alike.
 */
package aiko4

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color

class MenuStyle(
    val containerColor: Color,
    val dividerColor: Color,
    val iconColor: Color,
    val textColor: Color,
    val minMenuWidth: Dp
) {
    /**
     * Returns true for the same instance and false for null or non-MenuStyle, otherwise stops at
     * the first differing property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuStyle) return false

        if (containerColor != other.containerColor) return false
        if (dividerColor != other.dividerColor) return false
        if (iconColor != other.iconColor) return false
        if (textColor != other.textColor) return false
        if (minMenuWidth != other.minMenuWidth) return false

        return true
    }

    /**
     * Folds each property's hash into the result with multiplier 31, in declaration order.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + dividerColor.hashCode()
        result = 31 * result + iconColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + minMenuWidth.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuStyle(containerColor=$containerColor, dividerColor=$dividerColor, iconColor=$iconColor, textColor=$textColor, minMenuWidth=$minMenuWidth)"
    }
}
