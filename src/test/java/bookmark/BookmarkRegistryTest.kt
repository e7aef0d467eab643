/*
 * Registers recording listeners on the shared BookmarkRegistry. It checks that only listeners
 * whose isListening is true hear changes and clears, that clear forgets every flag, and that an
 * unregistered listener hears nothing.
 */
package bookmark

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BookmarkRegistryTest {

    /**
     * Records each change as an id and flag pair and counts clears; listening decides what
     * isListening reports.
     */
    private class Recorder(var listening: Boolean = true) : BookmarkRegistry.BookmarkListenerBase() {
        val changes = mutableListOf<Pair<String, Boolean>>()
        var cleared = 0
        override fun isListening() = listening
        override fun onBookmarkChanged(id: String, isBookmarked: Boolean) { changes += id to isBookmarked }
        override fun onBookmarksCleared() { cleared++ }
    }

    private val active = Recorder()
    private val paused = Recorder(listening = false)

    /**
     * BookmarkRegistry is a shared object, so every test undoes its registrations and flags here
     * to stay independent of the others.
     */
    @After
    fun tearDown() {
        BookmarkRegistry.unregister(active)
        BookmarkRegistry.unregister(paused)
        BookmarkRegistry.clear()
    }

    @Test
    fun changesReachOnlyListeningListenersAndClearForgetsEveryFlag() {
        BookmarkRegistry.register(active)
        BookmarkRegistry.register(paused)

        assertFalse(BookmarkRegistry.isBookmarked("banjir-rob"))
        BookmarkRegistry.setBookmarked("banjir-rob", true)
        assertTrue(BookmarkRegistry.isBookmarked("banjir-rob"))
        assertEquals(listOf("banjir-rob" to true), active.changes)
        // paused reports isListening false, so it gets no call even though it is registered.
        assertTrue(paused.changes.isEmpty())

        BookmarkRegistry.clear()
        assertFalse(BookmarkRegistry.isBookmarked("banjir-rob"))
        assertEquals(1, active.cleared)
        assertEquals(0, paused.cleared)
    }

    @Test
    fun anUnregisteredListenerHearsNothing() {
        BookmarkRegistry.register(active)
        BookmarkRegistry.unregister(active)
        // Setting false on an id never bookmarked leaves it unbookmarked, and the removed listener
        // records nothing.
        BookmarkRegistry.setBookmarked("harga-beras", false)
        assertTrue(active.changes.isEmpty())
        assertFalse(BookmarkRegistry.isBookmarked("harga-beras"))
    }
}
