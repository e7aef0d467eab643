/*
 * Implementations return a Boolean for each span and its start-to-end range.
 */
package app.ui

import androidx.compose.ui.text.AnnotatedString

interface SpanFilter {
    fun accept(span: Any, start: Int, end: Int, builder: AnnotatedString.Builder): Boolean
}
