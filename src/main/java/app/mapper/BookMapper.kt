/*
 * Converts book data between remote results, book entities and the stored LocalEbook type, field
 * by field, adding fallback values for nulls at some steps. Remote results become BookEntities
 * wrapped in FreeBookEntities, and toFreeBook then turns a single entity into a BookDetailBundle.
 * LocalEbook and LocalEBookEntities convert both ways, singly or as lists. The fallback chosen
 * differs by function, so the same null can end up as "-", "" or 0 depending on the path taken.
 */
package app.mapper

import app.bookdetail.BookDetailBundle
import app.storage.entity.LocalEbook
import book.BookEntities
import book.FreeBookEntities
import book.LocalEBookEntities
import book.RecommendedBookEntities
import id.kompas.app.refactor.data.remote.dto.ebook.book.BookResult

/**
 * Holds no state; its members are extension functions, so callers need them in scope, for example
 * through with(BookMapper) or member imports.
 */
object BookMapper {
    fun BookEntities.toFreeBook(): BookDetailBundle {
        // Every missing text field shows as "-", a null or false exist gives false, a null date
        // gives 0, and type is always "freebook".
        return BookDetailBundle(
            title = title ?: "-",
            exist = exist == true,
            slug = slug ?: "-",
            author = author ?: "-",
            publisher = publisher ?: "-",
            date = date ?: 0,
            isbn = isbn ?: "-",
            img = img ?: "-",
            url = url ?: "-",
            synopsis = synopsis ?: "-",
            type = "freebook"
        )
    }

    /**
     * Copies each field as it is, with no fallbacks, which toFreeBook adds later; order is kept
     * and an empty list gives empty books.
     */
    fun List<BookResult>.toBookList(): FreeBookEntities {
        val list = this.map {
            BookEntities(
                title = it.title,
                exist = it.exist,
                slug = it.slug,
                author = it.author,
                publisher = it.publisher,
                date = it.date,
                isbn = it.isbn,
                img = it.img,
                url = it.url,
                synopsis = it.synopsis
            )
        }

        return FreeBookEntities(books = list)
    }

    /**
     * Keeps order and copies all thirteen fields without substituting anything.
     */
    fun List<LocalEBookEntities>.toPresentationList(): List<LocalEbook> {
        return this.map {
            LocalEbook(
                id = it.id,
                thumbnail = it.thumbnail,
                author = it.author,
                title = it.title,
                date = it.date,
                slug = it.slug,
                path = it.path,
                synopsis = it.synopsis,
                publisher = it.publisher,
                key = it.key,
                type = it.type,
                startDate = it.startDate,
                endDate = it.endDate
            )
        }
    }

    fun LocalEbook.toDomain(): LocalEBookEntities {
        return LocalEBookEntities(
            id = id,
            thumbnail = thumbnail,
            author = author,
            title = title,
            date = date,
            slug = slug ?: "",
            path = path,
            synopsis = synopsis,
            publisher = publisher,
            key = key,
            type =type ?: "-",
            startDate = startDate ?: "-",
            endDate = endDate ?: "-"
        )
    }

    fun LocalEBookEntities.toPresentation(): LocalEbook {
        return LocalEbook(
            id = id,
            thumbnail = thumbnail,
            author = author,
            title = title,
            date = date,
            slug = slug,
            path = path,
            synopsis = synopsis,
            publisher = publisher,
            key = key,
            type = type,
            startDate = startDate,
            endDate = endDate
        )
    }

    fun List<LocalEbook>.toDomainList(): List<LocalEBookEntities> {
        return this.map {
            // A null startDate becomes "-"
            LocalEBookEntities(
                id = it.id,
                thumbnail = it.thumbnail,
                author = it.author,
                title = it.title,
                date = it.date,
                slug = it.slug ?: "-",
                path = it.path,
                synopsis = it.synopsis,
                publisher = it.publisher,
                key = it.key,
                type = it.type ?: "-",
                startDate = it.startDate ?: "-",
                endDate = it.endDate ?: "-",
            )
        }
    }

    // Built from the first result only
    fun List<BookResult>.toSummary(): RecommendedBookEntities {
        // An empty list throws IndexOutOfBoundsException at this[0]. Fallbacks here are "", false
        // and 0, not "-", and the remote startdate and enddate fill startDate and endDate.
        return RecommendedBookEntities(
            title = this[0].title ?: "",
            exist = this[0].exist ?: false,
            slug = this[0].slug ?: "",
            author = this[0].author ?: "",
            publisher = this[0].publisher ?: "",
            date = this[0].date ?: 0,
            isbn = this[0].isbn ?: "",
            startDate = this[0].startdate ?: "",
            endDate = this[0].enddate ?: "",
            img = this[0].img ?: "",
            url = this[0].url ?: "",
            synopsis = this[0].synopsis ?: ""
        )
    }
}
