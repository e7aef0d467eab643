package app.storage.entity

/**
 * One search-history entry of the local_suggestion table (LocalDatabase_Impl): the query text,
 * which is the primary key, and when it was searched.
 */
data class LocalSuggestion(
    val suggestion: String,
    val timestamp: String?
)
