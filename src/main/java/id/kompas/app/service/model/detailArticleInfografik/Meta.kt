/*
 * Holds image attributes for one photo; any property that is left out defaults to "-", except
 * photographerName, which defaults to null.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * photographerName accepts any JSON shape because it is typed Any.
 */
@JsonClass(generateAdapter = true)
data class Meta(
        val align: String? = "-",
        val alt: String? = "-",
        val caption: String? = "-",
        val `class`: String? = "-",
        val height: String? = "-",
        @Json(name = "photographer-name") val photographerName: Any?=null,
        val src: String? = "-",
        val width: String? = "-",
)
