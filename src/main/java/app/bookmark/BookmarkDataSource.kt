/*
 * Declares the check of one article by bearer and post name.
 */
package app.bookmark

import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult

interface BookmarkDataSource {
    suspend fun bookmarkCheckArticle(bearer: String, postname: String): BookmarkCheckArticleResult
}
