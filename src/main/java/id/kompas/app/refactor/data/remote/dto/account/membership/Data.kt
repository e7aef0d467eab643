/*
 * Moshi wrapper around an optional membership Result, null when absent.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    val result: Result? = null
)
