/*
 * Forwards e-paper list requests with their bearer token to the API service; errors reach the
 * caller.
 */
package app.remote

import id.kompas.app.service.model.epaper.EpaperResponse
import id.kompas.app.service.network.ApiNetwork

/**
 * The backend calls EPaperRepository makes, over the API service.
 */
class RemoteDataSource(private val apiNetwork: ApiNetwork) {
    /**
     * Fetches the list at a given URL.
     */
    suspend fun getEPaperList(bearer: String, url: String): EpaperResponse =
        apiNetwork.getEpaperList(bearer, url)

    /**
     * Fetches the list by sort and date range.
     */
    suspend fun getEPaperList(bearer: String, sort: String, startDate: String, endDate: String): EpaperResponse =
        apiNetwork.getEpaperList(bearer, sort, startDate, endDate)
}
