/*
 * Contract for a suspending fetch of an e-book access key.
 */
package app.ebook3

import id.kompas.app.refactor.data.remote.dto.ebook.key.EBookKeyDTO

interface EbookKeySource {
    suspend fun fetchEbookAccessKey(): EBookKeyDTO
}
