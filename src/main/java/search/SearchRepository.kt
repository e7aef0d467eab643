/*
 * Serves search. Stored suggestions are read and written through SuggestionDao on the IO
 * dispatcher, remote suggestions come from AiMlNetwork, and full searches and hot topics come from
 * CdsNetwork. search turns a Search into the network call's parameters and fills in any missing
 * bounds and category terms. fetchSuggestions and getSuggestions are built on getLocalSuggestions,
 * so their DAO read also runs on the IO dispatcher.
 */
package search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.article.mapping.TagFormatter
import app.datetime.DateUtils
import app.library.SuggestionDao
import app.storage.entity.LocalSuggestion
import id.kompas.app.service.model.cds.search.SearchResponse
import id.kompas.app.service.model.hottopics.HotTopics
import id.kompas.app.service.model.searchSuggestion.SearchSuggestion
import id.kompas.app.service.network.AiMlNetwork
import id.kompas.app.service.network.CdsNetwork
import search2.Search
import state.UiState
import app.article.mapping.TagFormatter.joinTags

class SearchRepository(
    private val aiMlNetwork: AiMlNetwork,
    private val cdsNetwork: CdsNetwork,
    private val localSuggestionDAO: SuggestionDao
) : HotTopicsRepository {
    /**
     * Each entry is stamped with the time from DateUtils.formatNowInZone when it is inserted. How
     * a repeated suggestion is stored is left to the DAO.
     */
    suspend fun insertSuggestion(suggestion: String) = withContext(Dispatchers.IO) {
        localSuggestionDAO.insertSuggestion(
            LocalSuggestion(suggestion, DateUtils.formatNowInZone())
        )
    }

    /**
     * Returns every stored row, and the filtering or picking of an entry happens in the callers
     * below.
     */
    suspend fun getLocalSuggestions() = withContext(Dispatchers.IO) {
        localSuggestionDAO.getAllSuggestions()
    }

    suspend fun fetchSuggestion(query : String) : SearchSuggestion {
        return aiMlNetwork.getSuggestion("Bearer YOUR_SEARCH_API_KEY",query)
    }

    /**
     * Takes a LocalSuggestion entity rather than its text.
     */
    suspend fun deleteSuggestion(query: LocalSuggestion) = withContext(Dispatchers.IO) {
        localSuggestionDAO.deleteSuggestion(query)
    }

    suspend fun clearSuggestions() = withContext(Dispatchers.IO) { localSuggestionDAO.clearSuggestions() }

    /**
     * Both date bounds treat an empty string the same as null. The term fields are sent only as a
     * pair. If termsValue is null or empty, termsType and termsValue are both null. Otherwise
     * termsType is "category" and termsValue is the list passed through joinTags.
     */
    suspend fun search(search: Search): SearchResponse {
        // Missing date bounds default to 2017-01-01 up to the current date
        return cdsNetwork.search(
            page = search.page,
            from = search.from.takeIf { !it.isNullOrEmpty() } ?: "2017-01-01",
            to = search.to.takeIf { !it.isNullOrEmpty() }
                ?: DateUtils.formatDateRoundTrip(DateUtils.formatNowInZone()),
            keyword = search.keyword,
            termsType = if(search.termsValue.isNullOrEmpty()) null else "category",
            termsValue = if(search.termsValue.isNullOrEmpty()) null else search.termsValue.joinTags(),
            priority = search.priority
        )
    }

    override suspend fun getHotTopics(bearer: String): HotTopics {
        return cdsNetwork.getHotTopics()
    }

    // The stored suggestions that start with what the reader has typed, newest first.
    suspend fun fetchSuggestions(token: String): List<LocalSuggestion> =
        getLocalSuggestions().filter { it.suggestion.startsWith(token, ignoreCase = true) }

    // The newest stored suggestion, or null when there is none.
    suspend fun getSuggestions(): UiState<LocalSuggestion?> = UiState.Success(getLocalSuggestions().firstOrNull())
}
