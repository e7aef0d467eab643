/*
 * Exposes the main-thread coroutine dispatcher through one shared object.
 */
package app.textspan

import kotlinx.coroutines.Dispatchers

internal object AppScopeHolder {
    val scope = Dispatchers.Main
}
