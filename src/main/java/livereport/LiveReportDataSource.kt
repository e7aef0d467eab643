/*
 * Fetches live report article lists from CdsNetwork, either the first page by timestamp or a
 * following page by cursor.
 */
package livereport

import id.kompas.app.service.model.articleLiveReport.cds.ArticlesLiveReportCds
import id.kompas.app.service.network.CdsNetwork

class LiveReportDataSource(private val network: CdsNetwork) {

    /**
     * Only timeStamp and cursor are forwarded to the network call.
     */
    suspend fun getLiveReportWithCursor(
        bearer: String,
        timeStamp: String,
        cursor: String,
        isLoadMore: Boolean,
    ): ArticlesLiveReportCds {
        return network.getListArticleLiveReportWithCursor(timeStamp, cursor)
    }

    /**
     * Fetches by timestamp alone, without a cursor.
     */
    suspend fun getLiveReport(
        bearer: String,
        timeStamp: String,
    ): ArticlesLiveReportCds {
        return network.getListArticleLiveReport(timeStamp)
    }
}
