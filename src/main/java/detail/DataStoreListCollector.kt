/*
 * Copies each emitted list into the fragment's three recommended-book fields, by position.
 */
package detail

import kotlinx.coroutines.flow.FlowCollector

class DataStoreListCollector(
    private val fragment: DetailArticleInfografikStatisV2Fragment,
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        applyPreferences(value)
    }

    private fun applyPreferences(list: List<String>) {
        // Expects at least three entries: indices 0, 1 and 2 fill first, second and third, and any
        // later entries are ignored.
        fragment.firstRecommendedBook = list[0]
        fragment.secondRecommendedBook = list[1]
        fragment.thirdRecommendedBook = list[2]
    }

}
