package app.paging

import id.kompas.app.service.model.cds.article.Result
import java.util.UUID

/**
 * One row of a paged article list: a featured or standard article, or the divider after it.
 * key() is unique per item (lazy-list key); text() names the row kind for the debug banner.
 */
sealed class PagingItem {
    val id: String = UUID.randomUUID().toString()

    fun key(): String = id

    abstract fun text(): String

    data class Featured(val article: Result) : PagingItem() {
        override fun text() = "Featured"
    }

    data class Standard(val article: Result) : PagingItem() {
        override fun text() = "Standard"
    }

    class Divider : PagingItem() {
        override fun text() = "Divider"
    }
}
