package app.mapper

import app.article5.ArticleData
import app.datetime.DateUtils
import id.kompas.app.service.model.cds.article.Result

fun toPageModel(result: Result): ArticleData {
    return buildPageModel(result)
}

/**
 * A null result, or one with no categories, also counts as special format. Otherwise any listed
 * slug (compared case-sensitively) or an encryCategory of "weekend" (in any case) makes it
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
        } || encryCategory.equals("weekend", ignoreCase = true)
    } else {
        true
    }
}

fun buildPageModel(result: Result): ArticleData {
    // isPremium and validAudio both come from isSpecialFormat. Audio is valid only when the
    // article is not special format and audioUrl is non-empty.
    return ArticleData(
        id = result.id,
        name = result.slug,
        permalink = result.permalink,
        title = result.title.trim(),
        excerpt = result.excerpt.trim(),
        type = result.type,
        slug = result.slug,
        audioUrl = result.audioUrl,
        tags = result.tags,
        regionTag = result.postTags ?: emptyList(),
        encryCategory = result.encryCategory,
        date = result.date,
        isAudio = true,
        isPremium = result.isSpecialFormat(),
        isBookmark = result.isBookmark,
        validAudio = !result.isSpecialFormat() && result.audioUrl.isNotEmpty(),
        relDate = DateUtils.formatRelativeOrTime(result.publishedDate),
        articleImage = result.image.sizes,
        photoCount = result.photoCount,
        hasFreeAccess = result.hasFreeAccess,
        article = result.categories,
        moduleID = result.publishedDate
    )
}
