/*
 * Declares a suspending contract for persisting a device key identifier.
 */
package app.credentials

interface CredentialPrefSource {
    suspend fun saveDeviceKeyIdPref(key: String?)
}
