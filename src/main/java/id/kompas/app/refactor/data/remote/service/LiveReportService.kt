/*
 * Fetches the live report as a static JSON asset with one GET, decoded into LiveReportDTO.
 */
package id.kompas.app.refactor.data.remote.service

import id.kompas.app.refactor.data.remote.dto.livereport.LiveReportDTO
import retrofit2.http.GET

interface LiveReportService {

    @GET("assets/json/ApiRepolaLive.json")
    suspend fun getLiveReport(): LiveReportDTO
}
