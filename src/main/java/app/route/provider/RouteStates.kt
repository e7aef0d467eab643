/*
 * Holds two composition locals for RouteFetcher instances and exposes them through getters so
 * composables can provide or read a fetcher. Both default factories return null, so reading either
 * local with no provider in scope gives null.
 */
package app.route.provider

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object RouteStates {
    /**
     * The default lambda runs only when a composable reads the local with no provided value.
     */
    private val primaryProviderState: ProvidableCompositionLocal<RouteFetcher?> =
        compositionLocalOf { createPrimaryProvider() }
    private val secondaryProviderState: ProvidableCompositionLocal<RouteFetcher?> =
        compositionLocalOf { createSecondaryProvider() }
    private fun createPrimaryProvider(): RouteFetcher? {
        return null
    }


    private fun createSecondaryProvider(): RouteFetcher? {
        return null
    }

    fun getPrimaryProviderState(): ProvidableCompositionLocal<RouteFetcher?> {
        return primaryProviderState
    }

    fun getSecondaryProviderState(): ProvidableCompositionLocal<RouteFetcher?> {
        return secondaryProviderState
    }
}
