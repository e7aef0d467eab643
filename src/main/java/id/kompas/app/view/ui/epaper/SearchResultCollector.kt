/*
 * Function callback that appends each received SearchResult to the activity's searchResults in
 * arrival order; invoke only delegates to collectResult.
 */
package id.kompas.app.view.ui.epaper

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import ok.SearchResult

class SearchResultCollector(
    private val activity: CustomActivityPspdfkit
) : Lambda<Unit>(1), Function1<SearchResult?, Unit> {

    fun collectResult(nextResult: SearchResult?) {
        // A null result throws here and is not stored.
        activity.searchResults.add(nextResult!!)
    }

    override fun invoke(result: SearchResult?) {
        collectResult(result)
    }
}
