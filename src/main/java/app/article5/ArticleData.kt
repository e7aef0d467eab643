/*
 * Holds one article's fields and derives display values from its category and tag lists. The
 * values are computed once, at construction, so the derived properties reflect the lists exactly
 * as they were passed in.
 */
package app.article5

import app.util3.ArticleCategoryHelper
import app.util3.StringHelper.joinTitlesWith
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.service.model.cds.article.PostTag
import id.kompas.app.service.model.cds.article.Sizes

data class ArticleData(
    val id: Int,
    val name: String,
    val permalink: String,
    val title: String,
    val excerpt: String,
    val type: String,
    val slug: String,
    val audio: String,
    val labels: List<String>,
    val postTag: List<PostTag>,
    val source: String,
    val articleByLine: String,
    val isSlug: Boolean,
    val isCatogoryCds: Boolean,
    val isBookmarked: Boolean,
    val showAudio: Boolean,
    val publishedDate: String,
    val formatedPublishedDate: String,
    val page: Int = 0,
    val photoCount: Int = 0,
    val isFreemium: Boolean,
    val category: List<Category>,
    val thumbnails: Sizes,
) {
    /**
     * Uses only the first category's trimmed name; an empty list or a null name gives an empty
     * string.
     */
    val primaryCategory: String = category.firstOrNull()?.name?.trim().orEmpty()

    /**
     * Null and blank names are dropped before joining, so they add no empty entries.
     */
    val categoryNames: String = category
        .mapNotNull { it.name }
        .filter { it.isNotBlank() }
        .joinTitlesWith()

    val tagNames: String = postTag
        .mapNotNull { it.getName() }
        .filter { it.isNotBlank() }
        .joinTitlesWith()

    val mediaType: String = ArticleCategoryHelper.resolveArticleType(category)

    /**
     * The comparison ignores case, so "Video" or "VIDEO" from the resolver also counts.
     */
    val hasVideo: Boolean = mediaType.equals("video", ignoreCase = true)

    /**
     * True when any category has exactly this slug; the match is case-sensitive.
     */
    val hasFreeAccess: Boolean = category.any { it.slug == "bebas-akses" }
}
