/*
 * Puts the book name and banner flag fixed at construction into the given mutable preferences,
 * replacing any earlier values.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class CacheRecommendationBooksCoroutine(
    private val bookName: String,
    private val isBannerBooks: Boolean,
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[DataStoreKeys.BOOK_NAME] = bookName
        prefs[DataStoreKeys.BANNER_BOOKS] = isBannerBooks
    }
}
