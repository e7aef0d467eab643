/*
 * Draws a skeleton of six rounded grey text lines while loading and reports a page reset each time
 * the loading state is entered.
 */
package placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Grey bars standing in for a page's text while it loads; nothing while [isLoading] is false. The
 * page starts again from the top, reported to [onPageChange] as position 0.
 */
@Composable
fun LoadingPlaceholder(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp,
    isLoading: Boolean,
    onPageChange: (Int) -> Unit = {},
) {
    // The early return comes before LaunchedEffect, so the effect leaves composition when loading
    // ends and runs again on the next switch to loading, reporting position 0 once more.
    if (!isLoading) return
    LaunchedEffect(Unit) { onPageChange(0) }
    Column(
        modifier = modifier.padding(horizontal = horizontalPadding, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Lines at indices 2 and 5 are drawn at 60% of the width and the others at full width;
        // each is 20 dp high, grey at 25% alpha.
        repeat(6) { line ->
            Box(
                Modifier
                    .fillMaxWidth(if (line % 3 == 2) 0.6f else 1f)
                    .height(20.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.Gray.copy(alpha = 0.25f))
            )
        }
    }
}
