/*
 * Covers its enclosing Box with a transparent Android View that carries the given tag. The
 * composable remembers a factory for that tag and hands it to AndroidView, which calls
 * createAnchorView to build the view.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.layout.BoxScope

@Composable
fun BoxScope.coachmarkAnchor(
    tag: String,
    modifier: Modifier = Modifier
) {
    val anchorModifier = modifier.matchParentSize()
    // Keyed on tag, so a new factory lambda is made only when the tag changes and reused across
    // recompositions otherwise.
    val factory = remember (tag) {
        { context: Context ->
            createAnchorView(tag, context)
        }
    }
    AndroidView(factory, anchorModifier)
}

fun createAnchorView(tag: String, context: Context): android.view.View {
    return android.view.View(context).apply {
        this.tag = tag
        this.layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.isClickable = false
        this.isFocusable = false
        this.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    }
}
