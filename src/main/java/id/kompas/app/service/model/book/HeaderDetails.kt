package id.kompas.app.service.model.book

/**
 * The cover, title and author row at the top of a book's details.
 */
data class HeaderDetails(
    val title: String,
    val author: String,
    val image: String
)
