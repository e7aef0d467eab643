/*
 * Single-method callback that passes one value of type T to its receiver.
 */
package callback

fun interface DataCallback<T> {
    fun accept(data: T)
}
