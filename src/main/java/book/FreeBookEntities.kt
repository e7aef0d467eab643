/*
 * Holds a BookEntities list that defaults to empty rather than null.
 */
package book

data class FreeBookEntities(
    val books: List<BookEntities> = emptyList()
)
