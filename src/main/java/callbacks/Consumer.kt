/*
 * Single-method callback that receives one value of type T through accept.
 */
package callbacks

interface Consumer<T> {
    fun accept(data: T)
}
