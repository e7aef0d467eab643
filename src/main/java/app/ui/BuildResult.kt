/*
 * Bundles an AnnotatedString with a set and a map of tab data keyed by line number.
 */
package app.ui

import androidx.compose.ui.text.AnnotatedString

data class BuildResult(
    val annotated: AnnotatedString,
    val tabLineHasTab: Set<Int>,
    val tabLeftByLine: Map<Int, String>
)
