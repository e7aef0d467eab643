package extension

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

object IntentExtensions {
    /**
     * Function to create a copy of this [Intent] including its extras.
     */
    fun Intent.copyIntent(): Intent {
        // Create a new Intent with the same component and action
        val intent = Intent(this)

        // Clone the extras if they exist
        extras?.let {
            // The new Bundle holds its own copy of the key mapping, so later extras changes on
            // either Intent do not affect the other; the values themselves are shared.
            intent.replaceExtras(Bundle(it)) // Copy extras to the new Intent
        }

        return intent
    }

    fun Intent.logIntentTag(tag: String = "IntentInfo") {
    }

    /**
     * Put a [Parcelable] in the [Intent] as an extra.
     */
    fun Intent.putParcelableExtra(
        key: String,
        parcelable: Parcelable?,
    ): Intent {
        // A null parcelable is still stored under the key.
        return putExtra(key, parcelable)
    }

    /**
     * Put a [Parcelable] into a [Bundle].
     */
    fun Bundle.putParcelableIntoBundle(
        key: String,
        parcelable: Parcelable?,
    ) {
        putParcelable(key, parcelable)
    }

    /**
     * Reads a [Parcelable] of type [T] from this [Bundle]; a value of another type reads as null.
     */
    inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }
}
