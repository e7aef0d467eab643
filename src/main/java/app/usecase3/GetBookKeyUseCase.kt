/*
 * Returns the repository's ebook access key, or an empty string when accessKey is null.
 */
package app.usecase3

import app.ebook.EbookRepository

class GetBookKeyUseCase(private val repository: EbookRepository) {
    suspend operator fun invoke(): String{
        return repository.fetchEbookKey().accessKey.orEmpty()
    }
}
