/*
 * Keeps keyed values for a SavedStateRegistry. set writes the map and pushes the value into any
 * flow already registered for that key. get prefers the flow value over the map.
 * savedStateProvider copies flow values and nested provider states into the map before packing
 * everything into a Bundle.
 */
package state

import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.flow.MutableStateFlow
import w9.j_2

class StateHolder(initialState: Map<String, Any?> = mapOf()) {
    private val state = initialState.toMutableMap()
    private val providers = mutableMapOf<String, SavedStateRegistry.SavedStateProvider>()
    private val liveValues = mutableMapOf<String, MutableStateFlow<Any?>>()
    private val flowValues = mutableMapOf<String, MutableStateFlow<Any?>>()
    /**
     * The copy into state runs first so that the Bundle holds current values. Each map is iterated
     * over a toMap() snapshot.
     */
    val savedStateProvider = SavedStateRegistry.SavedStateProvider {
        // get flow values
        flowValues.toMap().forEach { (key, value) ->
            set(key, value.value)
        }

        // get saved state of the providers
        providers.toMap().forEach { (key, value) ->
            set(key, value.saveState())
        }

        // return Bundle
        val map = state.map { (k, v) -> k to v }.toTypedArray()
        val bundle = bundleOf(*map)
        j_2.a(bundle)
        bundle
    }

    fun <T> get(key: String): T? {
        return try {
            // A null flow value falls back to the map entry. On ClassCastException the key is
            // removed and null is returned.
            flowValues[key]?.value as? T
                ?: state[key] as? T
        } catch (e: ClassCastException) {
            remove<T>(key)
            null
        }
    }

    fun <T> remove(key: String): T? {
        val value = state.remove(key)
        liveValues.remove(key)
        return value as? T
    }

    fun <T> set(key: String, value: T) {
        state[key] = value
        // Only flows that already exist are updated; set creates none.
        liveValues[key]?.value = value
        flowValues[key]?.value = value
    }
}
