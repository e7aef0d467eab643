/*
 * Converts search Result records into RelatedArticle display models and supplies a fixed list of
 * section filters. mapArticle copies most fields directly, gets the type and category from
 * ArticleCategoryHelper, and lets ArticleAccessRouter pick one of two label setters through
 * callbacks that write into a shared holder. The list forms call mapArticle once per element and
 * keep the input order.
 */
package app.article.mapping

import app.util3.ArticleAccessRouter
import app.util3.ArticleCategoryHelper
import id.kompas.app.service.model.cds.article.Result
import kotlin.jvm.internal.Ref
import relatedarticle.RelatedArticle
import search2.RubrikFilter

object ArticleMapper {
    private fun setFreeAccessLabel(label: Ref.ObjectRef<String>) { label.element = "bebas-akses" }
    private fun setDashLabel(label: Ref.ObjectRef<String>) { label.element = "-" }

    fun mapArticle(it: Result): RelatedArticle {
        val id = it.name
        val link = it.permalink
        val title = it.title
        val modified = it.publishedDate
        val articleType = ArticleCategoryHelper.resolveArticleType(it.categories)
        val category = ArticleCategoryHelper.toDisplayCategory(it.categories)
        // The label starts as "" and stays that way unless the router calls a callback: the first
        // callback sets "bebas-akses" and the second sets "-". The holder lets those lambdas set
        // the value that is read when RelatedArticle is built.
        val label: Ref.ObjectRef<String> = Ref.ObjectRef()
        label.element = ""
        val mediaTypeLabel: String? = it.source
        ArticleAccessRouter.routeBySlugAccess(it, { setFreeAccessLabel(label) }, { setDashLabel(label) })
        return RelatedArticle(
            postName = id,
            title = title,
            image = it.thumbnails.sizes.primaryUrl,
            label = label.element,
            date = modified,
            articleType = articleType,
            categoryName = category,
            permalink = link,
            labels = it.labels,
            sources = mediaTypeLabel
        )
    }

    fun List<Result>.mapArticles(): List<RelatedArticle> {
        return map { mapArticle(it) }
    }

    /**
     * The extension above compiles to a static method that takes a List, so this overload needs
     * its own JVM name to avoid a signature clash.
     */
    @JvmName("mapArticlesOf") fun mapArticles(articles: List<Result>): List<RelatedArticle> = articles.mapArticles()

    /**
     * Builds a new list on each call, and callers get the entries in this order.
     */
    fun getCategories(): List<RubrikFilter> = listOf(
        RubrikFilter("Politik & Hukum", "polhuk"),
        RubrikFilter("Ekonomi", "ekonomi"),
        RubrikFilter("Wirausaha", "wirausaha"),
        RubrikFilter("Opini", "opini"),
        RubrikFilter("Humaniora", "humaniora"),
        RubrikFilter("Riset", "riset"),
        RubrikFilter("Nusantara", "nusantara"),
        RubrikFilter("Metropolitan", "metro"),
        RubrikFilter("Internasional", "internasional"),
        RubrikFilter("Olahraga", "olahraga"),
        RubrikFilter("Tokoh", "tokoh"),
        RubrikFilter("Gaya Hidup", "gaya-hidup"),
        RubrikFilter("Video", "video"),
        RubrikFilter("Fotografi", "foto"),
        RubrikFilter("Hiburan", "hiburan"),
        RubrikFilter("Sastra", "sastra"),
        RubrikFilter("English", "english"),
        RubrikFilter("Di Balik Berita", "di-balik-berita"),
    )
}
