/*
 * Each string property defaults to "-" and updateMembership to null, so keys absent from JSON
 * yield "-" rather than null.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val firstName: String? = "-",
    val lastName: String? = "-",
    val email: String? = "-",
    val expired: String? = "-",
    val isActive: String? = "-",
    val startDate: String? = "-",
    val endDate: String? = "-",
    val updateMembership: Any? = null
)
