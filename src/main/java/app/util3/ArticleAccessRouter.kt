/*
 * Invokes the first callback only when the article passes the free-access check and is freemium;
 * every other case invokes the second.
 */
package app.util3

import app.article.util.ArticleAccessChecker
import id.kompas.app.service.model.cds.article.Result

object ArticleAccessRouter {
    fun routeBySlugAccess(
        input: Result,
        actionIsSlugBebasAkses: () -> Unit,
        actionElse: () -> Unit
    ) {
        if (ArticleAccessChecker.hasFreeAccess(input) && input.isFreemium) {
            actionIsSlugBebasAkses.invoke()
        } else {
            actionElse.invoke()
        }
    }
}
