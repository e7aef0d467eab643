/*
 * Collects Boolean emissions into the fragment's isLastArticleFlag and then passes the stored
 * value to the content adapter.
 */
package app.lanreto.news

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector<T>(private val fragment: LanretoNewsFragmentV2) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This is an unchecked cast, so an emission that is not a Boolean throws
        // ClassCastException.
        collectVisible(value as Boolean)
    }

    suspend fun collectVisible(ppob:Boolean) {
        fragment.isLastArticleFlag = ppob
        fragment.contentAdapter.updateLastArticleFlag(fragment.isLastArticleFlag)
    }
}
