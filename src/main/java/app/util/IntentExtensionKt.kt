/*
 * Reads a Parcelable extra from an Intent or Bundle by key. On Android 13 and later the
 * class-checked Intent getter is used; below that, the untyped getter's result is cast without
 * checking.
 */
package app.util

import android.content.Intent
import android.os.Bundle
import android.os.Build
import android.os.Parcelable

@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> Intent.getParcelableCompat(
    key: String,
    clazz: Class<T>
): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, clazz)
    } else {
        getParcelableExtra<Parcelable>(key) as T?
    }
}

fun <T> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    androidx.core.os.BundleCompat.getParcelable(this, key, clazz)
