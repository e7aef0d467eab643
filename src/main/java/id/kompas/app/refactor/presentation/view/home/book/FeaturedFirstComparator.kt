/*
 * Orders books so those whose exist is not false, whether true or null, sort before those where it
 * is false.
 */
package id.kompas.app.refactor.presentation.view.home.book

import book.BookEntities

class FeaturedFirstComparator : Comparator<BookEntities> {
    override fun compare(o1: BookEntities, o2: BookEntities): Int {
        return compareValues(o1.exist == false, o2.exist == false)
    }
}
