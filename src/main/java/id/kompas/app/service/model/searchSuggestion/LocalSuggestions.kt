package id.kompas.app.service.model.searchSuggestion

import app.storage.entity.LocalSuggestion

/**
 * The row of saved searches that the suggestion list shows above the service's suggestions.
 */
data class LocalSuggestions(
    val type: String,
    val suggestions: List<LocalSuggestion>
)
