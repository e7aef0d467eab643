/*
 * Invokes the given callback with the related e-paper entity, which may be null.
 */
package id.kompas.app.refactor.presentation.view.detail.viewmodel

import app.epaper4.EpaperArticleEntities

internal suspend fun relatedEPaperCallbackCoroutine(
    callback: (EpaperArticleEntities?) -> Unit,
    related: EpaperArticleEntities?
) = callback(related)
