/*
 * Renders a vertical section: a titled header followed by at most three article entries from the
 * given list item. Each entry is built by SubArticleContainer, which receives the shared listener,
 * the section name and a one-based position. The outer padding applies on every side, so the
 * header and the entries share one horizontal inset.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO

import theme.LocalAppColors
import app.ui.theme.dimens

import headline2.HeadlineItem

import app.compose.molecules.SectionHeader

import app.editorchoice.SubArticleContainer

import listener.ItemListener

@Composable
fun YouMightLikeSection(
    modifier: Modifier = Modifier,
    title: String = "Mungkin Anda Suka",
    data: HeadlineItem.ArticleListItem,
    listener: ItemListener<HeadlineDTO.Article>,
    sectionName: String,
) {
    Column(
        modifier = modifier
            .background(color = LocalAppColors.current.surface.default)
            .fillMaxWidth()
            .padding(
                horizontal = MaterialTheme.dimens.m,
                vertical = MaterialTheme.dimens.xxl,
            ),
    ) {
        SectionHeader(
            title = title,
        )

        Spacer(
            modifier = Modifier.height(MaterialTheme.dimens.m),
        )

        // When data.articles is null, articles is also null and the loop is skipped, leaving only
        // the header and the spacer below it.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Only the first three articles are shown
            val articles = data.articles?.take(3)
            // With five articles, only positions 1, 2 and 3 are passed on. The listener is given
            // to each container directly, not wrapped in a click lambda.
            articles?.forEachIndexed { index, article ->
                SubArticleContainer(
                    Modifier,
                    false,
                    article,
                    listener,
                    enableAdserver = true,
                    isEditorChoice = true,
                    isOverToday = false,
                    sectionName = sectionName,
                    position = index + 1,
                )

                // No gap is added after the last article shown, so gaps sit only between articles.
                if (index != articles.lastIndex) {
                    // For three articles lastIndex is 2, so spacers follow indices 0 and 1 only. A
                    // single article gets no spacer.
                    Spacer(
                        modifier = Modifier.height(MaterialTheme.dimens.xxl),
                    )
                }
            }
        }
    }
}
