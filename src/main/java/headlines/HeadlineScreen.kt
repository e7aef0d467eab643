/*
 * Renders the headline tab from two flows of the view model: the page state with its row list, and
 * a flag for loading the next page. Until the first rows arrive, a centred spinner fills the
 * screen. After that, the rows go into a recycling column that diffs them by id and by content and
 * calls loadMorePaginatedArticles when it needs more. HeadlineRow then matches each row to its
 * section composable, passing the shared presenter and a section name taken from the row's own
 * data or a fixed label.
 */
package headlines

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feature.headline.HeadlinePresenter
import app.section.compose.AdDigitalSection
import app.section.compose.BreakingNewsContent
import app.section.compose.BriefSection
import app.section.compose.CerpenSection
import app.section.compose.EditorChoiceSection
import app.section.compose.HeadlineSection
import app.section.compose.HotTopicSection
import app.section.compose.IframeSection
import app.section.compose.InvestigateSection
import app.section.compose.LiveReportSection
import app.section.compose.OpiniSection
import app.section.compose.PhotoSection
import app.section.compose.ResearchSection
import app.section.compose.RubricContent
import app.section.compose.ThematicSection
import app.section.compose.VideoSection
import app.section.compose.YouMightLikeSection
import app.ui.RecyclerColumnCompose
import headline2.HeadlineItem
import id.kompas.app.refactor.presentation.view.home.kid.headlines.v2.HeadlineViewModel

/** The bottom-menu key of the assistant tab, which the hot-topic assistant entry opens. */
private const val AIKO_MENU = 12

/**
 * The headline tab: the rows the view model holds, each drawn by its section composable, with the
 * next page requested near the end of the list. Article and section events go to
 * [articleHandler]; a row that opens another bottom-menu tab hands its key to [onItemInteraction].
 */
@Composable
fun HeadlineScreen(
    viewModel: HeadlineViewModel,
    onItemInteraction: (Int) -> Unit,
    onOpenPaywall: (String) -> Unit,
    articleHandler: HeadlinePresenter,
) {
    // collectAsState is called without an initial value, which only StateFlow allows, so both
    // flows always hold a current value and each new value recomposes the screen.
    val state by viewModel.headlinesFlow.collectAsState()
    val loadingMore by viewModel.loadingMoreFlow.collectAsState()
    // A null row list is treated as empty.
    val items = state.data.orEmpty()

    // The full-screen spinner shows only while loading with no rows yet; a reload that already has
    // rows keeps them on screen and ends with the list.
    if (state.isLoading && items.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }

    // Every row with a null id gets the key 0, and two different ids may hash alike. Rows are
    // matched by id and compared by equals, so a Loading row, which is not a data class, matches
    // only itself.
    RecyclerColumnCompose(
        modifier = Modifier.fillMaxSize(),
        data = items,
        key = { it.id.hashCode() },
        loading = loadingMore,
        areItemsSame = { old, new -> old.id == new.id },
        areContentsSame = { old, new -> old == new },
        onLoadMore = { viewModel.loadMorePaginatedArticles() },
    ) { item, position ->
        HeadlineRow(item, position, articleHandler, onItemInteraction)
    }
}

/**
 * Draws one row by its type. A block's first article becomes the lead and the rest go below it; an
 * empty block passes a null lead and no other articles. The hot-topic assistant entry hands
 * AIKO_MENU to onItemInteraction, and a topic tap opens its section through the presenter with its
 * slug, title and index under "Topik Hangat".
 */
@Composable
private fun HeadlineRow(
    item: HeadlineItem,
    position: Int,
    listener: HeadlinePresenter,
    onItemInteraction: (Int) -> Unit,
) {
    // A row with a null title passes an empty section name, while ThematicItem and RepolaItem take
    // their names from nested data. Row types without a branch, such as ContainerItem, fall to
    // else and draw nothing.
    when (item) {
        is HeadlineItem.ArticleItem ->
            HeadlineSection(item = item, listener = listener, sectionName = item.title.orEmpty(), position = position)
        is HeadlineItem.ArticleBlockItem ->
            BreakingNewsContent(
                isLoading = false,
                article = item.articles.firstOrNull(),
                articles = item.articles.drop(1),
                listener = listener,
                sectionName = "Berita Utama"
            )
        is HeadlineItem.HotTopicData ->
            HotTopicSection(
                modifier = Modifier.fillMaxWidth(),
                data = item,
                onAikoClick = { onItemInteraction(AIKO_MENU) },
                onItemClick = { slug, title, index -> listener.onSectionOpened(slug, title, "Topik Hangat", index) }
            )
        is HeadlineItem.EditorChoiceItem -> EditorChoiceSection(item = item, listener = listener, sectionName = "Pilihan Redaksi")
        is HeadlineItem.BriefItem -> BriefSection(item = item, listener = listener, sectionName = item.title.orEmpty())
        is HeadlineItem.InvestigasiItem -> InvestigateSection(data = item, listener = listener, sectionName = item.title.orEmpty())
        is HeadlineItem.RepolaItem -> LiveReportSection(item = item, listener = listener, sectionName = item.post?.title.orEmpty())
        is HeadlineItem.OpiniItem -> OpiniSection(data = item, listener = listener, sectionName = item.title.orEmpty())
        is HeadlineItem.PhotoItem -> PhotoSection(listener = listener, item = item, sectionName = item.title.orEmpty())
        is HeadlineItem.VideoItem -> VideoSection(data = item, listener = listener, sectionName = item.title.orEmpty())
        is HeadlineItem.StoryItem -> CerpenSection(data = item, showDivider = false, listener = listener, sectionName = item.title.orEmpty())
        is HeadlineItem.RisetItem -> ResearchSection(data = item, listener = listener, sectionName = item.title.orEmpty())
        is HeadlineItem.ThematicItem -> ThematicSection(data = item, listener = listener, sectionName = item.data.tagRefer?.title.orEmpty())
        is HeadlineItem.ArticleListItem -> YouMightLikeSection(data = item, listener = listener, sectionName = "Mungkin Anda Suka")
        is HeadlineItem.CampaignItem -> IframeSection(item = item)
        is HeadlineItem.Ads -> AdDigitalSection(item = item)
        is HeadlineItem.SectionItem -> RubricContent(isLoading = false, sectionItem = item, listener = listener, sectionName = item.title.orEmpty())
        is HeadlineItem.Loading ->
            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        else -> Unit
    }
}
