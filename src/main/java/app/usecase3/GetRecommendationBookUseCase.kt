/*
 * Fetches the repository's recommended books and converts them with toSummary into
 * RecommendedBookEntities.
 */
package app.usecase3

import app.ebook.EbookRepository
import app.mapper.BookMapper
import book.RecommendedBookEntities
import app.mapper.BookMapper.toSummary

class GetRecommendationBookUseCase(private val repository: EbookRepository) {
    suspend operator fun invoke(): RecommendedBookEntities{
        return repository.getRecommendedBook().toSummary()
    }
}
