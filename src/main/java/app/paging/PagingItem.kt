package app.paging

import id.kompas.app.service.model.cds.article.Result

/** One row of a paged article list: a featured or standard article, or the divider after one. */
sealed class PagingItem {
    /** Unique within a list: the article id, or a divider's own running number. */
    abstract fun key(): String

    /** The row's kind, shown in the debug banner. */
    abstract fun text(): String

    data class Featured(val article: Result) : PagingItem() {
        override fun key() = "featured-${article.id}"
        override fun text() = "Featured"
    }

    data class Standard(val article: Result) : PagingItem() {
        override fun key() = "standard-${article.id}"
        override fun text() = "Standard"
    }

    class Divider : PagingItem() {
        private val number = counter.incrementAndGet()
        override fun key() = "divider-$number"
        override fun text() = ""
    }

    private companion object {
        val counter = java.util.concurrent.atomic.AtomicInteger()
    }
}
