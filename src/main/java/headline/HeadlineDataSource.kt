/*
 * Declares headline reads: one article by integer cursor, plus the headline feed.
 */
package headline

import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.service.model.cds.article.Article

interface HeadlineDataSource {
    suspend fun getArticle(cursor: Int): Article

    suspend fun getHeadline(): HeadlineDTO
}
