/*
 * Checks an article's categories for free access.
 */
package app.article.util

import id.kompas.app.service.model.cds.article.Result

object ArticleAccessChecker {
    /**
     * Returns true if any category slug is "bebas-akses"; null categories give false.
     */
    fun hasFreeAccess(input: Result): Boolean {
        input.categories?.forEach {
            if (it.slug == "bebas-akses") return true
        }
        return false
    }
}
