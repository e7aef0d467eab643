package qq

import app.headline.ArticleSource
import com.squareup.moshi.JsonDataException
import app.result.ApiResult
import headline.HeadlineDataSource
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.service.model.cds.article.Article
import logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

/**
 * Wraps remote data source calls in flows of ApiResult states: a loading state first, then one
 * outcome state from either the result or the caught exception.
 */
class HeadlineRepositoryImpl(
    private val remoteDataSource: HeadlineDataSource
) : ArticleSource{
    /**
     * The cursor goes to the data source unchanged, and a flow builder starts a fresh request each
     * time the flow is collected.
     */
    override fun fetchArticles(cursor: Int): Flow<ApiResult<Article>> = flow {
        // Emitted before the request so collectors can show progress before any data or failure
        // arrives.
        emit(ApiResult.ApiLoading(true))
        Logger.log2.log("safeFlowApiCall: loading")
        // Catch order matters. IOException must stay above the final Exception clause, or network
        // failures would turn into ApiUnknownError. JsonDataException gives the same state as the final
        // clause and differs only in its log text. HttpException passes its HTTP status code into
        // ApiFailed.
        var emitting = false
        try {
            // Fetch data from remote data source
            val resultData = remoteDataSource.getArticle(cursor = cursor)
            Logger.log2.log("safeFlowApiCall: result: $resultData")
            // Only an empty Collection becomes ApiEmpty; any result that is not a Collection is
            // always reported as success.
            emitting = true
            when(resultData){
                is Collection<*> -> {
                    if (resultData.isEmpty()) {
                        // Emit an empty state if the collection is empty
                        emit(ApiResult.ApiEmpty("No data found"))
                        Logger.log2.log("safeFlowApiCall: result list")
                    } else {
                        // Emit success with the data if the collection is not empty
                        emit(ApiResult.ApiSuccess(resultData))
                        Logger.log2.log("safeFlowApiCall: result data")
                    }
                }
                else -> {
                    emit(ApiResult.ApiSuccess(resultData))
                    Logger.log2.log("safeFlowApiCall: result data")
                }
            }
        } catch (e: HttpException) {
            if (emitting) throw e
            // If an HttpException occurs, emit the HTTP error with status code, message, and the exception
            emit(ApiResult.ApiFailed(code = e.code(), message = e.message(), e))
            Logger.log2.log("safeFlowApiCall: result error http: $e")
        } catch (e: IOException) {
            if (emitting) throw e
            // If an IOException occurs (e.g., network failure), emit a network failure state
            emit(ApiResult.ApiNetworkFailed(message = e.message, throwable = e))
            Logger.log2.log("safeFlowApiCall: result error io: $e")
        } catch (e: JsonDataException) {
            if (emitting) throw e
            // If a parsing error occurs, emit an unknown error
            emit(ApiResult.ApiUnknownError(throwable = e))
            Logger.log2.log("safeFlowApiCall: result error parse: $e")
        } catch (e: Exception) {
            if (emitting) throw e
            // For any other exceptions, handle them as unknown errors
            emit(ApiResult.ApiUnknownError(throwable = e))
            Logger.log2.log("safeFlowApiCall: result error unknown: $e")
        }
    }

    /**
     * Same handling as fetchArticles, with no cursor, so a change to result or error mapping
     * belongs in both.
     */
    override fun fetchHeadlines(): Flow<ApiResult<HeadlineDTO>> = flow {
        emit(ApiResult.ApiLoading(true))
        Logger.log2.log("safeFlowApiCall: loading")
        var emitting = false
        try {
            // Fetch data from remote data source
            val resultData = remoteDataSource.getHeadline()
            Logger.log2.log("safeFlowApiCall: result: $resultData")
            emitting = true
            when(resultData){
                is Collection<*> -> {
                    if (resultData.isEmpty()) {
                        // Emit an empty state if the collection is empty
                        emit(ApiResult.ApiEmpty("No data found"))
                        Logger.log2.log("safeFlowApiCall: result list")
                    } else {
                        // Emit success with the data if the collection is not empty
                        emit(ApiResult.ApiSuccess(resultData))
                        Logger.log2.log("safeFlowApiCall: result data")
                    }
                }
                else -> {
                    emit(ApiResult.ApiSuccess(resultData))
                    Logger.log2.log("safeFlowApiCall: result data")
                }
            }
        } catch (e: HttpException) {
            if (emitting) throw e
            // If an HttpException occurs, emit the HTTP error with status code, message, and the exception
            emit(ApiResult.ApiFailed(code = e.code(), message = e.message(), e))
            Logger.log2.log("safeFlowApiCall: result error http: $e")
        } catch (e: IOException) {
            if (emitting) throw e
            // If an IOException occurs (e.g., network failure), emit a network failure state
            emit(ApiResult.ApiNetworkFailed(message = e.message, throwable = e))
            Logger.log2.log("safeFlowApiCall: result error io: $e")
        } catch (e: JsonDataException) {
            if (emitting) throw e
            // If a parsing error occurs, emit an unknown error
            emit(ApiResult.ApiUnknownError(throwable = e))
            Logger.log2.log("safeFlowApiCall: result error parse: $e")
        } catch (e: Exception) {
            if (emitting) throw e
            // For any other exceptions, handle them as unknown errors
            emit(ApiResult.ApiUnknownError(throwable = e))
            Logger.log2.log("safeFlowApiCall: result error unknown: $e")
        }
    }

}
