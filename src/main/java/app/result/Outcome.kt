/*
 * Result states for a call; unlike Error, Pending also carries a value.
 */
package app.result

sealed class Outcome<out T> {
    data class Pending<out R>(val value: R) : Outcome<R>()
    data class Error(val message:String) : Outcome<Nothing>()
    data class Success<out R>(val value: R) : Outcome<R>()
}
