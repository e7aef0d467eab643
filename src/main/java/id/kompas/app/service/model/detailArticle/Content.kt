package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val body: String? = "-",
    val meta_body: MetaBody? = null
)
