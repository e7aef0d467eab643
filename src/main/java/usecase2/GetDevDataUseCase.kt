/*
 * Fetches dev data from the CDN service, returning a default-constructed DevResponse when the call
 * throws anything.
 */
package usecase2

import app.cdn.CdnService
import id.kompas.app.refactor.data.remote.dto.dev.DevResponse

class GetDevDataUseCase(private val cdn: CdnService) {

    suspend operator fun invoke(): DevResponse = try {
        cdn.getDevData()
    } catch (e: Throwable) {
        DevResponse()
    }

}
