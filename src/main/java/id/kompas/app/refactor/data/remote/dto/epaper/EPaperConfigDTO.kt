/*
 * Moshi-readable description of one e-paper configuration entry, where id, urlApi and title are
 * required and the display strings and flags have defaults.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EPaperConfigDTO(

    @Json(name = "id")
    val id: String,

    @Json(name = "urlApi")
    val urlApi: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "desc")
    val desc: String = "",

    @Json(name = "timeDesc")
    val timeDesc: String = "",

    @Json(name = "isShownOnAndroid")
    val isShownOnAndroid: Boolean = false,

    @Json(name = "isShownFilterByDate")
    val isShowFilter: Boolean = true

)
