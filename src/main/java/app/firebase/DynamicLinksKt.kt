/*
 * Adds a Firebase extension that returns the default FirebaseDynamicLinks instance.
 */
package app.firebase

import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

fun Firebase.getDynamicLinks(): FirebaseDynamicLinks =
    FirebaseDynamicLinks.getInstance()
