package model

/**
 * An article's detail as the live report blocks read it.
 */
class ArticleDetail {
    class LiveReport {
        class Entry {
            /** One row of a live report list: where it links, its title, when and how long a read. */
            data class ListItemData(
                val url: String,
                val title: String,
                val time: String,
                val readTime: String,
                val withDivider: Boolean = false,
            )
        }
    }
}
