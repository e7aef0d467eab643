/*
 * Declares the Retrofit calls to the article service for detail, lists, bookmarks, search, print
 * edition and live reports. Most list endpoints come in pairs: a first-page call, and a Cursor
 * variant that adds a cursor query parameter for later pages. Bookmark and personalized calls send
 * the caller's Authorization value unchanged. The @Url overloads take their whole target from the
 * caller, and any @Query arguments are appended to that URL.
 */
package id.kompas.app.service.network

import id.kompas.app.refactor.data.remote.dto.epaper.EpaperArticleListDTO
import id.kompas.app.refactor.data.remote.dto.home.tordarex.TordaRexDTO
import id.kompas.app.service.model.articleLiveReport.cds.ArticlesLiveReportCds
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.detail.defaults.DetailArticles
import id.kompas.app.service.model.cds.detail.defaults.v2.DetailArticlesV2
import id.kompas.app.service.model.cds.favorite.FavoriteArticle
import id.kompas.app.service.model.cds.search.SearchResponse
import id.kompas.app.service.model.cds.lanreto.HeaderLanreto
import id.kompas.app.service.model.hottopics.HotTopics
import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface CdsNetwork {

    /**
     * The limit is sent as a string query value, so the caller decides its exact text.
     */
    @GET("api/v1/article/kompasid/{postname}")
    suspend fun detail(
        @Path("postname") postname: String,
        @Query("limit") limit: String
    ): DetailArticles

    /**
     * The v2 detail uses the same postname path form but sends no limit.
     */
    @GET("api/v2/article/kompasid/{postname}")
    suspend fun detailV2(@Path("postname") postname: String): DetailArticlesV2

    @GET("api/v2/article/list")
    suspend fun latest(): Article

    /**
     * This hits the same path as latest() with one extra parameter. For example, latestCursor(2)
     * requests api/v2/article/list?cursor=2.
     */
    @GET("api/v2/article/list")
    suspend fun latestCursor(@Query("cursor") cursor: Int): Article

    @GET("api/v2/article/list/tag/utama")
    suspend fun headlines(): Article

    @GET("api/v2/article/list/tag/utama")
    suspend fun headlinesCursor(@Query("cursor") cursor: Int): Article

    /**
     * This is the only article list here that needs an Authorization header. Its cursor variant
     * follows.
     */
    @GET("api/v2/article/pilihanku")
    suspend fun getPersonalizationArticles(@Header("Authorization") bearer: String): Article

    @GET("api/v2/article/pilihanku")
    suspend fun getPersonalizationArticlesCursor(
        @Header("Authorization") bearer: String,
        @Query("cursor") cursor: Int
    ): Article

    /**
     * The tag slug is fixed in the path, so this requests the same URL as tag("x-hide-zalnorix").
     */
    @GET("api/v2/article/list/tag/x-hide-zalnorix")
    suspend fun zalnorix(): Article

    @GET("api/v2/article/list/tag/x-hide-zalnorix")
    suspend fun zalnorixCursor(@Query("cursor") cursor: Int): Article

    @GET("api/v2/article/list/tag/x-hide-daltetra")
    suspend fun dalteTra(): Article

    @GET("api/v2/article/list/tag/x-hide-daltetra")
    suspend fun dalteTraCursor(@Query("cursor") cursor: Int): Article

    /**
     * slug is URL-encoded into the path, so a slash inside it is escaped.
     */
    @GET("api/v2/article/list/tag/{slug}")
    suspend fun tag(@Path("slug") slug: String): Article

    @GET("api/v2/article/list/tag/{slug}")
    suspend fun tagCursor(
        @Path("slug") slug: String,
        @Query("cursor") cursor: Int
    ): Article

    /**
     * The postname argument is sent as the query parameter named article.
     */
    @GET("api/v2/article/bookmark-check")
    suspend fun bookmarkCheckArticle(
        @Header("Authorization") bearer: String,
        @Query("article") postname: String
    ): BookmarkCheckArticleResult

    @GET("api/v2/article/bookmark")
    suspend fun bookmarked(@Header("Authorization") bearer: String): Article

    @GET("api/v2/article/bookmark")
    suspend fun bookmarkedCursor(
        @Header("Authorization") bearer: String,
        @Query("cursor") cursor: Int
    ): Article

    /**
     * This returns Response, so a failed delete-all does not throw, unlike
     * deleteBookmarkedArticle, which returns the body directly.
     */
    @DELETE("api/v2/article/bookmark")
    suspend fun deleteAllBookmarkedArticle(@Header("Authorization") bearer: String): Response<BookmarkedResult>

    @DELETE("api/v2/article/bookmark/{postname}")
    suspend fun deleteBookmarkedArticle(
        @Header("Authorization") bearer: String,
        @Path("postname") postname: String
    ): BookmarkedResult

    /**
     * This shares its path with deleteBookmarkedArticle, and the HTTP method picks add or remove.
     * With no body parameter, Retrofit posts an empty body.
     */
    @POST("api/v2/article/bookmark/{postname}")
    suspend fun postBookmarkedArticle(
        @Header("Authorization") bearer: String,
        @Path("postname") postname: String
    ): BookmarkedResult

    @GET("api/v2/article/popular-article")
    suspend fun popular(): Article

    /**
     * A null page, terms pair or priority omits that parameter; from, to and keyword are always
     * present in the query.
     */
    @GET("api/v2/article/search")
    suspend fun search(
        @Query("page") page: Int?,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("keyword") keyword: String,
        @Query("termsType") termsType: String?,
        @Query("termsValue") termsValue: String?,
        @Query("priority") priority: String?
    ): SearchResponse

    /**
     * The path selects a category segment, bebas-akses, instead of a tag.
     */
    @GET("api/v2/article/list/category/bebas-akses")
    suspend fun free(): Article

    @GET("api/v2/article/list/tag/kompas-brief")
    suspend fun brief(): Article

    /**
     * The nullable result lets a 204 or 205 reply yield null instead of throwing.
     */
    @GET
    suspend fun getArticlesTordaRex(@Url fullUrl: String?): TordaRexDTO?

    @GET
    suspend fun getArticlesCategory(@Url fullUrl: String?): Article

    /**
     * The cursor is appended to whatever query fullUrl already has. For example, ".../list?x=1"
     * with cursor 3 becomes ".../list?x=1&cursor=3".
     */
    @GET
    suspend fun getArticlesCategoryCursor(
        @Url fullUrl: String?,
        @Query("cursor") cursor: Int
    ): Article

    /**
     * This reads tag metadata from api/v2/meta/terms instead of an article list, parsed as
     * HeaderLanreto.
     */
    @GET("api/v2/meta/terms/tag/{slug}")
    suspend fun getHeaderTag(@Path("slug") slug: String): HeaderLanreto

    /**
     * This overload is chosen by its leading bearer argument, and here fullUrl is non-null.
     */
    @GET
    suspend fun getArticlesCategory(
        @Header("Authorization") bearer: String,
        @Url fullUrl: String
    ): Article

    /**
     * This is the authorized cursor variant and appends cursor to fullUrl just as the unauthorized
     * one does.
     */
    @GET
    suspend fun getArticlesCategoryCursor(
        @Header("Authorization") bearer: String,
        @Url fullUrl: String,
        @Query("cursor") cursor: Int
    ): Article

    /**
     * printDate goes in the path and printPage in the query. A null nextPage leaves out cursor,
     * which requests the first page.
     */
    @GET("api/v2/article/print/{printdate}")
    suspend fun getEpaperArticleList(
        @Path("printdate") printDate: String,
        @Query("printpage") printPage: String,
        @Query("cursor") nextPage: Int?
    ): EpaperArticleListDTO

    @GET("api/v2/article/konten-promo")
    suspend fun getListArticleFavorite(): FavoriteArticle

    @GET("api/v2/meta/hot_topic")
    suspend fun getHotTopics(): HotTopics

    /**
     * The timestamp is required for both live report calls and is sent as a string.
     */
    @GET("api/v2/article/list/reportase-langsung")
    suspend fun getListArticleLiveReport(
        @Query("timestamp") timestamp: String,
    ): ArticlesLiveReportCds

    /**
     * Unlike the other cursor calls in this interface, the cursor here is a String.
     */
    @GET("api/v2/article/list/reportase-langsung")
    suspend fun getListArticleLiveReportWithCursor(
        @Query("timestamp") timestamp: String,
        @Query("cursor") cursor: String
    ): ArticlesLiveReportCds

}
