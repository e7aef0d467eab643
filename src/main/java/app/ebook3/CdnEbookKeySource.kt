/*
 * Satisfies EbookKeySource by passing the key request straight to CdnService, without changing the
 * result.
 */
package app.ebook3

import app.cdn.CdnService
import id.kompas.app.refactor.data.remote.dto.ebook.key.EBookKeyDTO

class CdnEbookKeySource(
    private val cdnService: CdnService
) : EbookKeySource {
    override suspend fun fetchEbookAccessKey(): EBookKeyDTO {
        return cdnService.getEbookAccessKey()
    }
}
