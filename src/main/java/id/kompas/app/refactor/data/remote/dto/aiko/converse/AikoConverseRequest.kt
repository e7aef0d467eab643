/*
 * Defines the converse request body exchanged as JSON: a query, user details, an optional session
 * id, and search tuning values that have defaults.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.converse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Omitted arguments give 10 results, a minimum similarity score of 0.7 and no tags.
 */
@JsonClass(generateAdapter = true)
data class AikoConverseRequest(
    @Json(name = "query")
    val query: String,
    @Json(name = "user_info")
    val userInfo: UserInfo,
    @Json(name = "session_id")
    val sessionId: String? = null,
    @Json(name = "max_results")
    val maxResults: Int = 10,
    @Json(name = "min_similarity_score")
    val minSimilarityScore: Double = 0.7,
    @Json(name = "tags")
    val tags: List<String> = emptyList()
) {

    /**
     * All three user fields are required non-null strings.
     */
    @JsonClass(generateAdapter = true)
    data class UserInfo(
        @Json(name = "user_id")
        val userId: String,
        @Json(name = "email")
        val email: String,
        @Json(name = "membership_plan")
        val membershipPlan: String
    )
}
