/*
 * Declares one suspending request for an e-paper article list by print page and date, with an
 * optional next value.
 */
package app.epaper2

import id.kompas.app.refactor.data.remote.dto.epaper.EpaperArticleListDTO

interface EPaperArticleApi {
    suspend fun getArticleList(
        bearer: String,
        printPage: String,
        printDate: String,
        next: Int?
    ): EpaperArticleListDTO
}
