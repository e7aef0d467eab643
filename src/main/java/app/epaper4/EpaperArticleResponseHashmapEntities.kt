/*
 * Response with code, Message and next, all nullable, plus non-null article lists keyed by Int;
 * unlike EpaperArticleEntities, it is not Parcelable.
 */
package app.epaper4

import id.kompas.app.refactor.data.remote.dto.epaper.Message

data class EpaperArticleResponseHashmapEntities(
        val code: Int?,
        val message: Message?,
        val next: Int?,
        val epaperResponses: HashMap<Int, List<EpaperArticleResult>>
)
