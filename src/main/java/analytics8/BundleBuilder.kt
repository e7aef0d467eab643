/*
 * Wraps one Bundle filled by the put methods; build returns that same Bundle object, not a copy.
 */
package analytics8

import android.os.Bundle

class BundleBuilder {
    private val bundle = Bundle()
    fun putDouble(key: String, value: Double) = bundle.putDouble(key, value)
    fun putLong(key: String, value: Long) = bundle.putLong(key, value)
    fun putString(key: String, value: String) = bundle.putString(key, value)

    fun build() = bundle
}
