/*
 * Fetches the live report with the caller's bearer token and converts the repository response to
 * LiveReportEntities through LiveReportMapper.
 */
package usecase.livereport

import app.mapper.LiveReportMapper
import live.report.LiveReportEntities
import repository2.LiveReportRepository

class GetLiveReportUseCase(private val repository: LiveReportRepository) {

    suspend operator fun invoke(bearer: String): LiveReportEntities {
        val response = repository.getLiveReport(bearer)
        return LiveReportMapper.toLiveReport(response)
    }
}
