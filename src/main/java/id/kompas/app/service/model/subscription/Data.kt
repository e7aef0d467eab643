/*
 * Holds the subscriber's profile fields and derives a display name from them.
 */
package id.kompas.app.service.model.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    val guid: String?,
    val firstName: String?,
    val lastName: String?,
    val isAutoLogin: Boolean?,
    @Json(name = "email") var email: String?,
    @Json(name = "registerBy") var registerBy: String?
){
    /**
     * Joins both names only when both are non-empty; otherwise returns firstName, or "" if it is
     * null or empty, e.g. ("A", null) gives "A".
     */
    fun getFullName(): String{

        return if(!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()){
            "$firstName $lastName"
        }
        else
            if(firstName.isNullOrEmpty())""
            else firstName
    }
}
