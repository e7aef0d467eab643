package app.article4

// ── Model Artikel ─────────────────────────────────────────────────────────────

data class TordaRexArticle(
    val id: String,
    val title: String,
    val permalink: String,
    val excerpt: String,
    val imageUrl: String?,
    val publishedDate: String,
    val name: String
)
