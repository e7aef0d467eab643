/*
 * Tracks whether the user is dragging horizontally through nested scrolling. The connection raises
 * the flag on horizontal user scroll and when a fling starts, and lowers it after the fling ends.
 */
package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity

/**
 * Only user input (drag and wheel) sets the dragging flag; other sources are ignored.
 */
private fun NestedScrollSource.isUserScrollSource(): Boolean =
    this == NestedScrollSource.UserInput

/** Reports horizontal nested scrolling of this element to [observer]. */
fun Modifier.nestedScrollDragObserver(observer: DragObserverState): Modifier =
    nestedScroll(object : NestedScrollConnection {
        // Either consumed or leftover horizontal movement counts, so a drag registers whether or
        // not the child used it.
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            if (source.isUserScrollSource() && (consumed.x != 0f || available.x != 0f)) {
                observer.setDragging(true)
            }

            // Returning zero consumes nothing, so observing never changes how scroll is shared
            // with the parent.
            return Offset.Zero
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            // This is the only place the flag is cleared.
            observer.setDragging(false)
            return Velocity.Zero
        }

        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            if (source.isUserScrollSource() && available.x != 0f) {
                observer.setDragging(true)
            }

            return Offset.Zero
        }

        override suspend fun onPreFling(available: Velocity): Velocity {
            // This is set regardless of direction, and the flag stays up until onPostFling clears
            // it.
            observer.setDragging(true)
            return Velocity.Zero
        }
    })

/**
 * remember keeps one instance across recompositions, so the modifier and its readers share one
 * flag.
 */
@Composable
fun rememberDragObserver(): DragObserverState = remember { DragObserverState() }
