/*
 * Sets fragment arguments, replacing null with an empty Bundle, and returns the same fragment.
 */
package app.util

import android.os.Bundle
import androidx.fragment.app.Fragment

fun <T : Fragment> T.withArgumentsOrEmpty(arguments: Bundle?): T {
    this.arguments = arguments ?: Bundle()
    return this
}
