/*
 * Wraps a lambda as a LiveData Observer and FunctionAdapter. Equality accepts any Observer that is
 * also a FunctionAdapter, comparing function delegates, so separate wrappers around one function
 * are equal and hash alike.
 */
package app.di

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer yang meneruskan setiap nilai ke [function]; equals/hashCode mengikuti fungsi tersebut.
 */
class ValueObserver<T : Any?>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
   override fun onChanged(value: T?) {
      function(value)
   }

   override fun getFunctionDelegate(): Function<*> = function

   override fun equals(other: Any?): Boolean {
      if (other is Observer<*> && other is FunctionAdapter) {
         return function == other.getFunctionDelegate()
      }
      return false
   }

   override fun hashCode(): Int {
      return function.hashCode()
   }
}
