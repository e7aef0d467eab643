package app.epaper2

import id.kompas.app.refactor.data.remote.dto.epaper.EpaperArticleListDTO
import id.kompas.app.service.network.CdsNetwork

class CdsEpaperArticleSource(
    private val cdsNetwork: CdsNetwork
) : EPaperArticleApi {
    /**
     * Next is forwarded as given, null included, so paging is whatever the CDS call does with it.
     */
    override suspend fun getArticleList(
        bearer: String,
        printPage: String,
        printDate: String,
        next: Int?
    ): EpaperArticleListDTO {
        // The bearer is not forwarded; the CDS endpoint takes the date before the page.
        return cdsNetwork.getEpaperArticleList(printDate, printPage, next)
    }
}
