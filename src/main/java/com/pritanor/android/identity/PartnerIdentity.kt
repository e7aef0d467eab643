/*
 * Builds the external identity and the request parameters for a partner integration from the
 * Gardatra instance's device id and user identity. resolveIdentity is the shared core. With a
 * blank user identity it returns the device id tagged "$A::". Otherwise it encrypts the user
 * identity, caches the ciphertext and its mode code in app preferences, and returns it tagged
 * "$I::". getExternalIdentity and getPartnerParams both go through it, so once a value is cached
 * they reuse it until clearEncryptedIdentity empties the cache.
 */
package com.pritanor.android.identity

import android.content.Context
import com.pritanor.android.Gardatra
import com.pritanor.android.crypto.IdentityCrypto
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.preference.SMTPreferenceHelper
import com.pritanor.android.utility.SMTCommonUtility
import java.lang.ref.WeakReference
import org.json.JSONObject

object PartnerIdentity {
    private val logTag: String = PartnerIdentity::class.java.simpleName

    /**
     * Returns the identity string paired with its mode code. The code starts at "0" and changes
     * only to a cached mode or to the mode of a successful encryption.
     */
    private fun resolveIdentity(context: WeakReference<Context>): Pair<String, String> {
        var externalIdentity = ""
        val guid = Gardatra.getInstance(context).deviceUniqueId
        val userIdentity = Gardatra.getInstance(context).userIdentity
        // Written as "$" + "A::..." because a literal "$A" inside a Kotlin string would be read as
        // a template for a variable named A.
        externalIdentity = "$"+"A::$guid"
        var xeCode = "0"

        if (!userIdentity.isBlank()) {
            try {
                val contextNonNull = context.get()
                if (contextNonNull != null) {
                    val preference = SMTPreferenceHelper.getAppPreferenceInstance(contextNonNull, null)
                    // Use versioned key for cache
                    val cachedEncryptedIdentity = preference.getString("smt_partner_encrypted_identity_v2", "") ?: ""
                    // A non-empty cached ciphertext skips encryption. Its stored mode code is
                    // reused, or "0" if the mode key is missing.
                    if (cachedEncryptedIdentity.isNotEmpty()) {
                        SMTLogger.internal(logTag, "storedEncryptedIdentity $cachedEncryptedIdentity")
                        xeCode = preference.getString("smt_partner_encrypted_identity_mode_v2", "0") ?: "0"
                        externalIdentity = "$"+"I::$cachedEncryptedIdentity"
                    } else {
                        // An empty padded id skips encryption and falls back to the device id. It
                        // is empty when there is no context, the id is "0", or it already has 32
                        // or more characters.
                        val clientId = getPaddedClientId(context)
                        val keySecret = IdentityCrypto.hash("KEY_SEED_PLACEHOLDER").substring(0, 16)
                        var encryptedIdentity = ""
                        if (clientId?.isNotEmpty() == true) {
                            // The mode code tells the receiver which encryption scheme was used
                            val encryptionMode: String
                            try {
                                // On Lollipop and later, the key comes from the unpadded client id
                                // and the IV from the user identity. Older API levels use the
                                // padded client id with keySecret.
                                if (SMTCommonUtility.isApiLevelGreaterThanOrEqualToLollipop()) {
                                    encryptedIdentity = IdentityCrypto.encryptWithParams(
                                        userIdentity,
                                        IdentityCrypto.deriveKey(
                                            SMTCommonUtility.getClientId(contextNonNull)
                                        ),
                                        IdentityCrypto.deriveIv(userIdentity),
                                        IdentityCrypto.getSecret()
                                    )
                                    encryptionMode = "11258"
                                } else {
                                    encryptedIdentity = IdentityCrypto.encryptWithKey(userIdentity, clientId, keySecret)
                                    encryptionMode = "11257"
                                }
                                // Assigned only after encryption returns. A throw therefore leaves
                                // xeCode at "0" and encryptedIdentity empty, which leads to the
                                // device-id fallback below.
                                xeCode = encryptionMode
                            } catch (exception: Throwable) {
                                SMTLogger.printStackTrace(exception)
                                SMTLogger.internal(logTag, "Exception occurred while encrypting identity.")
                            }

                            if (encryptedIdentity.isNotEmpty()) {
                                SMTLogger.internal(logTag, "encryptedIdentity $encryptedIdentity")
                                // Ciphertext and mode are stored together, so later calls take the
                                // cached branch above without encrypting again.
                                preference.setString("smt_partner_encrypted_identity_v2", encryptedIdentity)
                                preference.setString("smt_partner_encrypted_identity_mode_v2", xeCode)
                                externalIdentity = "$"+"I::$encryptedIdentity"
                            } else {
                                SMTLogger.internal(logTag, "encryptedIdentity is empty, encryption not done and passing guid as external identity.")
                                externalIdentity = "$"+"A::$guid"
                            }
                        } else {
                            SMTLogger.internal(logTag, "key is empty, encryption not done and passing guid as external identity.")
                            externalIdentity = "$"+"A::$guid"
                        }
                    }
                } else {
                    SMTLogger.internal(logTag, "context is null, encryption not done and passing guid as external identity.")
                    externalIdentity = "$"+"A::$guid"
                }
            } catch (exception: Throwable) {
                SMTLogger.internal(logTag, "Exception occurred, encryption not done and passing guid as external identity.")
                externalIdentity = "$"+"A::$guid"
                SMTLogger.printStackTrace(exception)
            }
        } else {
            SMTLogger.internal(logTag, "identity is null, encryption not done and passing guid as external identity.")
            externalIdentity = "$"+"A::$guid"
        }

        return Pair(externalIdentity, xeCode)
    }

    /**
     * Right-pads the client id with '0' to exactly 32 characters; for example, "1234" gains 28
     * zeros. Returns "" if the context is gone, the id is "0", or it is 32 or more characters
     * long.
     */
    private fun getPaddedClientId(context: WeakReference<Context>): String {
        val contextNonNull = context.get()
        if (contextNonNull != null) {
            val clientId = SMTCommonUtility.getClientId(contextNonNull).toString()
            SMTLogger.d(logTag, "clientId $clientId")
            if (clientId != "0" && clientId.length < 32) {
                return clientId.plus("0".repeat(32 - clientId.length))
            }
        }
        return ""
    }

    fun getExternalIdentity(context: WeakReference<Context>): String {
        val (externalIdentity, _) = resolveIdentity(context)
        return externalIdentity
    }

    /**
     * Falls back to the device id when no user identity is set. It hashes that value, wraps the
     * hash in double quotes and encrypts the result. Returns "" when both ids are empty or the
     * hash is empty.
     */
    fun getHashedIdentity(context: WeakReference<Context>): String {
        var hashedPartnerIdentity = ""
        try {
            var userIdentity = Gardatra.getInstance(context).userIdentity
            val guid = Gardatra.getInstance(context).deviceUniqueId

            if(userIdentity.isEmpty())
                userIdentity = guid

            hashedPartnerIdentity = if(userIdentity.isNotEmpty()) {
                val hashedIdentity = IdentityCrypto.hash(userIdentity)
                if(hashedIdentity.isNotEmpty())
                    IdentityCrypto.encrypt("\"$hashedIdentity\"")
                else
                    return ""
            } else
                return ""

            val contextNonNull = context.get()
            if (contextNonNull != null)
                SMTPreferenceHelper.getAppPreferenceInstance(contextNonNull, null)
                    .setString("smt_unbxd_netcore_hashed_identity", "")
        } catch (exception: Exception) {
            SMTLogger.printStackTrace(exception)
            SMTLogger.e(logTag,"Exception occurred while getting Searchly Acme Identity: ${exception.message}")
        }
        return hashedPartnerIdentity
    }

    fun getPartnerParams(context: WeakReference<Context>): Map<String, String> {
        val appId = Gardatra.getInstance(context).appID ?: ""
        val guid = Gardatra.getInstance(context).deviceUniqueId
        // The identity and x-e-code come from a single resolveIdentity call, so the mode code
        // matches the identity string sent with it.
        val (ncExternalIdentity, xeCode) = resolveIdentity(context)

        val partnerParams = HashMap<String, String>()
        partnerParams["appId"] = appId
        partnerParams["guid"] = guid
        partnerParams["ncExternalIdentity"] = ncExternalIdentity
        partnerParams["x-e-code"] = xeCode

        return partnerParams
    }

    fun getPartnerParamsJson(context: WeakReference<Context>): String {
        val params = getPartnerParams(context)
        return JSONObject(params).toString()
    }

    /**
     * Empties the cached ciphertext, so the next resolveIdentity sees an empty cache and encrypts
     * again.
     */
    fun clearEncryptedIdentity(context: WeakReference<Context>) {
        val contextNonNull = context.get()
        if (contextNonNull != null) {
            // Use versioned key for cache clear
            SMTPreferenceHelper.getAppPreferenceInstance(contextNonNull, null).setString("smt_partner_encrypted_identity_v2", "")
        }
    }
}
