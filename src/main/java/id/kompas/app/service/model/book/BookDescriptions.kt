package id.kompas.app.service.model.book

/**
 * One labelled line of a book's details, such as its publisher or ISBN.
 */
data class BookDescriptions(
    val title: String,
    val details: String
)
