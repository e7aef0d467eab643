/*
 * Suspends while collecting the last-bookmark flow, storing each emitted string on this fragment
 * as lastBookmarkTitle.
 */
package detail

import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

suspend fun DetailArticleInfografikStatisV2Fragment.observeLastBookmark(
    dataStoreViewModel: DataStoreViewModel,
) {
    dataStoreViewModel.getLastBookmarkChangeFlow().collect(StringCollector(this))
}
