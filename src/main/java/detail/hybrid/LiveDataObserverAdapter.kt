/*
 * Adapts a plain (Any?) -> Unit lambda to a LiveData Observer that forwards each new value, with
 * equality and hashing based on the wrapped function.
 */
package detail.hybrid

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

public class LiveDataObserverAdapter(
  public val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
  public override fun onChanged(newValue: Any?): Unit {
    function.invoke(newValue)
  }

  public override fun getFunctionDelegate(): Function<*> = function

  // Two adapters are equal when they wrap the same function
  public override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter) {
      return getFunctionDelegate() == other.getFunctionDelegate()
    }
    return false
  }

  /**
   * Hashes the delegate so adapters that compare equal also share a hash code, as hash-based
   * collections need.
   */
  public override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
