package id.kompas.app.refactor.data.remote.dto.epaper

import app.reflect.Json2

/**
 * Every property defaults to null, so any JSON key may be missing.
 */
@Json2(generateAdapter = true)
data class Meta(
    val next: Int? = null,
    val cache: Boolean? = null,
    val site: String? = null,
    val total: Int? = null,
    val version: Int? = null,
    val photographerName: String? = null,
)
