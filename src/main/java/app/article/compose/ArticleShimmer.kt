/*
 * Draws the loading placeholder for an article list: ShimmerLayout yields six rows, each shaped
 * like an ArticleStandardItem with text bars on the left and a square on the right, and all of
 * them are painted with the brush it passes in.
 */
package app.article.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ShimmerLayout

/**
 * The loading placeholder of an article list: rows shaped like an article item, shimmering.
 */
@Composable
fun ArticleShimmer() {
    ShimmerLayout(modifier = Modifier.fillMaxSize(), itemCount = 6) { brush, _ ->
        Row {
            Column(modifier = Modifier.weight(1f)) {
                // Bars at 40%, full and 80% width stand for the meta line and two title lines.
                Spacer(Modifier.fillMaxWidth(0.4f).height(12.dp).background(brush))
                Spacer(Modifier.height(8.dp))
                Spacer(Modifier.fillMaxWidth().height(16.dp).background(brush))
                Spacer(Modifier.height(6.dp))
                Spacer(Modifier.fillMaxWidth(0.8f).height(16.dp).background(brush))
            }
            Spacer(Modifier.width(12.dp))
            // 96dp, the size of the thumbnail in ArticleStandardItem, so the placeholder's image
            // area matches the loaded row.
            Spacer(Modifier.size(96.dp).background(brush))
        }
    }
}
