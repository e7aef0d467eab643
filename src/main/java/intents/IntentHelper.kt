package intents

import android.content.Intent
import android.os.Parcelable
import extension.IntentExtensions.logIntentTag
import extension.IntentExtensions.putParcelableExtra

/**
 * The intent extensions of IntentExtensions, in the form the screens call them: the intent
 * first, each returning it so that calls nest.
 */
object IntentHelper {
    fun putTracker(intent: Intent, key: String, tracker: Parcelable?): Intent = intent.putParcelableExtra(key, tracker)

    fun putParcelable(intent: Intent, key: String, parcelable: Parcelable?): Intent = intent.putParcelableExtra(key, parcelable)

    fun putParcelableExtra(intent: Intent, key: String, parcelable: Parcelable?): Intent = intent.putParcelableExtra(key, parcelable)

    fun logExtras(intent: Intent, tag: String) = intent.logIntentTag(tag)
}
