/*
 * Declares one suspending call that fetches a LiveReportDTO for a bearer token.
 */
package repository2

import id.kompas.app.refactor.data.remote.dto.livereport.LiveReportDTO

interface LiveReportRepository {
    suspend fun getLiveReport(bearer: String): LiveReportDTO
}
