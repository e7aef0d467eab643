/*
 * Takes a token-and-id list and stores a Bearer header and a guid on the fragment. For one fixed
 * guid it sets up analytics; for any other guid it loads tags, but only on first load.
 */
package app.lanreto.news

import app.analytics3.AnalyticsListener
import kotlinx.coroutines.flow.FlowCollector

class ListCollector<T>(private val fragment: LanretoNewsFragmentV2) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collectItems(value as List<String>)
    }

    suspend fun collectItems(ppob:List<String>) {
        // The list needs at least two elements or indexing throws. For example, ["abc", "id"]
        // gives "Bearer abc" and guid "id".
        fragment.authHeader = "Bearer ${ppob[0]}"
        fragment.guid = ppob[1]
        if (fragment.guid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d")
            AnalyticsListener.setUpUserAnalytics(fragment,fragment.guid,"Hal. Lanreto","TagarNewsFragmentV2")
        else {
            if (fragment.isFirstLoad)
                fragment._viewModel.loadTags()
        }
    }
}
