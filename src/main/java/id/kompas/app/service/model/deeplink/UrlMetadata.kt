package id.kompas.app.service.model.deeplink

/**
 * What is known of a page a deep link opens: its address, title, image and section; any may be
 * missing.
 */
data class UrlMetadata(
    val url: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val section: String? = null,
)
