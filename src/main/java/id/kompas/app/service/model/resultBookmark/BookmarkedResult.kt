/*
 * Bookmark response model whose @Transient values isPostDelete and isAlreadyBookmarked stay out of
 * JSON; the companion builds a local success result.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.cds.detail.defaults.Result

@JsonClass(generateAdapter = true)
data class BookmarkedResult(
    val code: Int? = 0,
    val message: Message? = null,
    val meta: Meta? = null,
    val result: Result? = null,
    val status: String? = "",

    @Transient
    val isPostDelete: Boolean = false

) {
    /**
     * Case-insensitive substring match; false whenever message or its text is null.
     */
    @Transient
    val isAlreadyBookmarked = this.message?.message?.contains("Article already bookmarked", true) == true

    companion object {
        /**
         * Sets code 200 and a null status, replacing the "" default; message and meta stay null.
         */
        fun createForPost(postName: String, isPostDelete: Boolean): BookmarkedResult {
            return BookmarkedResult(
                200,
                result = Result(
                    bookmark = true,
                    name = postName
                ),
                status = null,
                isPostDelete = isPostDelete
            )
        }
    }
}
