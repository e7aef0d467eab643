/*
 * Turns an e-paper article list response into one that groups articles by page number. Each result
 * becomes an EpaperArticleResult, with null derived categories filtered out. Articles tagged with
 * the english category slug are dropped, and the rest are appended in arrival order to the list
 * for their page. The next-page cursor from meta, the code and the message are carried over
 * unchanged.
 */
package app.mapper

import app.epaper4.EpaperArticleResponseHashmapEntities as EpaperArticleResponse
import app.epaper4.EpaperArticleResult
import id.kompas.app.refactor.data.remote.dto.epaper.EpaperArticleListDTO

object ArticleListMapper {

    fun EpaperArticleListDTO.mapArticleList(): EpaperArticleResponse {
        val nextPageIndex = meta?.next
        val categories = hashMapOf<Int, MutableList<EpaperArticleResult>>()
        result.map { it ->
            val title = it.title
            val articleName = it.name
            val pageIndex = it.page
            val imageThumbnailPermalink = it.thumbnails?.sizes?.thumbnailSquareMedium?.permalink
            val derivedCategories = it.derivedCategories
            val permalink = it.permalink
            
            val epaperArticleItem = EpaperArticleResult(
                title = title,
                postName = articleName,
                page = pageIndex,
                thumbnailLink = imageThumbnailPermalink,
                categories = derivedCategories.filterNotNull(),
                permalink = permalink,
            )
            // The slug match is exact and case-sensitive.
            val isEnglishArticle = epaperArticleItem.categories.any { it.slug == "english" }
            if (!isEnglishArticle) {
                var currentDate = mutableListOf<EpaperArticleResult>()
                // A missing or empty list for the page starts a new one; otherwise the item is
                // appended. So results on pages 3, 3 and 5 give {3=[a, b], 5=[c]}.
                if (categories[pageIndex].isNullOrEmpty()) {
                    currentDate.add(epaperArticleItem)
                    categories[pageIndex] = currentDate
                } else {
                    currentDate = categories.getValue(pageIndex)
                    currentDate?.add(epaperArticleItem)
                }
            }
        }
        return EpaperArticleResponse(
            code = code,
            message = message,
            next = nextPageIndex,
            epaperResponses = HashMap(categories)
        )
    }
}
