/*
 * Parcelable value that names an article source and a slug or name, with a permalink derived from
 * both unless one is passed explicitly.
 */
package content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import content.ContentSourceTypes.ArticleSource

@Parcelize
data class ContentSource(
    val source: ArticleSource,
    val slugOrName: String,
    val permalink: String = ContentSourceTypes.permalinkFor(source, slugOrName),
) : Parcelable {
    override fun toString(): String =
        "BySource(source=$source, slugOrName=$slugOrName, permalink=$permalink)"
}
