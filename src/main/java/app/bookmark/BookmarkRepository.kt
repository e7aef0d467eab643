/*
 * Passes bookmark requests straight through to CdsNetwork: listing, cursor paging, adding one
 * article, removing one article, clearing all, and checking one article.
 */
package app.bookmark

import app.network.ApiCallHelper
import app.result.ApiResult
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import id.kompas.app.service.network.CdsNetwork

/**
 * Only bookmarkCheckArticle belongs to BookmarkDataSource. The other methods can be reached only
 * through this concrete class.
 */
class BookmarkRepository(
  private val cdsNetwork: CdsNetwork
) : BookmarkDataSource {

  suspend fun bookmarked(bearer: String): Article {
    return cdsNetwork.bookmarked(bearer)
  }

  suspend fun bookmarkedCursor(bearer: String, cursor: Int): Article {
    return cdsNetwork.bookmarkedCursor(bearer, cursor)
  }

  suspend fun postBookmarkedArticle(bearer: String, postName: String): BookmarkedResult {
    return cdsNetwork.postBookmarkedArticle(bearer, postName)
  }

  suspend fun deleteBookmarkedArticle(bearer: String, postName: String): BookmarkedResult {
    return cdsNetwork.deleteBookmarkedArticle(bearer, postName)
  }

  /**
   * Unlike the other methods, this one wraps the network call in ApiCallHelper.safeApiCall and
   * returns an ApiResult instead of the raw response.
   */
  suspend fun deleteAll(bearer: String): ApiResult<BookmarkedResult> {
    return ApiCallHelper.safeApiCall { cdsNetwork.deleteAllBookmarkedArticle(bearer) }
  }

  override suspend fun bookmarkCheckArticle(bearer: String, postname: String): BookmarkCheckArticleResult {
    return cdsNetwork.bookmarkCheckArticle(bearer, postname)
  }
}
