/*
 * Records Boolean emissions as the fragment's hasLastArticle and then passes the stored value to
 * the content adapter.
 */
package app.lanreto.news

import kotlinx.coroutines.flow.FlowCollector

class ToggleCollector<T>(private val fragment: LanretoNewsFragmentV2) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collectEnabled(value as Boolean)
    }

    suspend fun collectEnabled(textCounter: Boolean) {
        fragment.hasLastArticle = textCounter
        fragment.contentAdapter.updateHasLastArticle(fragment.hasLastArticle)
    }
}
