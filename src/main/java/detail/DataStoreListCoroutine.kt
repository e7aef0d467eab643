/*
 * Suspends while collecting the recommended-books flow, writing each emitted list into this
 * fragment through DataStoreListCollector.
 */
package detail

import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel

suspend fun DetailArticleInfografikStatisV2Fragment.observeRecommendedBooks(
    dataStoreViewModel: DataStoreViewModel,
) {
    dataStoreViewModel.getRecommendedBooksFlow().collect(DataStoreListCollector(this))
}
