/*
 * Asks the view model to fetch an e-paper print, with the access token wrapped by
 * StringHelper.bearerToken and a null edition or print sent as an empty string.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import app.epaper4.EpaperArticleEntities
import app.util3.StringHelper

internal suspend fun DetailArticleV2ViewModel.relatedEPaperUrlCoroutine(
    accessToken: String,
    edition: String?,
    print: String?,
    callback: ((EpaperArticleEntities?) -> Unit)?
) {
    fetchEpaperPrint(
        StringHelper.bearerToken(accessToken),
        edition.orEmpty(),
        print.orEmpty(),
        callback
    )
}
