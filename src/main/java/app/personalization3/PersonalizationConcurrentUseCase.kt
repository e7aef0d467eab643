/*
 * Runs the personalization list request and the articles request at the same time in one coroutine
 * scope, and returns both results in a map keyed by name. Both async blocks start before either is
 * awaited, so the two repository calls overlap. Results are then collected in order, the list
 * first and the articles second. A network IOException becomes an ApiNetworkFailed entry rather
 * than being thrown.
 */
package app.personalization3

import app.result.ApiResult
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiNetworkFailed
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class PersonalizationConcurrentUseCase(
    private val list: PersonalizationListUseCase,
    private val articles: PersonalizationArticlesUseCase
) {
    suspend fun fetch(
        bearer: String,
        sortBy: String = ""
    ): Map<String, ApiResult<Any>> = coroutineScope {
        // isAnon is not passed here, so the list request always takes the bearer-authenticated
        // branch of PersonalizationListUseCase.
        val listDeferred = async {
            try {
                list(bearer = bearer, sortBy = sortBy)
            } catch (e: IOException) {
                ApiNetworkFailed(e.message, e)
            }
        }
        val articlesDeferred = async { articles(bearer = bearer) }

        val pendingResult = try {
            listDeferred.await()
        } catch (e: HttpException) {
            // An HTTP error is not returned as a result; the call ends with a cancellation
            ApiFailed(
                e.code(),
                e.response()?.errorBody()?.charStream()?.readText(),
                e
            )
            throw CancellationException()
        } catch (e: IOException) {
            ApiNetworkFailed(e.message, e)
        }

        val continueResult = try {
            articlesDeferred.await()
        } catch (e: HttpException) {
            ApiFailed(
                e.code(),
                e.response()?.errorBody()?.charStream()?.readText(),
                e
            )
            throw CancellationException()
        } catch (e: IOException) {
            ApiNetworkFailed(e.message, e)
        }

        // The map values are typed ApiResult<Any>, so code that reads a key must cast to the
        // concrete result type.
        return@coroutineScope mapOf(
            "personalization_list" to pendingResult,
            "personalization_articles" to continueResult
        )
    }
}
