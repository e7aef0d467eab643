package app.category

/**
 * Article-list addresses on the content host that are picked by name rather than by a tab's own URL.
 */
object ArticleCategory {
    /** The signed-in reader's own list: articles of the rubrics they chose. */
    const val personalization = "https://cds.news.example/api/v2/article/pilihanku"
}
