/*
 * Lays out one article row in three bands: a meta line, a clickable body with title, excerpt and
 * thumbnail, and a row of text buttons. Every action passes the same ArticleData back through a
 * callback, so the caller owns bookmark state and navigation. The composable reads isBookmarked
 * and showAudio only to choose a label and whether the listen button appears.
 */
package app.article.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article5.ArticleData
import app.util3.StringHelper
import coil.compose.AsyncImage
import id.kompas.app.R
import theme.LocalAppColors

/**
 * One article of a rubric list: category and time (a tap on the category opens that rubric),
 * title, excerpt and thumbnail (a tap opens the article), then bookmark, share and, where the
 * article has audio, listen.
 */
@Composable
fun ArticleStandardItem(
    article: ArticleData,
    onArticleClick: (ArticleData) -> Unit,
    onBookmarkClick: (ArticleData) -> Unit,
    onShareClick: (ArticleData) -> Unit,
    onAudioClick: (ArticleData) -> Unit,
    onTapRubric: (String, String) -> Unit,
) {
    val colors = LocalAppColors.current
    // Only the first category is used; with no category the meta line is still drawn, but its tap
    // is disabled.
    val category = article.category.firstOrNull()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // Blank parts are dropped before joining, so a category with a blank date shows just the
        // category, with no separator.
        Text(
            text = listOf(article.primaryCategory, article.formatedPublishedDate).filter { it.isNotBlank() }.joinToString(" · "),
            color = colors.brand.primary,
            fontSize = 12.sp,
            modifier = Modifier.clickable(enabled = category != null) {
                onTapRubric(category?.name.orEmpty(), category?.slug.orEmpty())
            }
        )
        // The meta line sits outside this row, so a tap on it goes to the rubric, while a tap on
        // the title, excerpt or thumbnail opens the article.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp).clickable { onArticleClick(article) },
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // HTML in the title is reduced to plain text, and a null result becomes empty; a
                // long title stops at three lines with an ellipsis, and the excerpt below stops at
                // two.
                Text(
                    text = StringHelper.htmlToPlainText(article.title).orEmpty(),
                    color = colors.content.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = StringHelper.htmlToPlainText(article.excerpt).orEmpty(),
                    color = colors.content.secondary,
                    fontSize = 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
            // The same placeholder drawable shows while the image loads and when the load fails.
            AsyncImage(
                model = article.thumbnails.primaryUrl,
                contentDescription = article.title,
                placeholder = painterResource(R.drawable.ic_placeholder_articles),
                error = painterResource(R.drawable.ic_placeholder_articles),
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(96.dp).clip(RoundedCornerShape(4.dp))
            )
        }
        // The buttons are outside the clickable row, so tapping them does not also open the
        // article; the bookmark label follows isBookmarked.
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { onBookmarkClick(article) }) {
                Text(if (article.isBookmarked) "Tersimpan" else "Simpan", color = colors.brand.primary)
            }
            TextButton(onClick = { onShareClick(article) }) {
                Text("Bagikan", color = colors.brand.primary)
            }
            if (article.showAudio) {
                TextButton(onClick = { onAudioClick(article) }) {
                    Text("Dengarkan", color = colors.brand.primary)
                }
            }
        }
    }
}
