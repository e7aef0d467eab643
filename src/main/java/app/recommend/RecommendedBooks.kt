package app.recommend

import book.RecommendedBookEntities

/**
 * The recommended book row at the top of the book tab.
 */
data class RecommendedBooks(
    val book: RecommendedBookEntities
)
