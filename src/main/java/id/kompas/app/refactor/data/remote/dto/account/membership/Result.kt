/*
 * Pairs an optional user with an optional list of Active, both defaulting to null.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    val user: User? = null,
    val active: List<Active>? = null
)
