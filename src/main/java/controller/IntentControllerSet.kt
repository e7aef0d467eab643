package controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import extension.IntentExtensions
import timber.log.Timber

/**
 * The intent helpers of [IntentExtensions] in the static form the dashboard calls them, and a
 * debug log of what an intent carries.
 */
object IntentControllerSet {

    fun logIntent(intent: Intent?, tag: String) {
        Timber.d("$tag: action=${intent?.action} data=${intent?.data} extras=${intent?.extras?.keySet()}")
    }

    fun logIntent(activity: Activity, tag: String) = logIntent(activity.intent, tag)

    fun copyIntent(intent: Intent): Intent = with(IntentExtensions) { intent.copyIntent() }

    fun putParcelableExtra(intent: Intent, key: String, parcelable: Parcelable?): Intent =
        with(IntentExtensions) { intent.putParcelableExtra(key, parcelable) }

    fun putParcelableIntoBundle(bundle: Bundle, key: String, parcelable: Parcelable?) =
        with(IntentExtensions) { bundle.putParcelableIntoBundle(key, parcelable) }
}
