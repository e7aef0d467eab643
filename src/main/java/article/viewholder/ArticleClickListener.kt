/*
 * Callbacks that the article view holders fire on user taps. Bookmark taps receive separate item
 * fields plus the list position; share, open and audio taps receive the whole Result.
 */
package article.viewholder

import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.service.model.cds.article.Result

interface ArticleClickListener {
    fun onShareClick(item: Result)
    fun onBookmarkClick(
        postName: String,
        position: Int,
        isBookmark: Boolean,
        postTitle: String,
        categories: List<Category>?,
        isFreemium: Boolean
    )
    fun onArticleClick(item: Result, articleType: String, isSlug: Boolean)
    fun onTagClick(name: String, slug: String)
    fun onPlayAudioClick(item: Result)
}
