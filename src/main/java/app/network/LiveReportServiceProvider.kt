/*
 * Creates the LiveReportService implementation from the Retrofit instance passed in.
 */
package app.network

import id.kompas.app.refactor.data.remote.service.LiveReportService
import retrofit2.Retrofit

object LiveReportServiceProvider {

    fun createLiveReportService(retrofit: Retrofit): LiveReportService {
        return retrofit.create(LiveReportService::class.java)
    }
}
