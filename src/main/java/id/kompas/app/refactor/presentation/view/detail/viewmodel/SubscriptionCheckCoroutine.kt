/*
 * Runs the subscription check use case with the bearer-wrapped token and posts its result, wrapped
 * as ApiSuccess, to subscriptionCheckState.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import app.result.ApiResult
import app.util3.StringHelper

internal suspend fun subscriptionCheckCoroutine(
    model: DetailArticleV2ViewModel,
    accessToken: String,
    subscriptionId: String
) {
    val result = model.getSubscriptionCheckUsecase.invoke(StringHelper.bearerToken(accessToken), subscriptionId)

    model.subscriptionCheckState.postValue(ApiResult.ApiSuccess(result))
}
