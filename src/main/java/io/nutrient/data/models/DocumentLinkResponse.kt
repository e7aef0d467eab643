package io.nutrient.data.models

import kotlinx.serialization.Serializable

/**
 * Response object for document links.
 */
@Serializable
data class DocumentLinkResponse(
    val rects: List<LinkRect>,
    val pageIndex: Int,
    val document: Document,
)
