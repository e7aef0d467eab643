/*
 * Tag with a slug and a private name read through getName().
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostTag(
    private val name: String,
    val slug: String
) {
    fun getName(): String {
        return name
    }
}
