/*
 * A comparator that swaps its arguments to b.compareTo(a), giving descending order; reversed()
 * returns NaturalOrder.
 */
package app.util.comparison

import java.util.Comparator

internal object ReverseOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
