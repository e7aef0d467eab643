/*
 * Adds a Firebase extension that returns the default FirebaseRemoteConfig instance.
 */
package app.extensions

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun Firebase.getAppInstance(): FirebaseRemoteConfig {
    return FirebaseRemoteConfig.getInstance()
}
