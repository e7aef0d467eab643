/*
 * Starts the related e-paper request in a child coroutine, waits for it and wraps the outcome as
 * an ApiResult. The outcome then goes either to the view model's result map or to the caller's
 * callback on the main thread.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import app.epaper4.EpaperArticleEntities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.result.ApiResult
import retrofit2.HttpException
import java.io.IOException

internal suspend fun CoroutineScope.getRelatedEPaperCoroutine2(
    callback: ((EpaperArticleEntities?) -> Unit)?,
    model: DetailArticleV2ViewModel,
    date: String?,
    edition: String?,
    print: String?,
) {
    // async runs the request as a child of the receiver scope, and await below rethrows whatever
    // the request threw, so the try block sees request failures.
    val data = async {
        relatedEPaperRequestCoroutine(date, model, edition, print)
    }

    // HTTP and IO failures while awaiting the request are wrapped as failed results;
    // any other failure yields a null result
    var related: EpaperArticleEntities? = null

    val result = try {
        related = data.await()
        ApiResult.ApiSuccess(related)
    } catch (throwable: HttpException) {
        val msg = "[HTTP] error ${throwable.message} please retry"
        // throwable.code() carries the HTTP status, such as 404, into the failed result.
        ApiResult.ApiFailed(throwable.code(), msg, throwable)
    } catch (throwable: IOException) {
        val msg = "[IO] error ${throwable.message} please retry"
        ApiResult.ApiNetworkFailed(msg, throwable)
    } catch (throwable: Throwable) {
        ApiResult.ApiSuccess(related)
    }

    // Without a callback, the wrapped result, including any failure, is posted under the
    // epaper_related key. With a callback, only the raw entity is passed, and it is null after a
    // failure.
    if (callback == null) {
        model.resultMapState.postValue(mapOf("epaper_related" to result))
    } else {
        // The callback runs on Main so it can touch views, while postValue above hands its value
        // to the main thread itself.
        withContext(Dispatchers.Main) {
            relatedEPaperCallbackCoroutine(callback, related)
        }
    }
}
