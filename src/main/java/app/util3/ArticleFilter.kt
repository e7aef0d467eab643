/*
 * Decides whether an article counts as special, for both the service Result model and the detail
 * entity. Each check treats a missing article or an empty category list as special. Otherwise an
 * article is special when any category slug is in a fixed set, or when its source field equals
 * "weekend".
 */
package app.util3

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.service.model.cds.article.Result

object ArticleFilter {

    fun isSpecialArticle(input: Result?): Boolean {
        val categories = input?.categories

        // Null input also lands here, because the categories are then null.
        if (categories.isNullOrEmpty()) {
            return true
        }

        // Slug membership is exact and case-sensitive, so "premium" does not match "Premium",
        // unlike the weekend check.
        val hasSpecialCategory = categories.any { category ->
            category.slug in listOf(
                "video",
                "foto-cerita",
                "galeri-foto",
                "klinik-foto-kompas",
                "statis",
                "videografik",
                "interaktif",
                "Premium",
                "promo-halaman-utama",
                "tutur-visual"
            )
        }

        // A weekend source also makes it special, compared ignoring case.
        return hasSpecialCategory || input?.source.equals("weekend", ignoreCase = true)
    }

    fun isSpecialDetailArticle(input: DetailArticleEntities?): Boolean {
        // orEmpty lets a null entity or null categories take the same special branch.
        val categories = input?.categories.orEmpty()

        if (categories.isEmpty()) {
            return true
        }

        // A null category element has a null slug and never matches.
        val hasSpecialCategory = categories.any { category ->
            category?.slug in listOf(
                "video",
                "foto-cerita",
                "galeri-foto",
                "klinik-foto-kompas",
                "statis",
                "videografik",
                "interaktif",
                "Premium",
                "promo-halaman-utama",
                "tutur-visual"
            )
        }

        // The detail variant reads sources for the weekend test.
        return hasSpecialCategory || input?.sources.equals("weekend", ignoreCase = true)
    }
}
