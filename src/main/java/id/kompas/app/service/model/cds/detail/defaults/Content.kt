package id.kompas.app.service.model.cds.detail.defaults

import app.article3.ArticleDetailHelper
import id.kompas.app.service.model.cds.detail.AdsDigital
import com.squareup.moshi.JsonClass

/**
 * All fields are optional in JSON and default when absent; ads is never read or written by the
 * adapter.
 */
@JsonClass(generateAdapter = true)
data class Content(
    val titleId: String? = "",
    val body: String? = "",
    val align: String? = "",
    val length: Int? = 0,
    val type: String? = "",
    val metaBody: MetaBody? = null,
    @Transient
    val ads: AdsDigital? = null
) {
    // Derived from the content type; not serialized and not part of equals/hashCode.
    @Transient
    val isHeading: Boolean = ArticleDetailHelper.isHeadingType(type)
}
