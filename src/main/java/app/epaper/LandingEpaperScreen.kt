/*
 * Composes EpaperPage for the selected e-paper config, feeding it the filtered edition list and
 * the result state read from the view model on each recomposition. The header items span the full
 * grid width: first the config's title and description, then, if the config enables it, a date
 * filter row. Card actions are turned into the fragment callbacks, and a tab click passes the
 * clicked config. Download status and progress are looked up per edition through the view model
 * each time EpaperPage asks for them.
 */
package app.epaper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appbar.EpaperTabs
import app.appbar.TabColors
import app.datetime.DateUtils
import app.epaper3.Epaper2
import app.modifier.dropShadow
import app.shimmer.EpaperCardShimmer
import app.shimmer.ShimmerColumns
import app.shimmer.ShimmerGrid
import epaper.DownloadStatus
import epaper.EmptyBox
import epaper.EpaperAction
import epaper.EpaperPage
import epaper.EpaperTitle
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.epaper.viewmodel.EPaperViewModel
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import theme.LocalAppColors

/**
 * The editions of the selected e-paper tab in a grid under the tabs, with the date filter of that
 * tab. The list, its loading state and each edition's download state come from the view model;
 * every user action goes back to the fragment through the callbacks.
 */
@Composable
fun LandingEpaperScreen(
    viewModel: EPaperViewModel,
    selectedDate: Long,
    selectedConfig: EPaperConfigEntities?,
    selectedTabIndex: Int,
    configs: List<EPaperConfigEntities>,
    onTabClick: (EPaperConfigEntities) -> Unit,
    onItemClick: (Epaper2.EpaperData) -> Unit,
    onDownloadClick: (Epaper2.EpaperData) -> Unit,
    onDeleteClick: (Epaper2.EpaperData) -> Unit,
    onCancelClick: () -> Unit,
    onDateClick: (Int?) -> Unit,
    onResetFilter: () -> Unit,
    onRefresh: () -> Unit,
) {
    // Read on every recomposition and may be null. A null state gives an empty item list and a
    // null result state.
    val state = viewModel.getSelectedEpaperData()
    // The same count drives both the real grid and the loading shimmer, so with 2 columns the 6
    // shimmer cards fill three rows.
    val columnCount = 2
    // resultState is passed as null while the state is loading, the same as having no state. The
    // download status is converted from the view model's enum by name, and DownloadStatus.valueOf
    // throws IllegalArgumentException for a name it lacks. The tab bar gets a 10dp drop shadow
    // only once the content has scrolled.
    EpaperPage(
        modifier = Modifier
            .background(LocalAppColors.current.background.primary)
            .fillMaxWidth(),
        items = state?.data?.filteredList ?: emptyList(),
        scrollRequester = viewModel.getScrollHelper(),
        resultState = state?.takeUnless { it.isLoading },
        downloadStatus = { DownloadStatus.valueOf(viewModel.getDownloadState(it).name) },
        downloadProgress = viewModel::getDownloadProgress,
        columns = columnCount,
        contentPadding = PaddingValues(bottom = 20.dp),
        itemPadding = PaddingValues(16.dp, 6.dp, 16.dp, 10.dp),
        toolbarHeight = 70.dp,
        isRefreshing = viewModel.isRefreshing(),
        onRefresh = onRefresh,
        onAction = { action ->
            when (action) {
                is EpaperAction.CardClick -> onItemClick(action.item)
                is EpaperAction.DownloadPressed -> onDownloadClick(action.item)
                is EpaperAction.RemoveEpaper -> onDeleteClick(action.item)
                is EpaperAction.CancelDownload -> onCancelClick()
            }
        },
        header = {
            item(span = { GridItemSpan(maxLineSpan) }) {
                // With no selected config, the title and description are empty strings.
                EpaperTitle(
                    Modifier
                        .padding(bottom = 11.dp)
                        .padding(horizontal = 16.dp),
                    selectedConfig?.title ?: "",
                    selectedConfig?.desc ?: "",
                )
            }
            if (selectedConfig?.isShownFilter == true) {
                // Added only when isShownFilter is exactly true, so a null config or a null flag
                // adds no filter row.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // A chosen date (millis > 0) shows as the button label, with a reset beside it.
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Hands the fragment the day span of the loaded data, or null when no data
                        // is loaded. The label is the chosen date in the slash format from
                        // DateUtils, or the pick-a-date string.
                        TextButton(onClick = { onDateClick(state?.data?.rangeDaysFromEarliestToToday) }) {
                            Text(
                                if (selectedDate > 0L) DateUtils.getSlashDateFormat().format(selectedDate)
                                else stringResource(R.string.title_pilih_tanggal_edisi)
                            )
                        }
                        if (selectedDate > 0L) {
                            TextButton(onClick = onResetFilter) { Text(stringResource(R.string.title_hapus_semua)) }
                        }
                    }
                }
            }
        },
        toolbarContent = { appBarState ->
            EpaperTabs(
                modifier = Modifier
                    .fillMaxWidth()
                    .dropShadow(if (appBarState.hasScrolled) 10.dp else null)
                    .background(LocalAppColors.current.background.primary)
                    .height(appBarState.height),
                tabs = configs,
                selectedIndex = selectedTabIndex,
                colors = TabColors.defaults(),
                onTabClick = { _, clickedTab -> onTabClick(clickedTab) },
                label = { it.title },
            )
        },
        emptyContent = {
            EmptyBox(
                R.drawable.ic_epaper_empty,
                R.string.epaper_not_available,
                R.string.epaper_not_available_desc,
                Modifier.fillMaxWidth(),
            )
        },
        loadingContent = {
            ShimmerGrid(
                modifier = Modifier.fillMaxWidth(),
                columns = ShimmerColumns.Fixed(columnCount),
                itemCount = 6,
                spacing = 16.dp,
                contentPadding = PaddingValues(16.dp, 6.dp, 16.dp, 16.dp),
                itemContent = { EpaperCardShimmer() },
            )
        },
    )
}
