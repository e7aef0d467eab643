/*
 * Serves headline reads from two sources: articles by cursor come from CdsNetwork and the headline
 * feed comes from CdnService.
 */
package headline

import app.cdn.CdnService
import logging.Logger
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.network.CdsNetwork

class HeadlineRemoteDataSource(
    private val cdsNetwork: CdsNetwork,
    private val cdnService: CdnService
): HeadlineDataSource {

    override suspend fun getArticle(cursor: Int): Article {
        return cdsNetwork.headlinesCursor(cursor)
    }

    override suspend fun getHeadline(): HeadlineDTO {
        val res = cdnService.getHeadline()
        // The whole response is logged through its string form before it is returned.
        Logger.log("Headline response: $res")

        return res
    }

}
