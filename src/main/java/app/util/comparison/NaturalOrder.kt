/*
 * A comparator that calls each element's own compareTo; reversed() returns ReverseOrder instead of
 * a wrapper.
 */
package app.util.comparison

import java.util.Comparator

internal object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
