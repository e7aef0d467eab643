package app.mapper

import app.article5.ArticleData
import app.datetime.DateUtils
import id.kompas.app.service.model.cds.article.Result

fun toPageModel(result: Result): ArticleData {
    return buildPageModel(result)
}

/**
 * A null result, or one with no categories, also counts as special format. Otherwise any listed
 * slug (compared case-sensitively) or a source of "weekend" (in any case) makes it
 * special.
 */
fun Result?.isSpecialFormat(): Boolean {
    val categories = this?.categories
    return if (this != null && !categories.isNullOrEmpty()) {
        categories.any {
            it.slug == "video" ||
                    it.slug == "foto-cerita" ||
                    it.slug == "galeri-foto" ||
                    it.slug == "klinik-foto-kompas" ||
                    it.slug == "statis" || it.slug == "videografik" ||
                    it.slug == "interaktif" ||
                    it.slug == "Premium" ||
                    it.slug == "promo-halaman-utama" || it.slug == "tutur-visual"
        } || source.equals("weekend", ignoreCase = true)
    } else {
        true
    }
}

fun buildPageModel(result: Result): ArticleData {
    // isCatogoryCds and showAudio both come from isSpecialFormat. Audio shows only when the
    // article is not special format and audio is non-empty.
    return ArticleData(
        id = result.id,
        name = result.name,
        permalink = result.permalink,
        title = result.title.trim(),
        excerpt = result.excerpt.trim(),
        type = result.type,
        slug = result.name,
        audio = result.audio,
        labels = result.labels,
        postTag = result.postTag ?: emptyList(),
        source = result.source,
        articleByLine = result.articleByLine,
        isSlug = true,
        isCatogoryCds = result.isSpecialFormat(),
        isBookmarked = result.isBookmarked,
        showAudio = !result.isSpecialFormat() && result.audio.isNotEmpty(),
        publishedDate = result.publishedDate,
        formatedPublishedDate = DateUtils.formatRelativeOrTime(result.publishedDate),
        thumbnails = result.thumbnails.sizes,
        photoCount = result.imageCounter,
        isFreemium = result.isFreemium,
        category = result.categories ?: emptyList(),
        page = result.page
    )
}
