/*
 * Appends each search result emitted by the RxJava stream to the activity's searchResults list, in
 * arrival order.
 */
package id.kompas.app.refactor.presentation.view.home.epaper

import com.pspdfkit.document.search.SearchResult
import io.reactivex.functions.Consumer

class SearchResultConsumer(private val activity: CustomActivityPspdfkit) : Consumer<SearchResult> {

    override fun accept(nextResult: SearchResult) {
        activity.searchResults.add(nextResult)
    }
}
