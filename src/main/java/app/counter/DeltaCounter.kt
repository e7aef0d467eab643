/*
 * Mutable counter starting at zero; add increases count in place by the given amount.
 */
package app.counter

data class DeltaCounter(
    var count: Int = 0,
) {
    fun add(that: Int) {
        this.count += that
    }
}
