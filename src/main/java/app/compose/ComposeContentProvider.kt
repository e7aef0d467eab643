/*
 * Builds the content lambda for one lazy-list item that shows a fixed gallery of sample components
 * with hard-coded text and image URLs. The lambda captures the given Context, which only the share
 * and bookmark actions of the first toolbar use to log and toast. Groups are separated by 18 dp
 * spacers and the article labels by 2 dp spacers.
 */
package app.compose

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.molecules.ArticleLabel
import app.compose.molecules.ArticleToolbar
import app.compose.molecules.HeadlinesImageThumbnail
import app.compose.molecules.HeadlinesImageThumbnailSmall
import app.compose.molecules.LabelLiveReport
import app.compose.molecules.LabelTuturVisual
import theme.LocalAppPalette
import typography.textHeadlineMedium
import typography.textTitleLarge
import typography.textTitleMedium
import app.paywall2.ToastUtils
import app.paywall2.ToastUtils.logAndShowShortToast

/**
 * Returns a LazyItemScope lambda instead of being composable itself, so it can be passed directly
 * as item content.
 */
fun ComposeContentProvider(
    context: Context
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        // Shows the filled toolbar; only the third and fourth actions are wired, both to toasts
        // through the captured context.
        ArticleToolbar(
            modifier = Modifier.fillMaxWidth(),
            category = "Tutur Visual Politik Hukum",
            date = "1 jam lalu",
            isShimmering = false,
            onThirdAction = { onShareClicked(context = context) },
            onFourthAction = { onBookmarkClicked(context = context) },
            isLoading = false
        )
        Spacer(Modifier.height(18.dp))
        // Shows a second toolbar with isLoading set and no category, date or actions, next to the
        // filled one for comparison.
        ArticleToolbar(
            modifier = Modifier.fillMaxWidth(),
            isShimmering = false,
            isLoading = true
        )

        Spacer(Modifier.height(18.dp))

        // Title and headline samples show the typography helpers one after another, each at full
        // width.
        textTitleLarge(
            "Celaka 12! Ini 12 Kisah Pembunuhan dan Pesan di Baliknya",
            Modifier.fillMaxWidth(),
            TextAlign.Center
        )

        Spacer(Modifier.height(18.dp))
        textHeadlineMedium(
            "Kasus Pembunuhan Global: Ekonomi Lemah, Pembunuhan Bertambah",
            Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(18.dp))
        textTitleMedium(
            "Kabinet Prabowo",
            Modifier.fillMaxWidth(),
            color = LocalAppPalette.current.text.primary
        )

        Spacer(Modifier.height(18.dp))
        HeadlinesImageThumbnail(
            modifier = Modifier.fillMaxWidth(),
            imageUrl = "https://images.example/1280x720/sample-photo.jpeg",
            cornerRadius = 8.dp
        )

        Spacer(Modifier.height(18.dp))
        // Arguments are passed by position, so their order must match the helper's parameter list.
        HeadlinesImageThumbnailSmall(
            Modifier.size(80.dp).clip(RoundedCornerShape(4.dp)),
            "https://images.example/1280x720/sample-photo.jpeg",
            true,
            24.dp
        )

        Spacer(Modifier.height(18.dp))
        // An empty labelText list with plain text shows the text-only form of the label.
        ArticleLabel(
            labelText = emptyList(),
            text = "weekend"
        )

        Spacer(Modifier.height(2.dp))
        // Each following call passes one label key, showing one label style per row.
        ArticleLabel(
            labelText = listOf("brief-article")
        )

        Spacer(Modifier.height(2.dp))
        ArticleLabel(
            labelText = listOf("eksklusif")
        )

        Spacer(Modifier.height(2.dp))
        ArticleLabel(
            labelText = listOf("bebas-akses")
        )

        Spacer(Modifier.height(2.dp))
        ArticleLabel(
            labelText = listOf("taja")
        )

        Spacer(Modifier.height(2.dp))
        LabelLiveReport()

        Spacer(Modifier.height(2.dp))
        LabelTuturVisual()

        // Trailing spacer leaves room below the last label before the list's bottom padding.
        Spacer(Modifier.height(18.dp))
    }
}

private fun onShareClicked(context: Context) {
    // Shows a short toast with a fixed message.
    context.logAndShowShortToast("Share Clicked")
}

private fun onBookmarkClicked(context: Context) {
    // Same toast path as share, with its own message.
    context.logAndShowShortToast("Bookmark Clicked")
}
