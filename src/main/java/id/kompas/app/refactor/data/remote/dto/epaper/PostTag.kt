package id.kompas.app.refactor.data.remote.dto.epaper

import app.reflect.Json2

/**
 * Both fields default to null, so either key may be absent.
 */
@Json2(generateAdapter = true)
data class PostTag(
    val name: String? = null,
    val slug: String? = null,
)
