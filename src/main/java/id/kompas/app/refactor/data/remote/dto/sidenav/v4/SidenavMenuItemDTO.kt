/*
 * Models one side-navigation section parsed from JSON. It holds per-platform visibility flags, a
 * section name and a list of rubrics, and each rubric may hold its own list of sub-rubrics. Every
 * field is nullable with a null default, so absent keys yield null instead of failing.
 */
package id.kompas.app.refactor.data.remote.dto.sidenav.v4

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SidenavMenuItemDTO(
    @Json(name = "isShownOnAndroid")
    val isShownOnAndroid: Boolean? = null,
    @Json(name = "isShownOnIOS")
    val isShownOnIOS: Boolean? = null,
    @Json(name = "rubric")
    val listRubricDTO: List<RubricDTO>? = null,
    @Json(name = "section")
    val section: String? = null
){
    /**
     * The JSON key "subRubric" maps to listSubRubricDTO. The other keys keep their property names.
     */
    @JsonClass(generateAdapter = true)
    data class RubricDTO(
        @Json(name = "apiUrl")
        val apiUrl: String? = null,
        @Json(name = "icon")
        val icon: String? = null,
        @Json(name = "isShownOnAndroid")
        val isShownOnAndroid: Boolean? = null,
        @Json(name = "subRubric")
        val listSubRubricDTO: List<SubRubricDTO>? = null,
        @Json(name = "title")
        val title: String? = null,
        @Json(name = "url")
        val url: String? = null
    ){
        /**
         * This is the deepest level of the tree and has no nested list of its own.
         */
        @JsonClass(generateAdapter = true)
        data class SubRubricDTO(
            @Json(name = "apiUrl")
            val apiUrl: String? = null,
            @Json(name = "icon")
            val icon: String? = null,
            @Json(name = "isShownOnAndroid")
            val isShownOnAndroid: Boolean? = null,
            @Json(name = "title")
            val title: String? = null,
            @Json(name = "url")
            val url: String? = null
        )
    }
}
