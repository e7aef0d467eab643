/*
 * Wraps a one-argument lambda as a LiveData Observer whose equality and hash code come from that
 * lambda, so two wrappers around the same function compare equal.
 */
package app.feature.headline

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
  private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

  override fun onChanged(value: Any?) {
    function(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean {
    // Any Observer that also exposes a function delegate can match, not only another
    // FunctionObserver.
    if (other is Observer<*> && other is FunctionAdapter) {
      val otherFunction = other.functionDelegate
      val thisFunction = functionDelegate

      return thisFunction == otherFunction
    }

    return false
  }

  override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }

}
