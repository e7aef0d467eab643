package bookmark

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app-wide bookmark state, keyed by post name: lists and detail screens read a post's flag
 * here, and every change is broadcast to the registered listeners that are listening.
 */
object BookmarkRegistry {

    private val bookmarks = ConcurrentHashMap<String, Boolean>()
    private val listeners = CopyOnWriteArrayList<BookmarkListenerBase>()

    /** A screen or list that follows bookmark changes; it gets them only while [isListening]. */
    abstract class BookmarkListenerBase {
        open fun isListening(): Boolean = true
        open fun onBookmarkChanged(id: String, isBookmarked: Boolean) {}
        open fun onBookmarksCleared() {}
    }

    fun isBookmarked(postName: String): Boolean = bookmarks[postName] == true

    fun setBookmarked(postName: String, isBookmarked: Boolean) {
        bookmarks[postName] = isBookmarked
        listeners.filter { it.isListening() }.forEach { it.onBookmarkChanged(postName, isBookmarked) }
    }

    fun register(listener: BookmarkListenerBase) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregister(listener: BookmarkListenerBase) {
        listeners.remove(listener)
    }

    /** Forgets every flag (on logout) and tells the listeners to clear theirs. */
    fun clear() {
        bookmarks.clear()
        listeners.filter { it.isListening() }.forEach { it.onBookmarksCleared() }
    }
}
