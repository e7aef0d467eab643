/*
 * Asks the bookmark repository which articles are bookmarked, sending their post names as one
 * comma-separated string.
 */
package app.bookmark.domain

import app.bookmark.BookmarkDataSource
import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult

class BookmarkCheckUseCase(private val repository: BookmarkDataSource) {
    suspend fun checkBookmarks(
        bearer: String,
        postNames: List<String>
    ): BookmarkCheckArticleResult {
        // An empty list throws from first(); a single name is sent unchanged.
        val postNameString = if (postNames.size > 1) postNames.joinToString(",") else postNames.first()
        return repository.bookmarkCheckArticle(bearer, postNameString)
    }
}
