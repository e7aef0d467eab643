/*
 * Callback that receives one value of type T per accept call.
 */
package callback2

interface DataConsumer<T> {
    fun accept(data: T)
}
