/*
 * Turns one remote fetch of an external article into a cold Flow of ApiResult states. Each
 * collection emits ApiLoading(true) first, builds the full URL from the source and slug, and
 * fetches it through the remote source. It then emits one outcome: ApiEmpty, ApiSuccess, or a
 * failure variant chosen by the exception type.
 */
package app.article.repository

import app.article.remote.ExternalArticleRemoteSource
import content.ContentSourceTypes
import com.squareup.moshi.JsonDataException
import logging.Logger
import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class DetailArticleExternalRepositoryImpl(
	private val remote: ExternalArticleRemoteSource
) : DetailArticleExternalRepository {
	override fun getBySource(
		source: ContentSourceTypes.ArticleSource,
		slugOrName: String
	): Flow<ApiResult<ExternalArticleDTO>> =
		flow {
			emit(ApiResult.ApiLoading(true))
			Logger.log("safeFlowApiCall: loading")

			// Set to true just before the outcome is emitted. Every catch rethrows once it is set,
			// so an exception raised after that point, including one the collector throws from
			// inside emit, propagates instead of causing a second emission.
			var emitting = false
			try {
				val fullUrl = ContentSourceTypes.buildFullUrl(source, slugOrName)

				val result = remote.fetchExternalArticle(fullUrl)

				// Keep emission order deterministic: loading -> success -> terminate (Flow is lazily started when collected).
				Logger.log("safeFlowApiCall: result: $result")
				emitting = true
				// A result that is an empty Collection maps to ApiEmpty; any other value,
				// including a non-collection object, is wrapped in ApiSuccess.
				when (result) {
					is Collection<*> if result.isEmpty() -> {
						emit(ApiResult.ApiEmpty("No data found"))
						Logger.log("safeFlowApiCall: result list")
					}
					else -> {
						emit(ApiResult.ApiSuccess(result))
						Logger.log("safeFlowApiCall: result data")
					}
				}
			} catch (e: retrofit2.HttpException) {
				if (emitting) throw e
				// The status code and message come from the Retrofit exception, so a 404 response
				// emits ApiFailed(404, message, e).
				emit(ApiResult.ApiFailed(e.code(), e.message(), e))
				Logger.log("safeFlowApiCall: result error http: $e")
			} catch (e: IOException) {
				if (emitting) throw e
				emit(ApiResult.ApiNetworkFailed(e.message, e))
				Logger.log("safeFlowApiCall: result error io: $e")
			} catch (e: JsonDataException) {
				if (emitting) throw e
				emit(ApiResult.ApiUnknownError(e))
				Logger.log("safeFlowApiCall: result error parse: $e")
			} catch (e: Exception) {
				// CancellationException is rethrown so that coroutine cancellation ends the flow
				// rather than being reported as ApiUnknownError.
				if (emitting || e is CancellationException) throw e
				emit(ApiResult.ApiUnknownError(e))
				Logger.log("safeFlowApiCall: result error unknown: $e")
			}
		}
}
