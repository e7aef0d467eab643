/*
 * Has the shape of a suspend (MutablePreferences) -> Unit edit block that writes the captured
 * Boolean under EPAPER_COACHMARK.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

// Edit block that stores the e-paper coachmark flag.
class SaveEpaperCoachmarkBlock(private val shown: Boolean) :
    Function2<MutablePreferences, Continuation<Unit>, Any?> {
    override fun invoke(prefs: MutablePreferences, cont: Continuation<Unit>): Any? {
        prefs[DataStoreKeys.EPAPER_COACHMARK] = shown
        // Returning Unit completes the block at once, and the continuation is never used.
        return Unit
    }
}
