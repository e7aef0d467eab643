/*
 * Fetches e-paper articles through the view model's use case, passing edition, print, date, then
 * null.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

internal suspend fun relatedEPaperRequestCoroutine(
    date: String?,
    model: DetailArticleV2ViewModel,
    edition: String?,
    print: String?
) = model.epaperListArticleUseCase.execute(
    edition,
    print,
    date,
    null
)
