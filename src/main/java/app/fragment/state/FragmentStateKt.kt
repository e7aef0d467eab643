/*
 * Keeps a FragmentState across recomposition and saved-instance restore: the saver stores only its
 * savedState holder, and restore wraps that holder in a new FragmentState.
 */
package app.fragment.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.fragment.app.Fragment

fun fragmentStateSaver(): Saver<FragmentState, *> =
    Saver<FragmentState, MutableState<Fragment.SavedState?>>(
        save = { state -> state.savedState },
        restore = { FragmentState(it) }
    )

@Composable
fun rememberFragmentState(): FragmentState =
    rememberSaveable(saver = fragmentStateSaver()) { FragmentState() }
