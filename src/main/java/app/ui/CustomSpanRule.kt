/*
 * Mutable rule pairing a tag, a regex, a SpanStyle and a payload function, with value equality
 * over those four fields.
 */
package app.ui

import androidx.compose.ui.text.SpanStyle
import kotlin.text.Regex

class CustomSpanRule {
    /**
     * All four fields are lateinit, so equals, hashCode and toString throw if any of them, on
     * either object, is read before being set.
     */
    lateinit var tag: String
    lateinit var regex: Regex
    lateinit var style: SpanStyle
    lateinit var payload: (String) -> String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomSpanRule) return false

        if (tag != other.tag) return false
        if (regex != other.regex) return false
        if (style != other.style) return false
        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, so equal rules hash equally.
        var result = tag.hashCode()
        result = 31 * result + regex.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + payload.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomSpanRule(tag=$tag, regex=$regex, style=$style, payload=$payload)"
    }
}
