/*
 * Draws the epaper list as a fixed-column LazyVerticalGrid. Calling the instance runs renderCard,
 * which adds accessType's current Dp to the top padding, turns the spacing floats into dp and
 * passes every lambda and state on to gridScope. gridScope emits beforeContent, then exactly one
 * of an error, loading or footer placeholder or the item grid, then afterContent. pageIndex and
 * pageOffset are passed through unchanged, so item rendering and the caller share them.
 */
package epaper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.epaper3.Epaper2
import app.result.State as UiState

/**
 * index is both the grid's column count and the value passed to gridItems. accessType is read as
 * extra top padding.
 */
internal class EpaperGridContent(
    private val index: Int,
    private val contentPadding: PaddingValues,
    private val layoutDirection: LayoutDirection,
    private val horizontalSpacing: Float,
    private val verticalSpacing: Float,
    private val modifier: Modifier,
    private val lazyGridState: LazyGridState,
    private val beforeContent: LazyGridScope.() -> Unit,
    private val uiState: UiState<Epaper2.EpaperData>?,
    private val items: List<Epaper2.EpaperData>,
    private val errorContent: @Composable (UiState.Error) -> Unit,
    private val loadingContent: @Composable () -> Unit,
    private val footerContent: @Composable () -> Unit,
    private val arrangement: PaddingValues,
    private val key: (Epaper2.EpaperData) -> Any,
    private val contentType: (Epaper2.EpaperData) -> EpaperContentType,
    private val span: (Epaper2.EpaperData) -> Int,
    private val shape: Shape,
    private val elevation: Float,
    private val onAction: (EpaperAction) -> Unit,
    private val afterContent: LazyGridScope.() -> Unit,
    private val accessType: State<Dp>,
    private val pageIndex: MutableIntState,
    private val pageOffset: MutableIntState
) {
    /**
     * operator invoke lets a caller draw the grid by calling the instance like a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        // Jalankan logika UI
        renderCard()
    }

    @Composable
    private fun renderCard() {
        // Start and end are resolved for layoutDirection, so right-to-left layouts keep their
        // mirrored padding. Reading accessType.value here recomposes the grid when it changes. For
        // example, a top padding of 8.dp plus an accessType of 56.dp gives 64.dp.
        val start = contentPadding.calculateStartPadding(layoutDirection)
        val end = contentPadding.calculateEndPadding(layoutDirection)
        val newContentPadding = PaddingValues(
            start = start,
            top = contentPadding.calculateTopPadding() + accessType.value,
            end = end,
            bottom = contentPadding.calculateBottomPadding()
        )

        // The floats are taken as dp values, so 12f becomes 12.dp.
        val horizontalSpacedBy = horizontalSpacing.dp
        val verticalSpacedBy = verticalSpacing.dp

        // GridCells.Fixed requires a positive count, so index must be at least 1.
        LazyVerticalGrid(
            columns = GridCells.Fixed(this.index),
            modifier = this.modifier,
            state = lazyGridState,
            contentPadding = newContentPadding,
            verticalArrangement = Arrangement.spacedBy(verticalSpacedBy),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacedBy)
        ) {
            gridScope(
                beforeContent,
                uiState,
                items,
                index,
                arrangement,
                key,
                contentType,
                span,
                shape,
                elevation,
                onAction,
                afterContent,
                errorContent,
                loadingContent,
                footerContent,
                pageIndex,
                pageOffset
            )
        }
    }

    /**
     * gridScope gets every value as a parameter and reads no instance state.
     */
    companion object {
        /**
         * Menyusun isi grid sesuai state data: error, loading, kosong, atau daftar item
         */
        private fun LazyGridScope.gridScope(
            beforeContent: LazyGridScope.() -> Unit,
            uiState: UiState<Epaper2.EpaperData>?,
            items: List<Epaper2.EpaperData>,
            index: Int,
            arrangement: PaddingValues,
            key: (Epaper2.EpaperData) -> Any,
            contentType: (Epaper2.EpaperData) -> EpaperContentType,
            span: (Epaper2.EpaperData) -> Int,
            shape: Shape,
            elevation: Float,
            onAction: (EpaperAction) -> Unit,
            afterContent: LazyGridScope.() -> Unit,
            errorContent: @Composable (UiState.Error) -> Unit,
            loadingContent: @Composable () -> Unit,
            footerContent: @Composable () -> Unit,
            pageIndex: MutableIntState,
            pageOffset: MutableIntState
        ) {
            // beforeContent always runs first, whatever the state.
            beforeContent()

            // Branch order matters. Each placeholder shows only when items is empty, so existing
            // items still render while uiState is loading or has an error. For example, loading
            // with 10 items draws those 10 items.
            when {
                uiState?.error != null && items.isEmpty() -> {
                    // maxLineSpan makes the placeholder cover every column of its row.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ItemWithStateContent(errorContent, uiState)
                    }
                }
                (uiState?.isLoading == true && items.isEmpty()) || (uiState == null && items.isEmpty()) -> {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ItemContentWrapper(loadingContent)
                    }
                }
                // This is reached when a non-null state has neither an error nor loading and there
                // are no items, so the footer stands in for an empty result.
                items.isEmpty() -> {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        ItemFooterWrapper(footerContent)
                    }
                }
                else -> {
                    // Per-item rendering inputs are bundled into ItemRendererParams, while the
                    // list, column count, arrangement and key go to gridItems directly.
                    gridItems(
                        items,
                        index,
                        arrangement,
                        key = key,
                        itemContent = ItemRendererParams(
                            contentType,
                            span,
                            shape,
                            elevation,
                            onAction,
                            pageIndex,
                            pageOffset
                        ),
                    )
                }
            }

            // afterContent always runs last, after whichever branch was taken.
            afterContent()
        }
    }

}
