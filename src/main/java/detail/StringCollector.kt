/*
 * Stores each emitted string as the fragment's lastBookmarkTitle, and later emissions overwrite
 * earlier ones.
 */
package detail

import kotlinx.coroutines.flow.FlowCollector

class StringCollector(
    private val fragment: DetailArticleInfografikStatisV2Fragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        applyTitle(value)
    }

    private fun applyTitle(title: String) {
        fragment.lastBookmarkTitle = title
    }

}
